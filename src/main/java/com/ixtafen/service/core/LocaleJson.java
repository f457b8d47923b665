/*
 * Selects the entry of a JSON object that matches the device's default locale, keyed by language
 * tags, with a "global" key as the fallback.
 */
package com.ixtafen.service.core;

import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LocaleJson {

    /**
     * Chinese is split by country: CN reads "zh", any other country reads "zh-Hant", each falling
     * back to "global"; if that lookup throws, the general search below runs. Other languages take
     * the first key, in iteration order, whose tag has the device's language, e.g. "pt-BR" for
     * language "pt". Returns null for a null or empty object, or when nothing matches and "global"
     * is absent.
     */
    @Nullable
    public static Object pickLocalized(JSONObject jsonObject) {
        if (jsonObject == null || jsonObject.length() == 0) {
            return null;
        }
        String local = Locale.getDefault().getLanguage();
        if ("zh".equalsIgnoreCase(local)) {
            if (Locale.getDefault().getCountry().equalsIgnoreCase("cn")) {
                try {
                    if (jsonObject.has("zh")) {
                        return jsonObject.get("zh");
                    } else {
                        return jsonObject.get("global");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (jsonObject.has("zh-Hant")) {
                        return jsonObject.get("zh-Hant");
                    } else {
                        return jsonObject.get("global");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        //遍历，判断语言
        Iterator<String> it = jsonObject.keys();
        while (it.hasNext()) {
            String key = it.next();
            if (!key.equals("global") && local.equals(Locale.forLanguageTag(key).getLanguage())) {
                //是目标语言，返回
                try {
                    if (jsonObject.has(key)) {
                        return jsonObject.get(key);
                    } else {
                        return jsonObject.get("global");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        //没找到，取global的
        try {
            return jsonObject.get("global");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Converts the chosen value with String.valueOf, so a number 3 gives "3"; null when nothing
     * was chosen.
     */
    @Nullable
    public static String pickLocalizedString(JSONObject jsonObject) {
        Object pickLocalized = pickLocalized(jsonObject);
        if (pickLocalized == null) {
            return null;
        }
        return String.valueOf(pickLocalized);
    }
}
