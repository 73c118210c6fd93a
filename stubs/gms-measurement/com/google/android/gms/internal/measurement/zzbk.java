package com.google.android.gms.internal.measurement;

/**
 * Stand-in for an internal Play services measurement type that no served version holds; the app
 * uses only its name() (com/pelvotec/component/web/HelperUtil).
 */
public enum zzbk {
	DEFAULT
}
