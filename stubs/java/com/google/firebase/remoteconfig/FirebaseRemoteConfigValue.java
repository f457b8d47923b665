package com.google.firebase.remoteconfig;

/** Stand-in for a Firebase Remote Config value: its text and where it came from (see {@link FirebaseRemoteConfig}). */
public class FirebaseRemoteConfigValue {
    private final String value;
    private final int source;

    FirebaseRemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public String asString() {
        return value;
    }

    public boolean asBoolean() {
        String v = value.trim();
        // Accepts fewer spellings than Firebase, which also reads yes, y, t and on as true.
        if (v.equalsIgnoreCase("true") || v.equals("1")) return true;
        if (v.equalsIgnoreCase("false") || v.equals("0") || v.isEmpty()) return false;
        throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a boolean.");
    }

    public double asDouble() {
        return value.trim().isEmpty() ? 0.0 : Double.parseDouble(value.trim());
    }

    public long asLong() {
        return value.trim().isEmpty() ? 0L : Long.parseLong(value.trim());
    }

    public int getSource() {
        return source;
    }
}
