package com.soldedex.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Carries a map through a Bundle or Intent. The map's values must be serializable.
 */
public class SerializableMap implements Serializable {
    private final Map<String, Object> map;

    public SerializableMap(Map<String, Object> map) {
        this.map = map;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    /**
     * Turns a bean into a map of its JSON fields, with numbers as Double as in server maps.
     */
    public static SerializableMap convertObject(Object object) {
        Gson gson = new Gson();
        Map<String, Object> map = gson.fromJson(gson.toJson(object), new TypeToken<HashMap<String, Object>>() {
        }.getType());
        return new SerializableMap(map);
    }
}
