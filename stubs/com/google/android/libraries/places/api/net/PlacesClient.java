// Replacement for the Places SDK's PlacesClient: searches and fetches the places of stubs/places.tsv.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.List;

public final class PlacesClient {
    private final List<Place> places;

    public PlacesClient(List<Place> places) {
        this.places = places;
    }

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        String query = request.query.toLowerCase();
        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (Place place : places) {
            // A missing restriction throws here, although the SDK treats it as optional. Matching
            // is a case-insensitive substring test on the name or address, not the service's
            // ranking.
            if (request.locationRestriction.contains(place.getLatLng())
                    && (place.getName().toLowerCase().contains(query) || place.getAddress().toLowerCase().contains(query))) {
                predictions.add(new AutocompletePrediction(place));
            }
        }
        return Tasks.forResult(new FindAutocompletePredictionsResponse(predictions));
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        for (Place place : places) {
            if (place.getId().equals(request.placeId)) {
                // Only the requested fields are filled in. An unknown id fails with
                // IllegalArgumentException instead of the SDK's ApiException.
                return Tasks.forResult(new FetchPlaceResponse(new Place(null, null,
                        request.placeFields.contains(Place.Field.ADDRESS) ? place.getAddress() : null,
                        request.placeFields.contains(Place.Field.LAT_LNG) ? place.getLatLng() : null, null)));
            }
        }
        return Tasks.forException(new IllegalArgumentException("No place with id " + request.placeId));
    }
}
