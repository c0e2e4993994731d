// Stand-in for React Native's ReactMethod.
package com.facebook.react.bridge;

/**
 * Not kept at runtime, unlike React Native's annotation, which reflection finds.
 */
public @interface ReactMethod {
}
