/*
 * Supplies one of three objects on each invoke, chosen by kind. Kind 0 gives TextView's private
 * mTransformed field opened for reflective access, or null if the lookup or access change throws.
 * Kind 1 gives a Gson configured for underscore field names. Any other kind gives a new
 * SharedObjectFactory. Nothing is cached, so every call builds its result anew.
 */
package com.brilatia.aegon.widgets;

import android.widget.TextView;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;

import kotlin.jvm.functions.Function0;

import sf.SharedObjectFactory;

public final class ChatGptItem implements Function0 {

    public final int kind;

    public ChatGptItem(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                try {
                    Field field = TextView.class.getDeclaredField("mTransformed");
                    field.setAccessible(true);
                    return field;
                } catch (Throwable th) {
                    return null;
                }
            case 1:
                GsonBuilder gsonBuilder = new GsonBuilder();
                // Maps a Java field such as iconUrl to the JSON key icon_url, both when writing
                // and when parsing.
                gsonBuilder.setFieldNamingPolicy(
                        FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
                return gsonBuilder.create();
            default:
                return new SharedObjectFactory();
        }
    }
}
