/*
 * Reads a raw resource into one string. If an IOException occurs, it returns an empty string
 * instead.
 */
package app.support;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RawResources {

    public static String readRawResource(Context ctx, int resId) {
        try {
            InputStream is = ctx.getResources().openRawResource(resId);
            // Closing the reader at the end of this block also closes the resource stream.
            try (BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    // Lines are joined without separators, so "a\nb" becomes "ab".
                    sb.append(line);
                }
                return sb.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}
