/* Stand-in for the ad library (no registry serves it): it only holds the request list and does no network work. */
package com.zjsoft.baseadlib.a;

import java.util.ArrayList;

/**
 * The list of ad requests, tried in order.
 */
public class d extends ArrayList<c_2> {
}
