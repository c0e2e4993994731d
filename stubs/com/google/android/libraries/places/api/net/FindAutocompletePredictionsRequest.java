// Stand-in for the Places SDK's FindAutocompletePredictionsRequest, its own builder.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.RectangularBounds;

public final class FindAutocompletePredictionsRequest {
    String query;
    RectangularBounds locationRestriction;

    public static FindAutocompletePredictionsRequest builder() {
        return new FindAutocompletePredictionsRequest();
    }

    public FindAutocompletePredictionsRequest setLocationRestriction(RectangularBounds locationRestriction) {
        this.locationRestriction = locationRestriction;
        return this;
    }

    /**
     * Drops the token, while the SDK's request keeps it.
     */
    public FindAutocompletePredictionsRequest setSessionToken(AutocompleteSessionToken sessionToken) {
        return this;
    }

    public FindAutocompletePredictionsRequest setQuery(String query) {
        this.query = query;
        return this;
    }

    public FindAutocompletePredictionsRequest build() {
        return this;
    }
}
