// Stand-in for Google Play services (not served here; needs the device's Play services).
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
