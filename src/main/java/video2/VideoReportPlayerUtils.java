/*
 * Static helpers: one writes an object's class name and identity hash into a builder, one reads a
 * public field by reflection as an int; it also acts as a ValueSource.
 */
package video2;

import com.google.android.gms.internal.measurement.v9_2;
import com.google.android.gms.internal.measurement.z9_2;
import com.google.android.gms.measurement.internal.ValueSource;
import com.google.android.gms.measurement.internal.z0_2;

import support.SupportInterface;

import java.lang.reflect.Field;

public final class VideoReportPlayerUtils implements ValueSource, SupportInterface {
    public static int reflectedIntG;
    public static int reflectedIntF;
    public static int reflectedIntE;
    public static int reflectedIntD;
    public static int reflectedIntC;
    public static int reflectedIntB;

    /**
     * 辅助方法：追加对象的类名与标识哈希
     */
    public static void appendObjectIdentity(StringBuilder builder, Object obj) {
        if (obj == null) {
            builder.append("null");
        } else {
            String simpleName = obj.getClass().getSimpleName();

            // Anonymous classes have an empty simple name, so the text after the last dot is used:
            // "com.a.Foo$1" gives "Foo$1".
            if (simpleName.length() <= 0) {
                String name = obj.getClass().getName();
                int lastDot = name.lastIndexOf('.');
                simpleName = lastDot > 0 ? name.substring(lastDot + 1) : name;
            }

            builder.append(simpleName);
            builder.append('{');
            builder.append(Integer.toHexString(System.identityHashCode(obj)));
        }
    }

    public static int getStaticIntField(String className, String... fieldNames) {
        try {
            Class<?> clazz = Class.forName(className);

            // Names are tried in order and the first existing public field wins; missing names are
            // skipped.
            for (String fieldName : fieldNames) {
                Field field;
                try {
                    field = clazz.getField(fieldName);
                } catch (Exception e) {
                    field = null;
                }

                if (field != null) {
                    // Static fields ignore the instance argument; a non-Integer value throws
                    // ClassCastException, logged by the outer catch.
                    return (Integer) field.get(field);
                }
            }
        } catch (Exception e) {
            z0_2.k("video.VideoReportPlayerUtils", "getStaticFiledFromClass," + e.toString());
        }
        // -1 also comes back for an unknown class, no matching name or an empty name list.
        return -1;
    }

    @Override
    public Object zza_2() {
        return ((z9_2) v9_2.c.get()).l();
    }
}
