// Stand-in for the Places SDK's Place.
package com.google.android.libraries.places.api.model;

import com.google.android.libraries.maps.model.LatLng;

import java.util.List;

public final class Place {
    public enum Field { ADDRESS, LAT_LNG }

    /**
     * Holds only six of the SDK's many types, so any other name in the file makes valueOf throw.
     */
    public enum Type { FOOD, MUSEUM, PARK, POINT_OF_INTEREST, SHOPPING_MALL, TOURIST_ATTRACTION }

    private final String id;
    private final String name;
    private final String address;
    private final LatLng latLng;
    final List<Type> types;

    public Place(String id, String name, String address, LatLng latLng, List<Type> types) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.latLng = latLng;
        this.types = types;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
