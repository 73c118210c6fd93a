/*
 * Permission names exposed as string constants under the app's own package namespace.
 */
package com.pelvotec;

public final class Manifest {

	public static final class permission {
		public static final String C2D_MESSAGE = "com.pelvotec.permission.C2D_MESSAGE";
		public static final String MAPS_RECEIVE = "com.pelvotec.permission.MAPS_RECEIVE";
	}
	
}
