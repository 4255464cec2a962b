/*
 * Holds unrelated callbacks behind several interfaces: a lookup of an audio timer listener stored
 * as a weak attribute of an object, a transcoder that turns a GIF drawable resource into a
 * resource of its encoded bytes, and callbacks that build values from shared static state.
 * Failures inside the builder callback reach the caller unwrapped through the rethrow helper.
 */
package app.settings;

import android.text.SpannableStringBuilder;

import app.torrito.view.ElementUtils;
import app.imageload.core.DecodeOptions;

import audio.AudioTimerListener;
import gif.GifImageDrawable;
import holder.ObjectHolder;
import resource.ByteArrayResource;
import transcode.Transcoder;
import util.ByteBufferHelper;

import com.bumptech.glide.load.engine.Resource;
import com.google.android.gms.internal.ads.bm2;
import com.google.android.gms.internal.ads.dm2;
import com.google.android.gms.internal.ads.i00_2;
import com.google.android.gms.internal.ads.ng3;
import com.google.android.gms.internal.ads.q11;
import com.google.android.gms.internal.ads.rt_2;
import com.google.android.gms.internal.ads.sv2;
import com.google.android.gms.internal.ads.tn2;
import com.google.android.gms.internal.ads.tp2;
import com.google.android.gms.internal.ads.up2;
import com.google.android.gms.internal.ads.xu2;
import com.google.android.gms.internal.measurement.lc_2;
import com.google.android.gms.internal.measurement.oc_2;
import com.google.android.gms.measurement.internal.ValueSource;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Library code (a GIF bytes transcoder and measurement/ads internals) that the shrinker merged into
 * AudioSpanHelper; kept apart so that the app's switch in AudioSpanHelper stands on its own.
 */
public final class AudioSpanTranscoder implements up2, q11, ValueSource, Transcoder {
    public static ObjectHolder holder;

    /**
     * Returns null when the attribute is missing, is not a weak reference, or refers to something
     * that is not an AudioTimerListener; a cleared reference also gives null.
     */
    public static AudioTimerListener getAudioTimerListener(Object object) {
        Object attr = ElementUtils.getAttr(object, "audio_timer_listener");
        if (!(attr instanceof WeakReference)) return null;
        WeakReference weakReference = (WeakReference) attr;
        if (weakReference.get() != null) {
            if (!(weakReference.get() instanceof AudioTimerListener)) return null;
        }
        return (AudioTimerListener) weakReference.get();
    }

    @Override
    public Resource transcode(Resource resource, DecodeOptions decodeOptions) {
        // Takes a read-only view, so the decoder's own buffer position and limit are left
        // untouched.
        ByteBuffer buffer = ((GifImageDrawable) resource.get()).state.frameLoader.decoder.getData().asReadOnlyBuffer();
        int ignoredValue = ByteBufferHelper.sharedValue;
        ByteBufferHelper.ArraySlice slice = null;
        byte[] bytes = null;
        if (!buffer.isReadOnly() && buffer.hasArray()) {
            int arrayOffset = buffer.arrayOffset();
            slice = new ByteBufferHelper.ArraySlice(buffer.array(), arrayOffset, buffer.limit());
        }
        // The backing array is handed out uncopied only when the slice spans the whole array.
        if (slice != null && slice.offset == 0 && slice.limit == slice.data.length) {
            bytes = buffer.array();
        } else {
            // Copies from position zero up to the limit: a buffer with limit 10 yields a 10-byte
            // array whatever its current position.
            buffer = buffer.asReadOnlyBuffer();
            byte[] copy = new byte[buffer.limit()];
            ((Buffer) buffer).position(0);
            buffer.get(copy);
            bytes = copy;
        }
        return new ByteArrayResource(bytes);
    }

    @Override
    public void d(Object obj, ng3 callback) {
        rt_2 value = (rt_2) obj;
    }

    @Override
    public Object c_5(i00_2 input) {
        try {
            bm2 parameters = (bm2) input;
            tp2 ignored = dm2.a;
            // Builds one of two result types from the same two values, chosen by whether the
            // shared reference is set.
            return tn2.f.get() != null ? new tn2(((sv2) parameters.d.c).b(), parameters.e.b()) : new xu2(((sv2) parameters.d.c).b(), parameters.e.b());
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public Object zza_2() {
        return ((oc_2) lc_2.c.get()).d0();
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked at runtime, so the original throwable is thrown as is; the
        // declared return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
