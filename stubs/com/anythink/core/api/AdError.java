// Stand-in for the ad network's error: the ad network is not here. printStackTrace gives the reason.
package com.anythink.core.api;

public class AdError {
    private final String reason;

    public AdError(String reason) {
        this.reason = reason;
    }

    public String printStackTrace() {
        return reason;
    }
}
