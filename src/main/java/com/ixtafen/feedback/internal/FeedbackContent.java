/*
 * Holds everything one feedback submission needs and turns it into an OkHttp multipart form. The
 * constructor fixes the app, device and locale values. Setters, each returning this for chaining,
 * add the reason id, description, contact, extra fields and user input, and callers fill the
 * screenshot list. buildRequestBody reads all of it at call time, so a reason id must be set
 * before it is called. The description, contact and screenshots are sent only when the reason
 * allows files or the caller forces them.
 */
package com.ixtafen.feedback.internal;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

final class FeedbackContent {
    private final String appId;
    private final String appSecret;
    private final String appVersion;
    private final String device;
    private final String type;
    private final String country;
    private final String language;
    private final String packageId;

    /**
     * Filled by callers through getSnapshots or getImages, since no method here adds to it;
     * buildRequestBody sends each item as a file part.
     */
    private final List<SnapshotItem> attachments = new ArrayList<>();

    private String feedbackTypeId;
    private boolean includeFiles;
    private boolean reasonSelected;
    private String userInput;

    private Map<String, Object> extraFields;

    private String description;
    private String contact;

    /**
     * appId and appVersion are null-checked here, but appSecret and type are stored as given.
     */
    FeedbackContent(@NonNull Context context, @NonNull String appId, @NonNull String appSecret, @NonNull String appVersion, @Nullable String type) {
        this.appId = Objects.requireNonNull(appId);
        this.appSecret = appSecret;
        this.appVersion = Objects.requireNonNull(appVersion);
        this.device = Build.MODEL;
        this.type = type;

        Configuration config = context.getResources().getConfiguration();
        Locale locale = null;
        // LocaleList exists only from API 24; on older devices, or when the list is empty, the
        // code falls back to the single Configuration.locale.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            LocaleList list = config.getLocales();
            if(!list.isEmpty()) {
                locale = list.get(0);
            }
        }
        if(locale == null) {
            locale = config.locale;
        }
        // Locale getters give the region and language codes, so en-US yields country "US" and
        // language "en".
        this.country = locale.getCountry();
        this.language = locale.getLanguage();

        packageId = context.getPackageName();
    }

    /**
     * A null value adds no part at all, so an unset description or contact is left out of the form
     * instead of being sent empty.
     */
    private static void addPartIfNotNull(MultipartBody.Builder builder, String key, String string) {
        if (string == null) return;
        builder.addFormDataPart(key, string);
    }

    @NonNull
    FeedbackContent setContact(@Nullable String contact) {
        this.contact = contact;
        return this;
    }

    @NonNull
    RequestBody buildRequestBody(boolean forceAttachFiles, String deviceId) {
        String details = null;

        try {
            JSONObject jb = new JSONObject();

            jb.put("language", language);
            jb.put("package_id", packageId);
            jb.put("identifier", deviceId);
            jb.put("system_version", "Android " + Build.VERSION.RELEASE);
            if (getType() != null) {
                jb.put("type", getType());
            }
            // Extra fields are written after the fixed keys, and JSONObject.put replaces an
            // existing key, so an extra entry named "language" overrides the locale language.
            if (extraFields != null && !extraFields.isEmpty()) {
                for (Map.Entry<String, Object> entry : extraFields.entrySet()) {
                    jb.put(entry.getKey(), entry.getValue());
                }
            }
            details = jb.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only if a put threw; the fallback keeps just the four fixed keys, so type and
        // extra fields are lost.
        if (details == null) {
            details = "{\"language\": \"" + language + "\", \"package_id\": \"" + packageId + "\", \"identifier\": \"" + deviceId + "\", \"system_version\": \"Android " + Build.VERSION.RELEASE + "\"}";
        }

        // requireNonNull makes the build fail with an exception when neither setReasonId nor
        // setReason has run.
        MultipartBody.Builder bb = new MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("app_id", appId)
            .addFormDataPart("app_version", appVersion)
            .addFormDataPart("feedback_type_id", Objects.requireNonNull(feedbackTypeId))
            .addFormDataPart("device", device)
            .addFormDataPart("country", country)
            .addFormDataPart("details", details);
        // With includeFiles false and forceAttachFiles false, only the fixed fields and details go
        // out.
        if (includeFiles || forceAttachFiles) {
            addPartIfNotNull(bb, "feedback_desc", description);
            addPartIfNotNull(bb, "contact", contact);

            for (SnapshotItem attachment : attachments) {
                bb.addFormDataPart("files", attachment.fileName,
                    RequestBody.create(
                        MediaType.parse("image/*"),
                        attachment.file));
            }
        }
        return bb.build();
    }

    public boolean isIncludeFiles() {
        return includeFiles;
    }

    @NonNull
    FeedbackContent setDescription(@Nullable String description) {
        this.description = description;
        return this;
    }

    @NonNull
    public String getAppId() {
        return appId;
    }

    @NonNull
    public String getAppSecret() {
        return appSecret;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    @Nullable
    public String getType() {
        return type;
    }

    @Nullable
    public String getFeedbackTypeId() {
        return feedbackTypeId;
    }

    /**
     * Pairs a file on disk with the name sent as the filename of its form part.
     */
    static final class SnapshotItem {
        @NonNull
        final String fileName;
        @NonNull
        final File file;

        public SnapshotItem(@NonNull String fileName, @NonNull File file) {
            this.fileName = Objects.requireNonNull(fileName);
            this.file = Objects.requireNonNull(file);
        }
    }

    /**
     * Returns the live list, so changes by callers show up in the next buildRequestBody.
     */
    @NonNull
    public List<SnapshotItem> getSnapshots() {
        return attachments;
    }

    /**
     * The screenshots chosen for this content; the same live list as getSnapshots.
     */
    @NonNull
    public List<SnapshotItem> getImages() {
        return attachments;
    }

    /**
     * The map is kept by reference and read only when the body is built; null or empty adds
     * nothing.
     */
    @NonNull
    FeedbackContent setParams(@Nullable Map<String, Object> extraFields) {
        this.extraFields = extraFields;
        return this;
    }

    /**
     * Sets the id sent as feedback_type_id (a reason, scene, subtype or tip); includeFiles lets
     * the description, contact and screenshots go out with it.
     */
    @NonNull
    FeedbackContent setReasonId(@NonNull String feedbackTypeId, boolean includeFiles) {
        this.feedbackTypeId = feedbackTypeId;
        this.includeFiles = includeFiles;
        return this;
    }

    /**
     * A reason the user picked on the start or main page: sets the type like setReasonId and marks
     * it as selected, so its unsent text and screenshots are kept for the next dialog.
     */
    @NonNull
    FeedbackContent setReason(@NonNull String reasonId, boolean includeFiles) {
        reasonSelected = true;
        return setReasonId(reasonId, includeFiles);
    }

    /**
     * Same value as getReasonId and getFeedbackTypeId.
     */
    @Nullable
    String getReason() {
        return feedbackTypeId;
    }

    @Nullable
    String getReasonId() {
        return feedbackTypeId;
    }

    boolean isReasonSelected() {
        return reasonSelected;
    }

    @Nullable
    String getUserInput() {
        return userInput;
    }

    /**
     * Stored for callers only; buildRequestBody never sends it.
     */
    void setUserInput(@Nullable String userInput) {
        this.userInput = userInput;
    }

    /**
     * Content of a selected reason is kept in FeedbackInstance while it is being sent, so a failed
     * send can be recovered; other content has no key and is dropped when the send starts.
     */
    @Nullable
    String getRetainKey() {
        return reasonSelected ? feedbackTypeId : null;
    }
}
