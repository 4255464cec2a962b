/*
 * Zero-argument factory whose integer id picks one object: a CouponViewMode, a configured Gson, a
 * MiniGameDialogCountConfig with all three counts zero, an empty MutableLiveData, a reflective
 * Field, or, for any other id, a SavingsRecordAdapter.
 */
package com.brilatia.aegon.coupon.manager;

import androidx.lifecycle.MutableLiveData;

import com.brilatia.aegon.coupon.viewmode.CouponViewMode;
import com.brilatia.aegon.minigames.dialog.MiniGameDialogCountConfig;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;

import kotlin.jvm.functions.Function0;
import wallet.ui.SavingsRecordAdapter;

public final class CouponManagerFactory implements Function0 {
    public final int classId;

    public CouponManagerFactory(int classId) {
        this.classId = classId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return new CouponViewMode();
            case 1:
                // Only fields marked with Gson's Expose annotation are serialized, and camelCase
                // field names map to lower-case underscore names, so a field userName is written
                // and read as user_name.
                return new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
            case 2:
                return new MiniGameDialogCountConfig(0, 0, 0);
            case 3:
                return new MutableLiveData();
            case 4:
                // Reflective access to the value of RemoteViews' ReflectionAction; null when unavailable
                Field field = null;
                // Any exception, such as the class or field not being found, is swallowed and
                // leaves field null.
                try {
                    Field declaredField = Class.forName("android.widget.RemoteViews$ReflectionAction").getDeclaredField("value");
                    // setAccessible lets callers read the field even though it is not public.
                    declaredField.setAccessible(true);
                    field = declaredField;
                } catch (Exception unused) {
                }
                return field;
            default:
                return new SavingsRecordAdapter();
        }
    }
}
