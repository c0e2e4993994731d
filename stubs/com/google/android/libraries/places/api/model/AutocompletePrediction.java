// Stand-in for the Places SDK's AutocompletePrediction.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

import java.util.List;

public final class AutocompletePrediction {
    private final Place place;

    public AutocompletePrediction(Place place) {
        this.place = place;
    }

    public String getPlaceId() {
        return place.getId();
    }

    /**
     * matchStyle is ignored here and in the two methods below; the SDK applies it to the matched
     * characters.
     */
    public SpannableString getPrimaryText(CharacterStyle matchStyle) {
        return new SpannableString(place.getName());
    }

    public SpannableString getSecondaryText(CharacterStyle matchStyle) {
        return new SpannableString(place.getAddress());
    }

    public SpannableString getFullText(CharacterStyle matchStyle) {
        return new SpannableString(place.getName() + ", " + place.getAddress());
    }

    public List<Place.Type> getPlaceTypes() {
        return place.types;
    }
}
