/*
 * Produces one device identifier by trying sources in order: the Widevine DRM unique ID, the
 * Android ID, the advertising ID, and then a random UUID kept in SharedPreferences. Each source's
 * bytes become a 32-character base-32 id, stored with the raw value and a Type code in an
 * Identifier. The first success goes into the static Identifier.sCache, which both getIdentifier
 * overloads return on later calls. The lookup must run off the main thread; the callback overload
 * moves it to an RxJava io thread.
 */
package com.ixtafen.android.telemetry;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaDrm;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public final class DeviceIdentifier {
    /**
     * Throws even when called by reflection, so no instance can exist.
     */
    private DeviceIdentifier() {
        throw new AssertionError("Don't instance this!");
    }

    @NonNull
    private static String bytes2HexString(@NonNull final byte[] bytes) {
        // "%02x" on a byte prints two lowercase hex digits with negative bytes as unsigned, e.g.
        // -1 gives "ff".
        final StringBuilder oResult = new StringBuilder(bytes.length * 2);
        for (final byte bChar : bytes) {
            oResult.append(String.format("%02x", bChar));
        }
        return oResult.toString();
    }

    private static String bytesTo32BaseString(@NonNull final byte[] bytes) {
        final StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (final byte b : bytes) {
            builder.append(String.format("%02x", b));
        }
        // The hex parses as a non-negative BigInteger and prints with digits 0-9 then a-v. Leading
        // zero bytes are lost, so the value is padded. Every caller passes 20 bytes, which is 160
        // bits or at most 32 base-32 digits, so the result is exactly 32 characters. Example: a
        // value of 1 gives 31 zeros then "1". An empty array would make BigInteger throw.
        final String baseValue = new BigInteger(builder.toString(), 16).toString(32);
        if (baseValue.length() >= 32) {
            return baseValue;
        }
        builder.setLength(0);
        builder.append(baseValue);
        while (builder.length() < 32) {
            builder.insert(0, '0');
        }
        return builder.toString();
    }

    private static void closeMediaDrm(@Nullable final MediaDrm drm) {
        if (drm == null) return;
        doNotCare(value -> {
            // API 28 and up use close(); older levels only have release().
            if (Build.VERSION.SDK_INT >= 28) {
                drm.close();
            } else {
                @SuppressWarnings("deprecation") final MediaDrm temp = drm;
                temp.release();
            }
        }, drm);
    }

    /**
     * Swallows every Throwable, Errors included.
     */
    private static <T> void doNotCare(@NonNull Function<T> function, @NonNull T t) {
        try {
            function.apply(t);
        } catch (Throwable ignore) {
        }
    }

    @Nullable
    static Identifier getAdsId(@NonNull final Context context) {
        try {
            // getAdvertisingIdInfo blocks and throws when called on the main thread; any failure
            // ends in null.
            final AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            final String raw = info.getId();
            // A null or non-UUID id yields null, so the chain moves on to the next source.
            final UUID uuid = toUUID(raw);
            if (uuid == null) return null;
            // The AAID code in the trailing four bytes keeps this id different from a GUID id
            // built from the same UUID.
            return new Identifier(Type.AAID, uuidTo32BaseString(uuid, Type.AAID), raw);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
        return null;
    }

    @SuppressLint("HardwareIds")
    static Identifier getAndroidId(@NonNull final Context context) {
        try {
            final String raw = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // 只接受16位十六进制，排除已知的共用值
            if (raw == null || raw.length() != 16 || "9774d56d682e549c".equals(raw)) return null;
            // Non-hex characters throw NumberFormatException, which is caught. Sixteen hex digits
            // are 64 bits, so longValue keeps every bit; values above Long.MAX_VALUE turn negative
            // but give the same bytes.
            final BigInteger integer = new BigInteger(raw, 16);
            final long high = integer.longValue();
            // The layout is 8 id bytes, 8 zero bytes and a zero int. Type.ANDROID_ID is 0, so this
            // matches the 20-byte shape used by uuidTo32BaseString.
            final byte[] id = ByteBuffer.allocate(20)
                    .order(ByteOrder.BIG_ENDIAN)
                    .putLong(high)
                    .putLong(0).putInt(0)
                    .array();
            return new Identifier(Type.ANDROID_ID, bytesTo32BaseString(id), raw);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return null;
    }

    @NonNull
    static Identifier getGuid(@NonNull final Context context) {
        final String prefName = "ew.general.parameters";
        final String deviceKey = "device.identifier";
        final SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String raw = pref.getString(deviceKey, null);
        UUID uuid = toUUID(raw);
        // A missing or unparsable stored value is replaced by a new random UUID. apply() saves it
        // asynchronously, and later calls reuse it until the app's data is cleared.
        if (uuid == null) {
            uuid = UUID.randomUUID();
            raw = uuid.toString();
            pref.edit().putString(deviceKey, raw).apply();
        }
        return new Identifier(Type.GUID, uuidTo32BaseString(uuid, Type.GUID), raw);
    }

    /**
     * 获取设备Id，用来做唯一标识
     */
    @NonNull
    @WorkerThread
    public static Identifier getIdentifier(@NonNull final Context context) {
        // A cached result returns without the main-thread check, which only the first computation
        // enforces.
        if (Identifier.sCache != null) return Identifier.sCache;
        return getIdentifierInternal(context);
    }

    @NonNull
    @WorkerThread
    private static Identifier getIdentifierInternal(@NonNull final Context context) {
        // Throws on the main thread; the DRM and advertising-ID lookups below block.
        if (Looper.myLooper() == Looper.getMainLooper())
            throw new IllegalStateException("Don't run main thread!");
        {
            // The block order sets the priority. The first non-null result is cached and returned,
            // and getGuid never returns null, so this method always returns an Identifier.
            final Identifier drmId = getWidevineId();
            if (drmId != null) return drmId.cache();
        }
        {
            final Identifier androidId = getAndroidId(context);
            if (androidId != null) return androidId.cache();
        }
        {
            final Identifier adsId = getAdsId(context);
            if (adsId != null) return adsId.cache();
        }
        final Identifier guid = getGuid(context);
        return guid.cache();
    }

    @Nullable
    static Identifier getWidevineId() {
        MediaDrm mediaDrm = null;
        try {
            // Widevine DRM scheme UUID
            final UUID widevineUuid = new UUID(
                    -1301668207276963122L, -6645017420763422227L);
            mediaDrm = new MediaDrm(widevineUuid);
            // raw is the hex of the device bytes, while id is the base-32 form of their 20-byte
            // SHA-1 digest.
            final byte[] raws = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            if (raws == null || raws.length == 0) return null;
            final String raw = bytes2HexString(raws);
            final byte[] sha256 = sha1(raws);
            final String id = bytesTo32BaseString(sha256);
            return new Identifier(Type.DRM_ID, id, raw);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        } finally {
            // Releases the MediaDrm on every path, including the early null return.
            closeMediaDrm(mediaDrm);
        }
        return null;
    }

    /**
     * 获取SHA-1摘要
     *
     * @param data 传入字节数据
     * @return 返回SHA-1摘要
     */
    @NonNull
    public static byte[] sha1(@NonNull byte[] data) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            // Only the message is kept; the original exception is not attached as the cause.
            throw new RuntimeException(e.getMessage());
        }
        return digest.digest(data);
    }

    @Nullable
    private static UUID toUUID(@Nullable final String raw) {
        if (raw == null) return null;
        try {
            // A malformed string throws, and any Throwable yields null.
            return UUID.fromString(raw);
        } catch (Throwable ignore) {
        }
        return null;
    }

    private static String uuidTo32BaseString(@NonNull UUID uuid, @Type int type) {
        // The 16 UUID bytes plus a 4-byte type code make 20 bytes, so the result has 32
        // characters.
        return bytesTo32BaseString(ByteBuffer.allocate(20)
                .order(ByteOrder.BIG_ENDIAN)
                .putLong(uuid.getMostSignificantBits())
                .putLong(uuid.getLeastSignificantBits())
                .putInt(type)
                .array()
        );
    }

    @Documented
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE})
    public @interface Type {
        // These int codes are stored in Identifier.type and written into the last bytes before
        // hashing; CLASS retention leaves the annotation unavailable at run time.
        int ANDROID_ID = 0, DRM_ID = 1, AAID = 2, GUID = 3;
    }

    @AnyThread
    public static void getIdentifier(@NonNull Context context, @NonNull Function<Identifier> callback) {
        // With a cached value, the callback runs at once on the calling thread.
        if (Identifier.sCache != null) {
            callback.apply(Identifier.sCache);
            return;
        }
        // The background work holds only the application context, not a possibly shorter-lived
        // context that was passed in.
        Context applicationContext = context.getApplicationContext();
        // If building or subscribing the chain throws, a new plain thread runs the same lookup and
        // callback.
        try {
            // Without observeOn, the callback runs on the io thread; subscribe has no error
            // consumer, so a failure goes to the RxJavaPlugins error handler.
            Observable.fromCallable(() -> getIdentifierInternal(applicationContext))
                    .subscribeOn(Schedulers.io())
                    .subscribe(callback::apply);
        } catch (Throwable th) {
            //异常情况
            new Thread(() -> callback.apply(getIdentifierInternal(applicationContext))).start();
        }
    }

    public interface Function<T> {
        void apply(@NonNull T t);
    }

    /**
     * Immutable result of type code, base-32 id and raw source value, parcelable across
     * components.
     */
    public static final class Identifier implements Parcelable {
        public static final Creator<Identifier> CREATOR = new Creator<Identifier>() {
            @Override
            public Identifier createFromParcel(Parcel source) {
                return new Identifier(source);
            }

            @Override
            public Identifier[] newArray(int size) {
                return new Identifier[size];
            }
        };
        @Type
        public final int type;
        @NonNull /* 32 char radix */
        public final String id;
        @NonNull
        public final String raw;
        /**
         * The process-wide cache, written by cache() and read by both getIdentifier overloads.
         */
        @Nullable
        private static Identifier sCache = null;

        @NonNull
        private Identifier cache() {
            sCache = this;
            return this;
        }

        public Identifier(@Type int type, @NonNull String id, @NonNull String raw) {
            this.type = type;
            this.id = id;
            this.raw = raw;
        }

        @NonNull
        String debugString() {
            // Example: id "0…1" with raw "abc" gives "0…1(abc)".
            return id + "(" + raw + ")";
        }

        @NonNull
        public String typeToName() {
            // Codes outside the four constants, such as a bad value read from a Parcel, give
            // "Unknown".
            switch (type) {
                case Type.DRM_ID:
                    return "Drm Id";
                case Type.ANDROID_ID:
                    return "Android Id";
                case Type.AAID:
                    return "Android Ads Id";
                case Type.GUID:
                    return "GUID";
                default:
                    return "Unknown";
            }
        }

        @Override
        @NonNull
        public String toString() {
            return "Identifier{" +
                    "type=" + typeToName() +
                    ", id='" + id + "'" +
                    ", raw='" + raw + "'" +
                    '}';
        }

        @Override
        public int describeContents() {
            // 0 because the parcel carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes int, string, string; the Parcel constructor must read in this same order.
            dest.writeInt(this.type);
            dest.writeString(this.id);
            dest.writeString(this.raw);
        }

        /**
         * Rebuilds from a Parcel in write order and leaves sCache untouched.
         */
        Identifier(Parcel in) {
            this.type = in.readInt();
            this.id = in.readString();
            this.raw = in.readString();
        }
    }
}
