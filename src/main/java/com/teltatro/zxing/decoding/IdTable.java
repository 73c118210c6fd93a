/*
 * Integer codes used as Message.what values between the decode and capture handlers. Every value
 * is distinct, so a switch on what matches only one case.
 */
package com.teltatro.zxing.decoding;

public class IdTable {

    public static final int decode = 3;

    public static final int auto_focus = 5;

    public static final int restart_preview = 6;

    public static final int quit = 4;

    public static final int decode_failed = 1;

    public static final int decode_succeeded = 2;

    public static final int return_scan_result = 7;

    public static final int launch_product_query = 8;
}
