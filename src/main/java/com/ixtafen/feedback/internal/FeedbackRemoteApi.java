/*
 * Runs a two-step feedback submission and downloads per-app JSON configs of selectable feedback
 * reasons. Submission posts the app id and secret to an auth endpoint and reads a token from
 * data.access_token. It then posts the body built by FeedbackContent with a Bearer header. An
 * error object, a missing body, a non-200 feedback reply or malformed JSON yields false, while
 * transport failures propagate as IOException. Config fetching GETs a file by name and parses a
 * three-level tree: reasons, then scenes under each reason's children, then subtypes under each
 * scene's children, each level copying its locales map.
 */
package com.ixtafen.feedback.internal;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Higher-level helpers for remote API calls and config parsing.
 */
final class FeedbackRemoteApi {

    /**
     * Submit feedback by first authenticating and then POSTing the feedback
     * body. Throws IOException on transport failure.
     * @return true if the entire submit flow succeeded (HTTP 200 and backend returned no error)
     */
    static boolean submitFeedback(@NonNull FeedbackHttpClient client, @NonNull FeedbackContent config, boolean selectedLogs, @NonNull String fingerprint) throws IOException {
        // The fingerprint is passed under the key "identifier" before any network call, so this
        // runs even when authentication later fails.
        EasProUtil.setUserProperty("identifier", fingerprint);
        String auth = "{\"app_id\": \"" + config.getAppId() + "\"," +
                "\"app_secret\": \"" + config.getAppSecret() + "\"}";
        // perform auth using the given client
        FeedbackHttpClient.HttpResponse ar = client.post2("https://api.ixtafen.com/v2/auth", auth);

        String accessToken;
        // Unlike the feedback step, the auth status code is never checked. Any body with no error
        // object and a data.access_token counts as a successful login.
        if (ar.body == null) {
            return false;
        }

        try {
            JSONObject jsonObject = new JSONObject(ar.body);
            JSONObject errorObject = jsonObject.optJSONObject("error");
            if (errorObject != null) {
                // A missing status field is logged as 0, and a missing message is logged as an
                // empty string.
                int status = errorObject.optInt("status", 0);
                String message = errorObject.optString("message");
                Log.i("feedback", "【auth】error:code=" + status + ",message=" + message);
                return false;
            }
            // getJSONObject and getString throw JSONException when data or access_token is absent,
            // and the catch below turns that into false.
            jsonObject = jsonObject.getJSONObject("data");
            accessToken = jsonObject.getString("access_token");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        // The anonymous ArrayMap holds the single Authorization header. Capturing accessToken
        // inside it requires the variable to be assigned exactly once, which the early returns
        // guarantee.
        FeedbackHttpClient.HttpResponse fr = client.postBody("https://api.ixtafen.com/v2/feedback", config.buildRequestBody(selectedLogs, fingerprint), new ArrayMap<String, String>() {{
            put("Authorization", "Bearer " + accessToken);
        }});

        // Here, unlike auth, only HTTP 200 lets the body be examined; any other status is a failed
        // submit.
        if (fr.statusCode != HttpURLConnection.HTTP_OK) return false;
        if (fr.body == null) return false;
        // parse fr.body JSON
        try {
            JSONObject obj = new JSONObject(fr.body);
            JSONObject error = obj.optJSONObject("error");
            // Success means the body parses as a JSON object with no error key; its content is
            // otherwise only logged.
            if (error == null) {
                Log.i("feedback", "【feedback】body=" + fr.body);
                return true;
            } else {
                int status = error.optInt("status", 0);
                String message = error.optString("message");
                Log.i("feedback", "【feedback】error:code=" + status + ",message=" + message);
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Fetch the feedback.json config and parse it into reasons.
     */
    @NonNull
    static List<FeedbackReason> fetchFeedbackTips(@NonNull FeedbackHttpClient client, @NonNull String appId) throws IOException {
        // Both public fetchers share fetchConfig and differ only in the file name requested.
        return fetchConfig(client, appId, "feedback.json");
    }

    private static List<FeedbackReason> fetchConfig(@NonNull FeedbackHttpClient client, @NonNull String appId, @NonNull String filename) throws IOException {
        // The file is requested at a per-app path ending in appId and filename, and appId is
        // inserted as given.
        FeedbackHttpClient.HttpResponse resp = client.get2("https://cdn.dms.ixtafen.cn/apps/" + appId + "/" + filename);
        List<FeedbackReason> reasons = new ArrayList<>();
        // A non-200 reply or a missing body returns an empty list instead of throwing. Callers
        // cannot tell a missing config from an empty one; only transport errors surface, as
        // IOException.
        if (resp.statusCode != HttpURLConnection.HTTP_OK) return reasons;
        if (resp.body == null) return reasons;
        // parse resp.body JSON array
        try {
            JSONArray array = new JSONArray(resp.body);
            parseTips(reasons, array);
        } catch (JSONException e) {
            // Entries parsed before the failing one stay in the list. For example, with three
            // reasons where the second lacks "id", the result holds only the first.
            e.printStackTrace();
        }
        return reasons;
    }

    /**
     * Fetch the feedback_tips.json config and parse it into reasons.
     */
    @NonNull
    static List<FeedbackReason> fetchFeedbackTipsConfig(@NonNull FeedbackHttpClient client, @NonNull String appId) throws IOException {
        return fetchConfig(client, appId, "feedback_tips.json");
    }

    /**
     * At every level, "id" and "locales" are required (missing ones throw), "input" defaults to
     * false, and "children" is optional.
     */
    private static void parseTips(@NonNull List<FeedbackReason> reasons, @NonNull JSONArray array) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            String id = o.getString("id");
            boolean input = o.optBoolean("input");
            FeedbackReason vo = new FeedbackReason(id, input);
            collectLocales(vo.getDescriptions(), o.getJSONObject("locales"));
            // The reason is added before its children are parsed, so a failure among its scenes
            // leaves it in the list with only the scenes read so far.
            reasons.add(vo);
            if (o.has("children")) {
                JSONArray childrenArray = o.getJSONArray("children");
                parseChildTips(vo, childrenArray);
            }
        }
    }

    private static void parseChildTips(@NonNull FeedbackReason vo, @NonNull JSONArray childrenArray) throws JSONException {
        for (int i = 0; i < childrenArray.length(); i++) {
            JSONObject eo = childrenArray.getJSONObject(i);
            String eid = eo.getString("id");
            boolean input = eo.optBoolean("input");
            // A scene whose id is "others" always accepts input, whatever its "input" field says;
            // {"id":"others"} without input still gives true. Top-level reasons do not get this
            // rule.
            FeedbackReason.Scene scene = new FeedbackReason.Scene(eid, "others".equals(eid) || input);
            collectLocales(scene.getDescriptions(), eo.getJSONObject("locales"));
            vo.getScenes().add(scene);
            if (eo.has("children")) {
                JSONArray subtypeArray = eo.getJSONArray("children");
                parseLeafTips(scene, subtypeArray);
            }
        }
    }

    private static void parseLeafTips(@NonNull FeedbackReason.Scene scene, @NonNull JSONArray subtypeArray) throws JSONException {
        for (int j = 0; j < subtypeArray.length(); j++) {
            JSONObject so = subtypeArray.getJSONObject(j);
            String sid = so.getString("id");
            boolean input = so.optBoolean("input");
            // Subtypes follow the same "others" rule. They are the deepest level, so any children
            // key on them is ignored.
            FeedbackReason.Subtype subtype = new FeedbackReason.Subtype(sid, "others".equals(sid) || input);
            collectLocales(subtype.getDescriptions(), so.getJSONObject("locales"));
            scene.getSubtypes().add(subtype);
        }
    }

    private static void collectLocales(Map<String, String> descriptions, JSONObject localesObj) throws JSONException {
        // Copies every locale key into the map, overwriting an existing entry with the same key.
        for (Iterator<String> iterator = localesObj.keys(); iterator.hasNext(); ) {
            String next = iterator.next();
            descriptions.put(next, localesObj.getString(next));
        }
    }
}
