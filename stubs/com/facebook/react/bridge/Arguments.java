// Stand-in for React Native's Arguments: createMap() gives a plain Java map instead of a native one.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Arguments {

  public static WritableMap createMap() {
    return new JavaOnlyMap();
  }

  private static class JavaOnlyMap extends LinkedHashMap<String, Object> implements WritableMap {
    public void putString(String key, String value) {
      put(key, value);
    }

    public void putInt(String key, int value) {
      put(key, value);
    }

    public void putBoolean(String key, boolean value) {
      put(key, value);
    }

    public void putMap(String key, WritableMap value) {
      put(key, value);
    }

    public HashMap<String, Object> toHashMap() {
      HashMap<String, Object> map = new HashMap<>();
      for (Map.Entry<String, Object> entry : entrySet()) {
        Object value = entry.getValue();
        map.put(entry.getKey(), value instanceof WritableMap ? ((WritableMap) value).toHashMap() : value);
      }
      return map;
    }
  }
}
