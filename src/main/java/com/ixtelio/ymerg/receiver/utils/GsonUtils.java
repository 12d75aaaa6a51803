/*
 * Thin wrappers over one shared Gson instance that convert between JSON and objects or typed
 * lists.
 */
package com.ixtelio.ymerg.receiver.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** The app's Gson helpers (not blankj GsonUtils). */
public class GsonUtils {
    private static final Gson gson = new Gson();

    public static <T> T stringToObject(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /** Parses a JSON array into a mutable list. */
    public static <T> List<T> stringToListObject(String json, Class<T> cls) {
        // getParameterized builds the type ArrayList<cls> at run time. A plain List<T> would lose
        // T to erasure, and the elements would come back as maps instead of beans.
        return gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
    }

    public static String objectToString(Object object) {
        return gson.toJson(object);
    }
}
