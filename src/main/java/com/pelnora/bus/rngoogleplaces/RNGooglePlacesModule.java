/*
 * Exposes Google Places autocomplete and place lookup to React Native JavaScript as methods that
 * settle a Promise. Each bridge method first builds the Places client on demand from the API key
 * in the app manifest, and rejects with "No Places client" if the client still cannot be created.
 * Autocomplete calls share one session token, restrict results to a fixed coordinate box, and turn
 * predictions into maps of text, place id and lowercased types. A place lookup fetches address and
 * coordinates, then clears the token so the next autocomplete call starts a new session.
 */
package com.pelnora.bus.rngoogleplaces;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RNGooglePlacesModule extends ReactContextBaseJavaModule {
    /**
     * The radius of the Earth in meters.
     */
    static final double EARTH_RADIUS = 6.371009E06;

    public static final String TAG = "RNGooglePlaces";
    /**
     * Returned by getName, so this string is the module name JavaScript uses to reach the bridge
     * methods.
     */
    public static String REACT_CLASS = "RNGooglePlaces";
    private String lastQuery;
    private ReactApplicationContext reactContext;
    private PlacesClient placesClient;
    /**
     * Session token shared by autocomplete requests and the following fetch; it is created lazily
     * in getAutocompletePredictions and set back to null after each lookUpPlacesByIDs call.
     */
    private AutocompleteSessionToken token;
    private Promise pendingPromise;

    public RNGooglePlacesModule(ReactApplicationContext context) {
        super(context);

        reactContext = context;
    }

    /**
     * Null-safe toString: returns defaultToString only when obj is null, so a non-null object
     * whose toString is empty still yields the empty string.
     */
    public static String objToString(Object obj, String defaultToString) {
        String text = defaultToString;
        if (obj != null) {
            text = obj.toString();
        }
        return text;
    }

    /**
     * Calculate the latitude and longitude of the point that is the given bearing and distance from the given point
     *
     * @param origin   the point to start from.
     * @param distance the distance to calculate the endpoint of the given point, in meters.
     * @param bearing  the bearing to calculate the endpoint of the given point in degree.
     */
    public static LatLng computeOffset(LatLng origin, double distance, double bearing) {
        // Dividing by the radius turns meters into an angle in radians; for example 6371.009 m
        // becomes 0.001 rad.
        distance /= EARTH_RADIUS;
        bearing = Math.toRadians(bearing);

        double fromLatRadians = Math.toRadians(origin.latitude);
        double fromLonRadians = Math.toRadians(origin.longitude);
        double cosDistance = Math.cos(distance);
        double sinDistance = Math.sin(distance);
        double sinFromLatRadians = Math.sin(fromLatRadians);
        double cosFromLatRadians = Math.cos(fromLatRadians);
        // Spherical law of cosines for the destination latitude; from (0,0) with bearing 0 and
        // 0.001 rad this gives sin(0.001), about 0.0573 degrees north.
        double sinLatitude = cosDistance * sinFromLatRadians + sinDistance * cosFromLatRadians * Math.cos(bearing);
        // atan2 gives the longitude change; with bearing 0 the first argument is 0, so the
        // longitude stays unchanged in the example above.
        double dLongitude = Math.atan2(sinDistance * cosFromLatRadians * Math.sin(bearing),
                cosDistance - sinFromLatRadians * sinLatitude);
        // The origin longitude plus the change is returned as is, with no wrapping into the
        // -180..180 range.
        return new LatLng(Math.toDegrees(Math.asin(sinLatitude)), Math.toDegrees(fromLonRadians + dLongitude));
    }

    private String findPlaceTypeLabelByPlaceTypeId(Place.Type typeId) {
        // Lowercases the enum constant name, so Place.Type.RESTAURANT becomes "restaurant".
        return typeId.toString().toLowerCase();
    }

    private RectangularBounds getLatLngBounds(LatLng place, double radiusInMeters) {
        final double distanceFromCenterToCorner = radiusInMeters * Math.sqrt(2.0);

        return RectangularBounds.newInstance(
                computeOffset(place, distanceFromCenterToCorner, 225d),
                computeOffset(place, distanceFromCenterToCorner, 45d));
    }

    /**
     * Builds the JavaScript-facing map and adds a key only when its value is present, so callers
     * must handle missing latitude, longitude, name or address.
     */
    private WritableMap propertiesMapForPlace(Place place) {
        WritableMap properties = Arguments.createMap();
        LatLng geometry = place.getLatLng();
        if (geometry != null) {
            properties.putDouble("latitude", geometry.latitude);
            properties.putDouble("longitude", geometry.longitude);
        }

        if (place.getName()!= null) {
            properties.putString("name", place.getName());
        }

        if (!TextUtils.isEmpty(place.getAddress())) {
            String vicinity = place.getAddress();
            // Drop the last comma-separated part of the address
            int formattedLength = vicinity.lastIndexOf(',');
            // "Main St 5, City, Country" becomes "Main St 5, City"; with no comma, or a comma only
            // at index 0, the whole address is kept.
            properties.putString("address", formattedLength > 0 ? vicinity.substring(0, formattedLength) : vicinity);
        }

        return properties;
    }

    private void rejectPromise(String code, Error error) {
        if (pendingPromise != null) {
            pendingPromise.reject(code, error);
            pendingPromise = null;
        }
    }

    private void resolvePromise(Object obj) {
        if (pendingPromise != null) {
            pendingPromise.resolve(obj);
            pendingPromise = null;
        }
    }

    /**
     * On failure this method only logs, leaving placesClient null; both bridge methods check for
     * null again after calling it and reject the promise. It is synchronized so two bridge calls
     * cannot initialize Places at the same time.
     */
    protected synchronized void buildGoogleApiClient() {
        String apiKey;
        try {
            ApplicationInfo ai = reactContext.getPackageManager().getApplicationInfo(reactContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            apiKey = bundle.getString("com.google.android.geo.API_KEY");
            Places.initialize(getReactApplicationContext().getApplicationContext(), apiKey);
            placesClient = Places.createClient(getReactApplicationContext().getApplicationContext());
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            Log.e(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
        }
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * Looks up autocomplete predictions for the query within a fixed rectangular region.
     *
     * @param query
     * @param options
     * @param promise
     */
    @ReactMethod
    public void getAutocompletePredictions(final String query, ReadableMap options, final Promise promise) {
        // Lazy initialization: the client is built on the first bridge call, not in the
        // constructor.
        if (placesClient == null)
            buildGoogleApiClient();
        if (placesClient == null) {
            promise.reject(TAG, new Error("No Places client"));
            return;
        }

        pendingPromise = promise;
        lastQuery = query;

        options.getString("type");

        // The region is hard-coded, latitude 29.444816 to 33.440861 and longitude 34.133863 to
        // 35.928196, so options cannot change where results come from.
        LatLng northEast = new LatLng(33.440861,35.928196);
        LatLng southWest = new LatLng(29.444816,34.133863);

        RectangularBounds locationRestriction = RectangularBounds.newInstance(southWest,northEast);

        // Reusing the token across keystrokes groups them into one autocomplete session until
        // lookUpPlacesByIDs clears it.
        if (token == null) token = AutocompleteSessionToken.newInstance();

        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest
                .builder()
                .setLocationRestriction(locationRestriction)
                .setSessionToken(token)
                .setQuery(query)
                .build();
        placesClient.findAutocompletePredictions(request).addOnSuccessListener(new OnSuccessListener<FindAutocompletePredictionsResponse>() {
            @Override
            public void onSuccess(FindAutocompletePredictionsResponse findAutocompletePredictionsResponse) {
                WritableArray predictions = Arguments.createArray();

                // Only fill in results for the most recent query
                if (query == lastQuery) {
                    for (AutocompletePrediction pred : findAutocompletePredictionsResponse.getAutocompletePredictions()) {
                        String placeId = pred.getPlaceId();
                        WritableMap prediction = Arguments.createMap();

                        // Passing null as the style span returns the plain text with no
                        // highlighting of the matched parts.
                        prediction.putString("fullText", pred.getFullText(null).toString());

                        prediction.putString("name", pred.getPrimaryText(null).toString());
                        prediction.putString("address", pred.getSecondaryText(null).toString());

                        prediction.putString("place_id", placeId);

                        if (pred.getPlaceTypes() != null) {
                            List<Object> placeTypesLabelList = new ArrayList<>();

                            for (Place.Type type : pred.getPlaceTypes()) {
                                placeTypesLabelList.add(findPlaceTypeLabelByPlaceTypeId(type));
                            }
                            // The labels are converted to a String[] because Arguments.fromArray
                            // needs an array to build the bridge array.
                            prediction.putArray("types", Arguments.fromArray(placeTypesLabelList.toArray(new String[0])));
                        }

                        predictions.pushMap(prediction);
                    }
                }
                promise.resolve(predictions);
            }
        }).addOnFailureListener(e -> promise.reject(TAG, e));
    }

    @ReactMethod
    public void lookUpPlacesByIDs(final ReadableArray placeIDs, final Promise promise) {
        if (placesClient == null)
            buildGoogleApiClient();
        if (placesClient == null) {
            promise.reject(TAG, new Error("No Places client"));
            return;
        }

        // Only the address and coordinates are requested, so propertiesMapForPlace mainly fills
        // the latitude, longitude and address keys.
        final List<Place.Field> placeFields = Arrays.asList(Place.Field.ADDRESS, Place.Field.LAT_LNG);

        // Only element 0 of placeIDs is read, and the session token from earlier autocomplete
        // calls goes with the request.
        FetchPlaceRequest request = FetchPlaceRequest.builder(placeIDs.getString(0), placeFields).setSessionToken(token).build();

        placesClient.fetchPlace(request).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
            @Override
            public void onSuccess(FetchPlaceResponse fetchPlaceResponse) {
                WritableArray places = new WritableNativeArray();
                Place place = fetchPlaceResponse.getPlace();
                places.pushMap(propertiesMapForPlace(place));
                // Resolves a one-element array so the result keeps an array shape for JavaScript.
                promise.resolve(places);
            }
        }).addOnFailureListener(e -> promise.reject(TAG, e));

        // A fetch ends the autocomplete session
        token = null;
    }
}
