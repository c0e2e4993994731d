// Replacement for the Places SDK's Places: its client works on stubs/places.tsv.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Scanner;

public final class Places {
    /**
     * Only checks the key for null and stores nothing, while the SDK sets itself up with the key.
     */
    public static void initialize(Context context, String apiKey) {
        Objects.requireNonNull(apiKey);
    }

    /**
     * Serves rows from the places.tsv resource, while the SDK's client queries the Places service.
     */
    public static PlacesClient createClient(Context context) {
        List<Place> places = new ArrayList<>();
        // One place a line: id, name, address, latitude, longitude, comma-separated Place.Type names.
        Scanner lines = new Scanner(Places.class.getResourceAsStream("/places.tsv"), "UTF-8");
        while (lines.hasNextLine()) {
            String[] column = lines.nextLine().split("\t", -1);
            List<Place.Type> types = null;
            if (!column[5].isEmpty()) {
                types = new ArrayList<>();
                for (String type : column[5].split(",")) {
                    types.add(Place.Type.valueOf(type));
                }
            }
            places.add(new Place(column[0], column[1], column[2],
                    new LatLng(Double.parseDouble(column[3]), Double.parseDouble(column[4])), types));
        }
        lines.close();
        return new PlacesClient(places);
    }
}
