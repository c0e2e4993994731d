// Stand-in for React Native's WritableArray: a plain ArrayList.
package com.facebook.react.bridge;

import java.util.ArrayList;

public class WritableArray extends ArrayList<Object> implements ReadableArray {
    @Override
    public String getString(int index) {
        return (String) get(index);
    }

    public void pushMap(ReadableMap map) {
        add(map);
    }
}
