/*
 * Trims the given address, so " a.png " becomes "a.png", and turns null into an empty string.
 */
package com.selvinor.ab.face;

/** Icon address of a house ad for the image loader: the address itself, "" when there is none. */
public class IconUrl {

    public static String of(String iconUrl) {
        return iconUrl == null ? "" : iconUrl.trim();
    }
}
