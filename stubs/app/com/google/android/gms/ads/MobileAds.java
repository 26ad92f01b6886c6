// Stand-in for Google Play services (not served here; needs the device's Play services).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static RequestConfiguration configuration = new RequestConfiguration();

    public static void initialize(Context context, String appId) {
    }

    public static RequestConfiguration getRequestConfiguration() {
        return configuration;
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        configuration = requestConfiguration;
    }
}
