// Stand-in for Google Play services (not served here; needs the device's Play services).
// Maps: draws no map; keeps what it is given so that a run can read where it points.
package com.google.android.gms.maps.model;

public final class Marker {
    public final LatLng position;
    public final String title;
    public final String snippet;

    public Marker(LatLng position, String title, String snippet) {
        this.position = position;
        this.title = title;
        this.snippet = snippet;
    }
}
