/*
 * Picks the entry of a localized JSON object that suits the device locale, and falls back to its
 * "global" entry. getLocalizedValue does the choosing; translateToString and translateToJsonObj
 * only convert its result, and getDefObj reads "global" by itself. Lookups that throw
 * JSONException are caught and printed, so callers get null instead of an exception.
 */
package com.ixtafen.service.core;

import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class TranslateUtil {

    /**
     * Null when there is no "global" object.
     */
    @Nullable
    public static JSONObject getDefObj(JSONObject object) {
        JSONObject json;
        try {
            json = object.getJSONObject("global");
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }
        return json;
    }

    @Nullable
    public static JSONObject translateToJsonObj(JSONObject object) {
        Object value = getLocalizedValue(object);
        if (value == null) return null;
        // Throws ClassCastException when the localized value is not a JSONObject.
        return (JSONObject) value;
    }

    @Nullable
    public static Object getLocalizedValue(JSONObject object) {
        // A null or empty object yields null before the locale is read.
        if (object == null || object.length() == 0) return null;
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        // A device whose country is CN tries the "cn" entry first, whatever its language. When
        // neither "cn" nor "global" exists, the thrown JSONException is caught and the search
        // falls through to the language keys below.
        if (country.toLowerCase().equalsIgnoreCase("cn")) {// 简体中文用cn替换
            try {
                if (object.has("cn")) {
                    return object.get("cn");
                } else {
                    // A CN device without a "cn" key gets "global" directly, so language keys are
                    // never tried.
                    return object.get("global");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The first matching key the iterator returns wins, so with both "en" and "en-US" present
        // only one of them is used. "global" is skipped here and read only after the loop.
        Iterator<String> it = object.keys();
        while (it.hasNext()) {
            String key = it.next();
            if (!key.equals("global")) {
                // Keys are read as language tags, so "en" and "en-US" match any English locale.
                String thisLang = Locale.forLanguageTag(key).getLanguage();
                if (language.equals(thisLang)) {
                    try {
                        if (object.has(key)) {
                            return object.get(key);
                        } else {
                            return object.get("global");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // No key matched the device language, so the "global" entry is returned, or null when it
        // is absent too.
        Object value;
        try {
            value = object.get("global");
        } catch (JSONException e) {
            e.printStackTrace();
            value = null;
        }
        return value;
    }

    @Nullable
    public static String translateToString(JSONObject object) {
        Object value = getLocalizedValue(object);
        if (value == null) return null;
        // Non-string values are turned into text, so a number 3 comes back as "3".
        return String.valueOf(value);
    }

}
