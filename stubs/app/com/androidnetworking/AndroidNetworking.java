// Stand-in for Android Networking (not served here): keeps the context it is given.
package com.androidnetworking;

import android.content.Context;

public class AndroidNetworking {
    private static Context context;

    public static void initialize(Context appContext) {
        context = appContext;
    }
}
