package app.image;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.a1_2;
import com.google.android.gms.internal.ads.ov_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import nr.c_2$a;

public final class ImageCompressor implements rr.a_2 {
    @Override
    public final void a(Context context, ArrayList source, c_2$a onImageFetch) {
        n20.i_2.a_2 input = new n20.i_2.a_2();
        input.a = context;
        input.b = new ArrayList<>();
        // Starts at -1 because it is incremented first, so the first item gets 0.
        int i = -1;
        for (Object sourceItem : source) {
            i++;
            if (sourceItem instanceof String) {
                String s = (String) sourceItem;
                input.b.add(new n20.g_2(s, i));
            } else if (sourceItem instanceof File) {
                File f = (File) sourceItem;
                input.b.add(new n20.f_2(f, i));
            } else if (sourceItem instanceof Uri) {
                Uri u = (Uri) sourceItem;
                input.b.add(new n20.h_2(input, u, i));
            } else
                throw new IllegalArgumentException("Incoming data type exception, it must be String, File, Uri or Bitmap");
        }

        a1_2 compressOption = new a1_2();
        a00.b_2 compressCondition = new a00.b_2();
        ov_2 callbackAdapter = new ov_2(onImageFetch);
        n20.i_2 engine = new n20.i_2();
        engine.b = null;
        engine.d = compressOption;
        ArrayList providers = input.b;
        engine.e = callbackAdapter;
        engine.c = 500;
        engine.f = compressCondition;
        // engine is passed as the Handler callback, so it must implement Handler.Callback.
        engine.g = new Handler(Looper.getMainLooper(), engine);
        if (providers != null && providers.size() != 0) {
            Iterator iterator = providers.iterator();
            while (iterator.hasNext()) {
                n20.d_2 provider = (n20.d_2) iterator.next();
                // SERIAL_EXECUTOR runs the providers one at a time in submission order.
                // iterator.remove empties input.b as they are queued.
                AsyncTask.SERIAL_EXECUTOR.execute(new n20.e_2(engine, input.a, provider));
                iterator.remove();
            }
        } else {
            // An empty source reports immediately on the caller's thread with an empty string and
            // null.
            onImageFetch.a("", null);
        }
    }
}
