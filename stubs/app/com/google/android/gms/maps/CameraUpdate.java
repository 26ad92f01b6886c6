// Stand-in for Google Play services (not served here; needs the device's Play services).
// Maps: draws no map; keeps what it is given so that a run can read where it points.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
