/*
 * Saves a list as one JSON string per key in a private SharedPreferences file, and reads it back
 * as a list of untyped elements.
 */
package com.ixtelio.ymerg.receiver.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 以 JSON 形式把列表存进 SharedPreferences
 */
public class ListDataSave {

    private final SharedPreferences preferences;

    public ListDataSave(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public <T> void setDataList(String tag, List<T> dataList) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit().putString(tag, new Gson().toJson(dataList)).apply();
    }

    /**
     * 元素是 Gson 解析出的 Map，调用方再自行转成对应的 bean
     */
    public List<Object> getDataList(String tag) {
        String json = preferences.getString(tag, null);
        List<Object> list = null;
        if (json != null) {
            list = new Gson().fromJson(json, new TypeToken<List<Object>>() {
            }.getType());
        }
        // A missing key, or stored text that Gson parses to null, both yield a new empty list, so
        // callers never receive null.
        return list == null ? new ArrayList<Object>() : list;
    }
}
