// Stand-in for the Places SDK's FetchPlaceRequest, its own builder.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;

import java.util.List;

public final class FetchPlaceRequest {
    final String placeId;
    final List<Place.Field> placeFields;

    private FetchPlaceRequest(String placeId, List<Place.Field> placeFields) {
        this.placeId = placeId;
        this.placeFields = placeFields;
    }

    public static FetchPlaceRequest builder(String placeId, List<Place.Field> placeFields) {
        return new FetchPlaceRequest(placeId, placeFields);
    }

    /**
     * Drops the token, while the SDK's builder keeps it on the request.
     */
    public FetchPlaceRequest setSessionToken(AutocompleteSessionToken sessionToken) {
        return this;
    }

    public FetchPlaceRequest build() {
        return this;
    }
}
