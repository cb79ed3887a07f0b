/* Stand-in for the ad library (no registry serves it): it only holds the request list and does no network work. */
package com.zjsoft.vk;

/**
 * The network's key for each ad format.
 */
public class a_2 {
    public static final String a = "vk";
    public static final String b = "vk";
    public static final String c = "vk";
}
