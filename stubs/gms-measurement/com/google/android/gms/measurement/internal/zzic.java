package com.google.android.gms.measurement.internal;

import android.util.Log;

/**
 * Stand-in for the Play services measurement service object that no served version holds with
 * these members: zzaV() is its log, zze() the warning level and zzb() the info level, each
 * writing to logcat.
 */
public class zzic {
	private final Logs logs = new Logs();

	public Logs zzaV() {
		return logs;
	}

	public static final class Logs {
		public Level zze() {
			return new Level(Log.WARN);
		}

		public Level zzb() {
			return new Level(Log.INFO);
		}
	}

	public static final class Level {
		private final int priority;

		Level(int priority) {
			this.priority = priority;
		}

		public void zza(String message) {
			Log.println(priority, "Measurement", message);
		}
	}
}
