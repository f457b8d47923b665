package a.a.a.a;

/** Icon address of a house ad for the image loader: the address itself, "" when there is none. */
public class b_2 {

    public static String a(String iconUrl) {
        // A null address becomes "" so the loader never gets null; any other address is trimmed of
        // surrounding whitespace.
        return iconUrl == null ? "" : iconUrl.trim();
    }
}
