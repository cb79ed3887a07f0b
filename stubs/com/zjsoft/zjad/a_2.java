/* Stand-in for the ad library (no registry serves it): it only holds the request list and does no network work. */
package com.zjsoft.zjad;

/**
 * The network's key for each ad format.
 */
public class a_2 {
    public static final String a = "s";
    public static final String b = "s";
}
