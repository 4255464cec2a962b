/*
 * Gathers unrelated helpers in one class. It provides a Gate that is open while ActivityStack
 * reports the app in the foreground, and a parser that turns a key template into KeyParameters
 * after checking its type string. It also has a value supplier, argument and null checks, a string
 * interleaver, and a bridge from a Status to a TaskCompletionSource. The class has no fields; each
 * member works only on its arguments or on the singletons it reads.
 */
package com.brilatia.aegon.utils;

import android.content.Context;
import android.util.Log;

import appcore.Gate;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.ProtoParametersSerialization;
import com.google.android.gms.internal.ads.KeyParameters;
import com.google.android.gms.internal.ads.ImmutableBytes;
import com.google.android.gms.internal.ads.KeyTemplate;
import com.google.android.gms.internal.ads.mx0;
import com.google.android.gms.internal.ads.nr2;
import com.google.android.gms.internal.ads.ParametersParser;
import com.google.android.gms.internal.ads.qr0;
import com.google.android.gms.internal.ads.sq2;
import com.google.android.gms.internal.ads.wr2;
import com.google.android.gms.internal.ads.ww2;
import com.google.android.gms.internal.ads.MessageSchemaRegistry;
import com.google.android.gms.internal.ads.zzgyg;
import com.google.android.gms.internal.measurement.v9_2;
import com.google.android.gms.internal.measurement.x7_2;
import com.google.android.gms.internal.measurement.z9_2;
import com.google.android.gms.measurement.internal.ValueSource;
import app.globals.ActivityStack;
import tasks.TaskCompletionSource;

import java.security.GeneralSecurityException;

public final class InstallTracker implements Gate, mx0, ParametersParser, ValueSource {
    @Override
    public void c(final boolean b, final Context context, final qr0 qr0) {
    }

    @Override
    public boolean isOpen() {
        // The foreground flag is read once for the log and again for the return, so the two values
        // come from separate reads.
        Log.d("NetTestUtil", "----isForeground--2------" + ActivityStack.getInstance().isForeground());
        return ActivityStack.getInstance().isForeground();
    }

    @Override
    public KeyParameters e(final ProtoParametersSerialization serialization) {
        try {
            final KeyTemplate template = serialization.b;
            // Only templates whose I() string equals the AesCmacKey type URL are accepted; any
            // other value throws IllegalArgumentException naming the value received.
            if (!template.I().equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                final StringBuilder sb = new StringBuilder();
                sb.append("Wrong type URL in call to AesCmacProtoSerialization.parseParameters: ");
                sb.append(template.I());
                throw new IllegalArgumentException(sb.toString());
            }
            wr2 checkAlgorithmIV;
            try {
                final ImmutableBytes value = template.H();
                final ww2 registry = ww2.b;
                final MessageSchemaRegistry emptyRegistry = MessageSchemaRegistry.c;
                checkAlgorithmIV = wr2.E(value, ww2.c);
            }
            catch (zzgyg ex) {
                // If the template's H() bytes fail to parse, the failure is rethrown as
                // GeneralSecurityException with the original cause.
                throw new GeneralSecurityException("Parsing AesCmacParameters failed: ", ex);
            }
            final sq2 builder = new sq2();
            builder.a(checkAlgorithmIV.C());
            builder.b(checkAlgorithmIV.F().C());
            builder.c = nr2.a(template.G());
            return builder.c();
        }
        catch (Throwable throwable) {
            // Every failure, checked or not, leaves e unwrapped through sneakyThrow; the throw
            // keyword only satisfies the compiler, because sneakyThrow never returns.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public Object zza_2() {
        return ((z9_2) v9_2.c.get()).w();
    }

    /**
     * The message comes first and the condition second; the message is used only when the
     * condition is false.
     */
    public static void checkArgument(final String message, final boolean b) {
        if (b) {
            return;
        }
        throw new IllegalArgumentException(message);
    }

    /**
     * Zero passes; the exception for a negative value has no message.
     */
    public static void checkNonNegative(final int n) {
        if (n >= 0) {
            return;
        }
        throw new IllegalArgumentException();
    }

    public static void checkNotNull(final Object o, final String message) {
        if (o != null) {
            return;
        }
        throw new NullPointerException(message);
    }

    /**
     * Alternates characters starting with s, so s must be as long as s2 or one longer:
     * ("ace","bd") gives "abcde", ("ab","cd") gives "acbd", and ("a","bcd") throws.
     */
    public static String interleave(final String s, final String s2) {
        final int n = s.length() - s2.length();
        if (n >= 0 && n <= 1) {
            final StringBuilder sb = new StringBuilder(s.length() + s2.length());
            int i = 0;
            while (i < s.length()) {
                sb.append(s.charAt(i));
                if (s2.length() > i) {
                    sb.append(s2.charAt(i));
                }
                ++i;
            }
            return sb.toString();
        }
        throw new IllegalArgumentException("Invalid input received");
    }

    /**
     * Exactly one of the two completions is called: the result o when status.A0() is true,
     * otherwise the exception that x7_2.b builds from the status.
     */
    public static void completeTask(final Status status, final Object o, final TaskCompletionSource taskCallback) {
        if (status.A0()) {
            taskCallback.setResult(o);
            return;
        }
        taskCallback.setException(x7_2.b(status));
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is.
        throw (T) thrown;
    }
}
