// Stand-in for React Native's Arguments.
package com.facebook.react.bridge;

import java.util.Collections;

/**
 * Builds plain collections, adding fromArray elements unconverted, unlike React Native, which
 * converts them.
 */
public class Arguments {
    public static WritableMap createMap() {
        return new WritableMap();
    }

    public static WritableArray createArray() {
        return new WritableArray();
    }

    public static WritableArray fromArray(Object[] array) {
        WritableArray result = new WritableArray();
        Collections.addAll(result, array);
        return result;
    }
}
