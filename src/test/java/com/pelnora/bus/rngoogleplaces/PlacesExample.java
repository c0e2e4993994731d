/*
 * Runs the module by hand under Robolectric, the way a React Native app would reach it.
 * createModule puts the key into the shadowed package manager's application meta-data and then
 * builds the module through the package instead of directly, so the registration path runs too.
 * RNGooglePlacesTest reuses both helpers. run makes an autocomplete call and then a lookup, and
 * idles the main looper after each so that the result settles and prints before the next step.
 */
package com.pelnora.bus.rngoogleplaces;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

// Plays the React Native app: declares the API key, registers the package, calls the module with -Dquery and -DplaceId.
@RunWith(RobolectricTestRunner.class)
public class PlacesExample {
    static RNGooglePlacesModule createModule(String apiKey) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("com.google.android.geo.API_KEY", apiKey);
        // Code that reads the application's meta-data through the package manager finds the key
        // here; a null apiKey stores a null value under the same name.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        // get(0) depends on the package returning exactly one module.
        return (RNGooglePlacesModule) new RNGooglePlacesPackage().createNativeModules(new ReactApplicationContext(app)).get(0);
    }

    // Prints what it is settled with, and keeps the value or the reject code.
    static Promise printer(final List<Object> settled) {
        return new Promise() {
            @Override
            public void resolve(Object value) {
                System.out.println("resolved: " + value);
                settled.add(value);
            }

            @Override
            public void reject(String code, Throwable throwable) {
                System.out.println("rejected: " + code + " " + throwable);
                settled.add(code);
            }
        };
    }

    @Test
    public void run() {
        RNGooglePlacesModule module = createModule("example-key");
        Promise printer = printer(new ArrayList<>());
        // The empty WritableMap passes no options; the query comes from the system property and is
        // null when -Dquery was not given.
        module.getAutocompletePredictions(System.getProperty("query"), new WritableMap(), printer);
        shadowOf(Looper.getMainLooper()).idle();

        WritableNativeArray placeIDs = new WritableNativeArray();
        placeIDs.add(System.getProperty("placeId"));
        module.lookUpPlacesByIDs(placeIDs, printer);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
