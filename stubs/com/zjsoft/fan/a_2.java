/* Stand-in for the ad library (no registry serves it): it only holds the request list and does no network work. */
package com.zjsoft.fan;

/**
 * The network's key for each ad format.
 */
public class a_2 {
    public static final String a = "f-b";
    public static final String b_3 = "f-n";
    public static final String c = "f-n";
    public static final String d = "f-i";
}
