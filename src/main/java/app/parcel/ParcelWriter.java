/*
 * Writes typed fields into an Android Parcel as header-plus-payload records. It also holds a
 * one-time static sample-mode setting and implementations of the two interfaces it declares. Every
 * header is one int whose low 16 bits carry the field id. Fixed-size values put their byte size in
 * the high 16 bits, while variable-size values put 0xffff there and follow it with a length int
 * that finishHeader back-fills once the payload is written. Each beginHeader call must be paired
 * with a finishHeader call on the same parcel, with no other header started between them. Null
 * values write nothing, or with writeNull a header of size zero.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.ProtoParametersSerialization;
import com.google.android.gms.internal.ads.KeyParameters;
import com.google.android.gms.internal.ads.AesEaxParametersBuilder;
import com.google.android.gms.internal.ads.ImmutableBytes;
import com.google.android.gms.internal.ads.KeyTemplate;
import com.google.android.gms.internal.ads.AesEaxVariantParser;
import com.google.android.gms.internal.ads.AesEaxKeyFormat;
import com.google.android.gms.internal.ads.ParametersParser;
import com.google.android.gms.internal.ads.ww2;
import com.google.android.gms.internal.ads.MessageSchemaRegistry;
import com.google.android.gms.internal.ads.zzgyg;
import com.google.android.gms.internal.measurement.gb_2;
import com.google.android.gms.internal.measurement.jb_2;
import com.google.android.gms.measurement.internal.ValueSource;

import java.security.GeneralSecurityException;
import java.util.List;

public final class ParcelWriter implements ParametersParser, ValueSource {

    /**
     * Current sample mode, starting at 0; once setEidSampleMode has stored 1, 2 or 3, that method
     * only accepts the same value again.
     */
    public static int eidSampleMode;

    /**
     * Accepts only 1, 2 or 3 and throws UnsupportedOperationException for anything else.
     * Synchronized so concurrent callers of this method cannot both see the unset state and store
     * different modes. Example: from the default 0, passing 2 stores 2; a later 2 changes nothing,
     * while a later 3 throws "already set same rate".
     */
    public static synchronized void setEidSampleMode(final int newEidSampleMode) {
        final int mode = newEidSampleMode;

        if (mode == 1 || mode == 2 || mode == 3) {

            if (ParcelWriter.eidSampleMode == 1) {
                if (mode == 2 || mode == 3) {
                    throw new UnsupportedOperationException("already set separately rate");
                }
            } else if (ParcelWriter.eidSampleMode == 2) {
                if (mode == 1 || mode == 3) {
                    throw new UnsupportedOperationException("already set same rate");
                }
            } else if (ParcelWriter.eidSampleMode == 3) {
                if (mode == 1 || mode == 2) {
                    throw new UnsupportedOperationException("already set same rate number");
                }
            } else {
                // Reached only when the stored mode is outside 1 to 3, such as the initial 0.
                ParcelWriter.eidSampleMode = mode;
            }

        } else {
            throw new UnsupportedOperationException("eid sample mode set error");
        }


    }

    /**
     * Returns X() of the value held in gb_2.c, cast to jb_2; a value of another type fails with
     * ClassCastException.
     */
    @Override
    public Object zza_2() {
        return ((jb_2) gb_2.c.get()).X();
    }

    /**
     * Builds AES-EAX parameters from a serialized key template. It checks the type URL, parses the
     * key format from the template's H() bytes, copies keyFormat.C() and keyFormat.F().C() into
     * the builder, sets the variant from the template's G() value and builds. Any exception,
     * checked or not, leaves unwrapped through sneakyRethrow.
     */
    @Override
    public KeyParameters e(ProtoParametersSerialization protoSerialization) {
        try {
            KeyTemplate keyData = protoSerialization.b;
            // A template for any other key type is rejected here before its bytes are parsed.
            if (!keyData.I().equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
                throw new IllegalArgumentException("Wrong type URL in call to AesEaxProtoSerialization.parseParameters: ".concat(String.valueOf(keyData.I())));
            }
            AesEaxKeyFormat keyFormat;
            try {
                ImmutableBytes keyValue = keyData.H();
                ww2 cachedRegistry = ww2.b;
                MessageSchemaRegistry generatedRegistry = MessageSchemaRegistry.c;
                keyFormat = AesEaxKeyFormat.E(keyValue, ww2.c);
            } catch (zzgyg e) {
                throw new GeneralSecurityException("Parsing AesEaxParameters failed: ", e);
            }
            AesEaxParametersBuilder builder = new AesEaxParametersBuilder();
            builder.b(keyFormat.C());
            builder.a(keyFormat.F().C());
            builder.c();
            builder.d = AesEaxVariantParser.a(keyData.G());
            return builder.d();
        } catch (Throwable thrown) {
            // Lets GeneralSecurityException escape even though e declares no checked exceptions.
            throw sneakyRethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers put throw in front of the call so the
        // compiler sees that path end.
        throw (T) thrown;
    }

    public static void writeBundle(Parcel parcel, int i, Bundle bundle) {
        // A null bundle writes no header at all, so a reader finds the field absent rather than
        // empty.
        if (bundle == null) {
            return;
        }
        int j = beginHeader(i, parcel);
        parcel.writeBundle(bundle);
        finishHeader(j, parcel);
    }

    public static void writeByteArray(Parcel parcel, int i, byte[] bytes, boolean writeNull) {
        if (bytes == null) {
            if (writeNull) {
                // A size-0 header with no payload records an explicit null, distinct from the
                // field being absent.
                writeSmallHeader(parcel, i, 0);
            }
        } else {
            int j = beginHeader(i, parcel);
            parcel.writeByteArray(bytes);
            finishHeader(j, parcel);
        }
    }

    public static void writeDouble(Parcel parcel, int i, Double d) {
        if (d == null) {
            return;
        }
        // Example: field 3 gives the header 3 | (8 << 16) = 0x00080003, followed by the 8-byte
        // value.
        writeSmallHeader(parcel, i, 8);
        parcel.writeDouble(d.doubleValue());
    }

    public static void writeStrongBinder(Parcel parcel, int i, IBinder iBinder) {
        if (iBinder == null) {
            return;
        }
        int j = beginHeader(i, parcel);
        parcel.writeStrongBinder(iBinder);
        finishHeader(j, parcel);
    }

    public static void writeInteger(Parcel parcel, int i, Integer num) {
        if (num == null) {
            return;
        }
        writeSmallHeader(parcel, i, 4);
        // Same layout as writeDouble, with a 4-byte size.
        parcel.writeInt(num.intValue());
    }

    public static void writeLong(Parcel parcel, int i, Long l) {
        if (l == null) {
            return; // should not write anything here
        }
        writeSmallHeader(parcel, i, 8);
        parcel.writeLong(l.longValue());
    }

    public static void writeParcelable(Parcel parcel, int i, Parcelable parcelable, int flags, boolean writeNull) {
        if (parcelable == null) {
            if (writeNull) {
                writeSmallHeader(parcel, i, 0);
            }
        } else {
            int j = beginHeader(i, parcel);
            // Flags go unchanged to the parcelable, whose output length finishHeader measures
            // afterwards.
            parcelable.writeToParcel(parcel, flags);
            finishHeader(j, parcel);
        }
    }

    public static void writeString(Parcel parcel, int i, String str, boolean writeNull) {
        if (str == null) {
            if (writeNull) {
                writeSmallHeader(parcel, i, 0);
            }
        } else {
            int j = beginHeader(i, parcel);
            parcel.writeString(str);
            finishHeader(j, parcel);
        }
    }

    public static void writeStringArray(Parcel parcel, int i, String[] strings) {
        if (strings == null) {
            return;
        }
        int j = beginHeader(i, parcel);
        parcel.writeStringArray(strings);
        finishHeader(j, parcel);
    }

    public static void writeStringList(Parcel parcel, int i, List<String> list) {
        if (list == null) {
            return;
        }
        int j = beginHeader(i, parcel);
        parcel.writeStringList(list);
        finishHeader(j, parcel);
    }

    public static void writeParcelableArray(Parcel parcel, int i, Parcelable[] parcelables, int flags) {
        if (parcelables == null) {
            return;
        }
        int j = beginHeader(i, parcel);
        int length = parcelables.length;
        // The element count comes first so a reader knows how many entries follow, nulls included.
        parcel.writeInt(length);
        for (int index = 0; index < length; index = index + 1) {
            Parcelable parcelable = parcelables[index];
            if (parcelable == null) {
                // A lone 0 marks a null element; no length or payload follows it.
                parcel.writeInt(0);
            } else {
                // k is the placeholder position and l the payload start; after writing, m is the
                // end, so m - l is the payload size. Example: k = 40, l = 44, m = 64 writes 20 at
                // position 40, then resumes at 64.
                int k = parcel.dataPosition();
                parcel.writeInt(1); // placeholder, overwritten with the length below
                int l = parcel.dataPosition();
                parcelable.writeToParcel(parcel, flags);
                int m = parcel.dataPosition();
                parcel.setDataPosition(k);
                parcel.writeInt(m - l);
                parcel.setDataPosition(m);
            }
        }
        finishHeader(j, parcel);
    }


    /**
     * Same layout as writeParcelableArray, but the list's own size is written and each element is
     * written with flags 0 rather than caller-supplied flags.
     */
    public static void writeParcelableList(Parcel parcel, int i, List<? extends Parcelable> list, boolean writeNull) {
        if (list == null) {
            if (writeNull) {
                writeSmallHeader(parcel, i, 0);
            }
            return;
        }
        int j = beginHeader(i, parcel);
        int l = list.size();
        parcel.writeInt(l);
        for (int index = 0; index < l; index = index + 1) {
            Parcelable parcelable = list.get(index);
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                int k = parcel.dataPosition();
                parcel.writeInt(1); // placeholder, overwritten with the length below
                int m = parcel.dataPosition();
                parcelable.writeToParcel(parcel, 0);
                int n = parcel.dataPosition();
                parcel.setDataPosition(k);
                parcel.writeInt(n - m);
                parcel.setDataPosition(n);
            }
        }
        finishHeader(j, parcel);

    }

    // Writes a field header with a length placeholder and returns the position after it.
    public static int beginHeader(int i, Parcel parcel) {
        // OR-ing 0xffff0000 replaces the high 16 bits with 0xffff, the marker that a length int
        // follows; for field 2 the header is 0xffff0002. The 0 written next is the placeholder
        // that finishHeader overwrites.
        parcel.writeInt(i | 0xffff0000);
        parcel.writeInt(0);
        // The returned position is the payload start, which finishHeader needs to find the
        // placeholder four bytes earlier.
        return parcel.dataPosition();
    }

    // Fills in the length of the field that starts at the given position.
    public static void finishHeader(int i, Parcel parcel) {
        int k = parcel.dataPosition();
        // Example: a payload starting at 108 and ending at 140 writes 32 at position 104, then
        // moves back to 140 so later writes append.
        parcel.setDataPosition(i - 4);
        parcel.writeInt(k - i);
        parcel.setDataPosition(k);
    }


    /**
     * Writes one header int with the size in the high 16 bits and no length int. The id must fit
     * in 16 bits, because higher bits would mix into the size. The size must stay below 0xffff,
     * the marker that beginHeader uses.
     */
    public static void writeSmallHeader(Parcel parcel, int i, int fieldSize) {
        parcel.writeInt(i | (fieldSize << 16));
    }
}
