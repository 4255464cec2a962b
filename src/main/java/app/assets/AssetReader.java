/*
 * Reads a whole asset file into a string decoded as UTF-8. It returns an empty string if opening,
 * reading or decoding throws, and the stream is closed in every case.
 */
package app.assets;

import android.content.Context;

import com.tencent.qqlive.module.jsapi.api.JsCallJavaFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AssetReader {
    /**
     * An anonymous subclass of JsCallJavaFactory that overrides nothing.
     */
    public static final JsCallJavaFactory defaultInstance = new JsCallJavaFactory() {};
    public static String readAssetText(Context context, String fileName) {
        InputStream open = null;
        try {
            open = context.getResources().getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies in 4096-byte chunks until read returns -1 at end of stream.
            while ((n = open.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // open is still null here when open() itself threw, and closeIO skips a null stream.
            closeIO(open);
        }
        return "";
    }

    private static void closeIO(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
