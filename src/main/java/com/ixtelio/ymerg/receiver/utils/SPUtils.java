/*
 * Wraps one private SharedPreferences file behind typed getters. Server ad config arrives as a
 * Gson JsonObject, and putAll copies it key by key. Named getters then read those keys, and the
 * remaining setters store local flags and counters. Missing keys read as empty string, false or 0,
 * so an ad slot with no config reads as switched off with no id.
 */
package com.ixtelio.ymerg.receiver.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ixtelio.ymerg.base.MyApplication;

import java.util.Map;

/**
 * The app's own settings (not blankj SPUtils), in the SharedPreferences file "ymerg_config".
 * The ad switches, slot ids and loop seconds are stored by HttpUtils.adConfig under the key names
 * of the server's answer; the other values are local.
 */
public class SPUtils {
    private static final String NAME = "ymerg_config";
    /**
     * Created lazily under the class lock. It holds no state of its own, because every read goes
     * back to the preferences file.
     */
    private static SPUtils instance;

    private SPUtils() {
    }

    public static synchronized SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils();
        }
        return instance;
    }

    /**
     * Re-fetched on every call; the platform caches the SharedPreferences object per name, so
     * repeated calls share one in-memory copy.
     */
    private SharedPreferences sp() {
        return MyApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Stores each value of the ad config: booleans, numbers as int, the rest as strings. */
    public void putAll(JsonObject data) {
        // All changes go into one editor, so one apply() commits the whole config together.
        SharedPreferences.Editor editor = sp().edit();
        for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
            JsonElement value = entry.getValue();
            // Objects, arrays and JSON null are not stored, and any old value under that key is
            // removed. For example, "tabAd": null clears a stored tabAd, which then reads as "".
            if (!value.isJsonPrimitive()) {
                editor.remove(entry.getKey());
                continue;
            }
            JsonPrimitive p = value.getAsJsonPrimitive();
            if (p.isBoolean()) {
                editor.putBoolean(entry.getKey(), p.getAsBoolean());
            } else if (p.isNumber()) {
                // Every number is kept as an int. A fractional value such as 2.5 is stored as 2.
                // The typed getters require each key's type to match, because SharedPreferences
                // throws ClassCastException when getBoolean meets a stored string.
                editor.putInt(entry.getKey(), p.getAsInt());
            } else {
                editor.putString(entry.getKey(), p.getAsString());
            }
        }
        // apply() updates the in-memory copy at once and writes to disk in the background, so
        // getters called right after putAll already see the new values.
        editor.apply();
    }

    private String str(String key) {
        // Returns "" when the key is absent, so callers test for empty rather than null.
        return sp().getString(key, "");
    }

    private boolean bool(String key) {
        return sp().getBoolean(key, false);
    }

    private void put(String key, boolean value) {
        // Same asynchronous apply as putAll; used by the local boolean setters.
        sp().edit().putBoolean(key, value).apply();
    }

    // Ad config (written by putAll)
    public String getSplashAd() {
        return str("splashAd");
    }

    public boolean getSplashAdShow() {
        return bool("splashAdShow");
    }

    public String getOpenAd2() {
        return str("openAd2");
    }

    public boolean getOpenAd2Show() {
        return bool("openAd2Show");
    }

    public String getSplashInsertAd() {
        return str("splashInsertAd");
    }

    public boolean getSplashInsertAdShow() {
        return bool("splashInsertAdShow");
    }

    public String getTabAd() {
        return str("tabAd");
    }

    public boolean getFlashAdShow() {
        return bool("flashAdShow");
    }

    public String getExitOpenAd() {
        return str("exitOpenAd");
    }

    public boolean getExitOpenAdShow() {
        return bool("exitOpenAdShow");
    }

    public boolean getShortMovieShow() {
        return bool("shortMovieShow");
    }

    public boolean getSmallVideoShow() {
        return bool("smallVideoShow");
    }

    public String getBackgroundAd() {
        return str("backgroundAd");
    }

    public boolean getBackgroundAdShow() {
        return bool("backgroundAdShow");
    }

    public String getBackGroundInsertAd() {
        return str("backGroundInsertAd");
    }

    public boolean getBackGroundInsertAdShow() {
        return bool("backGroundInsertAdShow");
    }

    public String getEventAd() {
        return str("eventAd");
    }

    public boolean getEventAdShow() {
        return bool("eventAdShow");
    }

    public String getMineAd() {
        return str("mineAd");
    }

    public boolean getMineAdShow() {
        return bool("mineAdShow");
    }

    public String getOnlineBrowseAd() {
        return str("onlineBrowseAd");
    }

    public String getOnlineBrowseAd2() {
        return str("onlineBrowseAd2");
    }

    public boolean getOnlineBrowseAdShow() {
        return bool("onlineBrowseAdShow");
    }

    public boolean getOnlineBrowseAdShow2() {
        return bool("onlineBrowseAdShow2");
    }

    public String getUnlockAd() {
        return str("unlockAd");
    }

    public boolean getVideoPlayShow() {
        return bool("videoPlayShow");
    }

    public String getInsertAllTimeAd() {
        return str("insertAllTimeAd");
    }

    public boolean getInsertAllTimeAdShow() {
        return bool("insertAllTimeAdShow");
    }

    /** Seconds between the looping interstitials. */
    public int getInsertAdTime() {
        // Defaults to 0 when the server never sent insertAdTime.
        return sp().getInt("insertAdTime", 0);
    }

    // Local values
    public int getTabChangeCount() {
        // Local counter that putAll never touches unless the server answer contains the same key.
        return sp().getInt("tabChangeCount", 0);
    }

    public void setTabChangeCount(int count) {
        sp().edit().putInt("tabChangeCount", count).apply();
    }

    public boolean getWelcomePageFinish() {
        return bool("welcomePageFinish");
    }

    public void setWelcomePageFinish(boolean finish) {
        put("welcomePageFinish", finish);
    }

    public boolean getPermissionToBack() {
        return bool("permissionToBack");
    }

    public void setPermissionToBack(boolean toBack) {
        put("permissionToBack", toBack);
    }

    public boolean getIsUsedVpn() {
        return bool("isUsedVpn");
    }

    public void setIsUsedVpn(boolean used) {
        put("isUsedVpn", used);
    }

    /**
     * Returns "" until setOaid has stored a value.
     */
    public String getOaid() {
        return str("oaid");
    }

    public void setOaid(String oaid) {
        sp().edit().putString("oaid", oaid).apply();
    }
}
