/*
 * Holds the platform MimeTypeMap singleton and extensionMimeTypes, the Map that e_2.c returns for
 * the pairs heif to image/heif and heic to image/heic. Both are set once, when the class loads.
 */
package app.mimetype;

import android.webkit.MimeTypeMap;

import java.util.Map;

import m8.e_2;

public abstract class MimeTypes {

    public static final MimeTypeMap mimeTypeMap =
            MimeTypeMap.getSingleton();

    public static final Map<String, String> extensionMimeTypes;

    static {
        // Mime type to extension map; built but not kept.
        e_2.c(
                "image/heif", "heif",
                "image/heic", "heic");
        extensionMimeTypes =
                e_2.c(
                        "heif", "image/heif",
                        "heic", "image/heic");
    }
}
