/* Stand-in for the ad library (no registry serves it): it only holds the request list and does no network work. */
package com.zjsoft.altamob;

/**
 * The network's key for each ad format.
 */
public class a_2 {
    public static final String a = "alt";
    public static final String b = "alt";
}
