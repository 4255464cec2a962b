/*
 * Parses a serialized HMAC key for a crypto library's proto key serialization, and also serves as
 * a failure listener and a measurement value source. c accepts only the HmacKey type URL and
 * decodes the key bytes into ct2. It requires version 0, builds parameters through dr2 from the
 * proto and the serialization, then builds the key through yq2. onFailure resets the token
 * fallback in ContextSingleton, and zza_2 returns a value read from za_2.c.
 */
package com.brilatia.aegon.utils;

import com.google.android.gms.internal.ads.ct2;
import com.google.android.gms.internal.ads.ProtoKeySerialization;
import com.google.android.gms.internal.ads.dr2;
import com.google.android.gms.internal.ads.er2;
import com.google.android.gms.internal.ads.fr2;
import com.google.android.gms.internal.ads.gr2;
import com.google.android.gms.internal.ads.i00_2;
import com.google.android.gms.internal.ads.KeyParser;
import com.google.android.gms.internal.ads.qr2;
import com.google.android.gms.internal.ads.rb3;
import com.google.android.gms.internal.ads.sm2;
import com.google.android.gms.internal.ads.ww2;
import com.google.android.gms.internal.ads.MessageSchemaRegistry;
import com.google.android.gms.internal.ads.yq2;
import com.google.android.gms.internal.ads.zzgyg;
import com.google.android.gms.internal.measurement.ya_2;
import com.google.android.gms.internal.measurement.za_2;

import java.security.GeneralSecurityException;

import tasks.FailureListener;

public final class HmacKeyParser implements FailureListener, KeyParser, rb3, com.google.android.gms.measurement.internal.ValueSource {
    public HmacKeyParser() {
    }

    @Override
    public final i00_2 c(ProtoKeySerialization serialization) {
        try {
            // The type URL must match exactly. Any other URL throws IllegalArgumentException
            // outside the inner try, so it is not converted and the outer catch rethrows it
            // unchanged.
            if (serialization.a.equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
                try {
                    ww2 sharedInstance = ww2.b;
                    MessageSchemaRegistry sharedValue = MessageSchemaRegistry.c;
                    ct2 keyProto = ct2.F(serialization.c, ww2.c);
                    // Any version other than 0 throws GeneralSecurityException. The inner catch
                    // does not cover that type, so it reaches the caller as is.
                    if (keyProto.C() == 0) {
                        dr2 parametersBuilder = new dr2();
                        parametersBuilder.a(keyProto.H().f());
                        parametersBuilder.b(keyProto.G().C());
                        parametersBuilder.c = (er2) qr2.b.b(keyProto.G().D());
                        parametersBuilder.d = (fr2) qr2.a.b(serialization.e);
                        gr2 parameters = parametersBuilder.c();
                        yq2 yq2 = new yq2();
                        yq2.a = parameters;
                        yq2.b = sm2.a(keyProto.H().a());
                        yq2.c = serialization.f;
                        return yq2.a();
                    }
                    throw new GeneralSecurityException("Only version 0 keys are accepted");
                } catch (zzgyg | IllegalArgumentException e) {
                    throw new GeneralSecurityException("Parsing HmacKey failed");
                }
            } else {
                throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        // Any failure resets the fallback to the empty string, so getFirebaseToken returns ""
        // while the application has no token.
        ContextSingleton.cachedValue = "";
    }

    @Override
    public final Object zza_2() {
        return ((ya_2) za_2.c.get()).X();
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, and the cast is erased, so the
        // original exception object is thrown unchanged. The return type exists only so callers
        // can write throw rethrow(...).
        throw (T) thrown;
    }
}
