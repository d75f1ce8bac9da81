/*
 * Static helpers: one opens a URL with an ACTION_VIEW intent, the other reads a whole asset file
 * into a String.
 */
package app.fenviro.com.paydayloans;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {

    public static void openUrlInBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Returns the text of an asset file, or an empty string when it can't be read.
     */
    public static String getFileText(Context context, String fileName) {
        try (InputStream input = context.getAssets().open(fileName)) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4 KB chunks until read returns -1; count can be smaller than the buffer,
            // so only that many bytes are written.
            for (int count; (count = input.read(buffer)) != -1; ) {
                output.write(buffer, 0, count);
            }
            // Decoding once after all bytes are collected keeps a multi-byte character that is
            // split across two reads intact.
            return output.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
