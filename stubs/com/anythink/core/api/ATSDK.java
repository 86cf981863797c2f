// Stand-in for the ad network's SDK entry point: the ad network is not here. It remembers which
// app (application context) was initialised, so that ads load only after init. It logs
// nothing, so the debug flag is ignored.
package com.anythink.core.api;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class ATSDK {
    private static final Map<Context, String> initialized = new WeakHashMap<>();

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static synchronized void init(Context context, String appId, String appKey) {
        initialized.put(context.getApplicationContext(), appId);
    }

    public static synchronized boolean isInitialized(Context context) {
        return initialized.containsKey(context.getApplicationContext());
    }
}
