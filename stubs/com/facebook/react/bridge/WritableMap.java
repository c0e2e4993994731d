// Stand-in for React Native's WritableMap: a plain HashMap.
package com.facebook.react.bridge;

import java.util.HashMap;

public class WritableMap extends HashMap<String, Object> implements ReadableMap {
    @Override
    public String getString(String name) {
        // A missing key gives null here, where React Native throws.
        return (String) get(name);
    }

    public void putDouble(String key, double value) {
        put(key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putArray(String key, ReadableArray value) {
        put(key, value);
    }
}
