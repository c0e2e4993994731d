/*
 * Checks the module end to end against the places read from places.tsv: the registered name,
 * autocomplete filtering, place lookup, the missing-key path and two static helpers. Every promise
 * is the printer from PlacesExample writing into settled, so each assertion compares the list of
 * resolved values and reject codes in the order they arrived. JUnit makes a new instance for each
 * test, so every test starts with a fresh module and an empty list.
 */
package com.pelnora.bus.rngoogleplaces;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.google.android.libraries.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RNGooglePlacesTest {
    /**
     * Not final because withoutAnApiKeyBothCallsReject replaces it with a module built without a
     * key.
     */
    private RNGooglePlacesModule module = PlacesExample.createModule("example-key");
    private final List<Object> settled = new ArrayList<>();
    private final Promise promise = PlacesExample.printer(settled);

    private void predict(String query) {
        module.getAutocompletePredictions(query, new WritableMap(), promise);
    }

    private void lookUp(String placeId) {
        WritableNativeArray placeIDs = new WritableNativeArray();
        placeIDs.add(placeId);
        module.lookUpPlacesByIDs(placeIDs, promise);
    }

    @Test
    public void packageRegistersTheModule() {
        assertEquals("RNGooglePlaces", module.getName());
    }

    @Test
    public void predictionsLieInsideTheBoxAndAnOvertakenQueryGetsNone() {
        predict("mar");
        predict("MARKET");
        shadowOf(Looper.getMainLooper()).idle();
        // The second query overtakes "mar" before the looper runs, so the first call resolves to
        // an empty list. MARKET matches case-insensitively. Types come out lowercased, and a place
        // listed without types gets no types key.
        assertEquals(List.of(List.of(), List.of(
                Map.of("fullText", "Carmel Market, HaCarmel St, Tel Aviv, Israel", "name", "Carmel Market",
                        "address", "HaCarmel St, Tel Aviv, Israel", "place_id", "tlv-carmel-market",
                        "types", List.of("food", "point_of_interest")),
                Map.of("fullText", "Mahane Yehuda Market, Agripas St, Jerusalem, Israel", "name", "Mahane Yehuda Market",
                        "address", "Agripas St, Jerusalem, Israel", "place_id", "jlm-mahane-yehuda"))), settled);
    }

    @Test
    public void lookUpDropsTheLastAddressPartAndRejectsAnUnknownId() {
        lookUp("tlv-dizengoff-center");
        lookUp("dsea-masada");
        lookUp("no-such-place");
        shadowOf(Looper.getMainLooper()).idle();
        // Results settle in call order, and the unknown id rejects last, with the module's name as
        // its code.
        assertEquals(List.of(
                List.of(Map.of("latitude", 32.0753, "longitude", 34.7749, "address", "50 Dizengoff St, Tel Aviv")),
                List.of(Map.of("latitude", 31.3156, "longitude", 35.3536, "address", "Masada National Park")), "RNGooglePlaces"), settled);
    }

    @Test
    public void withoutAnApiKeyBothCallsReject() {
        module = PlacesExample.createModule(null);
        predict("mar");
        lookUp("tlv-dizengoff-center");
        // The looper is not idled here, so both rejections must happen during the calls
        // themselves.
        assertEquals(List.of("RNGooglePlaces", "RNGooglePlaces"), settled);
    }

    @Test
    public void computeOffsetFollowsTheBearing() {
        LatLng north = RNGooglePlacesModule.computeOffset(new LatLng(0, 0), 1000, 0);
        // Going 1000 m due north from the origin changes latitude by about 0.0089932 degrees and
        // longitude not at all. Bearing 270 moves the same distance west, which gives the negative
        // longitude.
        assertEquals(0.0089932, north.latitude, 1e-6);
        assertEquals(0, north.longitude, 1e-6);
        assertEquals(-0.0089932, RNGooglePlacesModule.computeOffset(new LatLng(0, 0), 1000, 270).longitude, 1e-6);
    }

    @Test
    public void objToStringFallsBackOnNull() {
        // A null object yields the fallback, and any other object yields its string form, so 42
        // gives "42".
        assertEquals("none", RNGooglePlacesModule.objToString(null, "none"));
        assertEquals("42", RNGooglePlacesModule.objToString(42, "none"));
    }
}
