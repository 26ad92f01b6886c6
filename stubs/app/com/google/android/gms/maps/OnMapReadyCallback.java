// Stand-in for Google Play services (not served here; needs the device's Play services).
// Maps: draws no map; keeps what it is given so that a run can read where it points.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
