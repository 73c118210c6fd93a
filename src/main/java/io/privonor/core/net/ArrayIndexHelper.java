/*
 * Converts one-based indexes to zero-based, throwing NullPointerException for zero.
 */
package io.privonor.core.net;

public abstract class ArrayIndexHelper {

	public static int toZeroBased(final int index) {

		if (index == 0) {
			throw null;
		}

		return index - 1;
	}
}
