package com.google.android.gms.internal.measurement;

import java.util.List;

/**
 * Stand-in for an internal Play services measurement check that no served version holds: it
 * refuses an index outside the list, naming the operation.
 */
public final class zzh {
	public static void zza(String name, int index, List list) {
		if (index < 0 || index >= list.size())
			throw new IllegalArgumentException(name + " index " + index + " out of range for " + list.size());
	}
}
