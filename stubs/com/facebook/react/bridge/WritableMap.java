// Stand-in for React Native's WritableMap: a map sent to JavaScript.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface WritableMap {
  void putString(String key, String value);

  void putInt(String key, int value);

  void putBoolean(String key, boolean value);

  void putMap(String key, WritableMap value);

  /** Nested maps come back as maps too. */
  HashMap<String, Object> toHashMap();
}
