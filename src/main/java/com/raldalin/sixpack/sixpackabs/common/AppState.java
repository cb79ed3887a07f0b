/*
 * Process-wide flags that other code sets and reads directly as static fields; both start false.
 */
package com.raldalin.sixpack.sixpackabs.common;

public class AppState {
    public static boolean initialized = false;
    public static boolean debug = false;
}
