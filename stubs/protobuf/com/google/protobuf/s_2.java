package com.google.protobuf;

/**
 * Stand-in for protobuf's output stream under its shrunk name, which no served artifact holds:
 * C(int) is the size in bytes of an int written as an unsigned varint.
 */
public final class s_2 {
	public static int C(int value) {
		int size = 1;
		while ((value & ~0x7F) != 0) {
			value >>>= 7;
			size++;
		}
		return size;
	}
}
