package com.drametro.miyamibao.app.utils.pays;

/**
 * Base64 decoding of the payloads web pages hand to the app (payment orders, shares, playlists).
 */
public class Base64 {

    /**
     * The bytes of a standard Base64 text; line breaks and padding are accepted.
     */
    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
