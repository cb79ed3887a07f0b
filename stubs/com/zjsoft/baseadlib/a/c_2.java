/* Stand-in for the ad library (no registry serves it): it only holds the request list and does no network work. */
package com.zjsoft.baseadlib.a;

/**
 * One ad request: the network's key, the level ("h", "r" or "n") and the request's config.
 */
public class c_2 {
    private final String network;
    private final String level;
    private final a_2 config;

    public c_2(String network, String level, a_2 config) {
        this.network = network;
        this.level = level;
        this.config = config;
    }

    public String a() {
        return network;
    }

    public String b() {
        return level;
    }

    public a_2 c() {
        return config;
    }
}
