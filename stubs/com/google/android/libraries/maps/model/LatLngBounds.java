// Stand-in for the Maps SDK's LatLngBounds.
package com.google.android.libraries.maps.model;

public final class LatLngBounds {
    public LatLngBounds(LatLng southwest, LatLng northeast) {
    }
}
