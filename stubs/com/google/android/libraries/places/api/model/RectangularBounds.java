// Stand-in for the Places SDK's RectangularBounds.
package com.google.android.libraries.places.api.model;

import com.google.android.libraries.maps.model.LatLng;

public final class RectangularBounds {
    private final LatLng southwest;
    private final LatLng northeast;

    private RectangularBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static RectangularBounds newInstance(LatLng southwest, LatLng northeast) {
        return new RectangularBounds(southwest, northeast);
    }

    public boolean contains(LatLng point) {
        return southwest.latitude <= point.latitude && point.latitude <= northeast.latitude
                && southwest.longitude <= point.longitude && point.longitude <= northeast.longitude;
    }
}
