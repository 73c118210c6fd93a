/*
 * Reads a text asset and returns its lines joined into one string, or null if opening or reading
 * throws.
 */
package com.teltatro.qbonsdk.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {

    public FileUtil() {
    }

    public static String readAssest(String fileName, Context context){
        InputStream is =  null;
        InputStreamReader fr = null;
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        try {
            is = context.getResources().getAssets().open(fileName, Context.MODE_WORLD_READABLE);
            fr = new InputStreamReader(is);
            br = new BufferedReader(fr);

            String line;
            // readLine strips line terminators and they are not added back, so an asset holding
            // "a\nb" yields "ab".
            while ((line = br.readLine()) != null){
                sb.append(line);
            }
        } catch (Exception e) {
            // On error the caller gets null rather than partial or empty text.
            return null;
        } finally {
            // Any exception from closing is caught and discarded, so the result built above is
            // still returned.
            try {
                if (fr != null) fr.close();
                if (is != null) is.close();
                if (br != null) br.close();
            } catch (Exception e) {
                e.getMessage();
            }
        }

        return sb.toString();
    }

}
