/*
 * Holds one global debug switch, off unless code sets it at run time.
 */
package com.cylalor.thirtydaylib.config;

public class DebugConfig {
    public static boolean isDebug = false;
}
