package com.google.android.gms.measurement.internal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One-line view setters that the app's views call: background colour, background resource, image
 * resource and text colour, each with the value first or the view first as the callers pass them.
 */
public final class ViewSetters {
    private ViewSetters() {
    }

    /** Sets the view's background colour. */
    public static void j(int color, View view) {
        view.setBackgroundColor(color);
    }

    /** Sets the view's background drawable resource. */
    public static void k(int drawableRes, View view) {
        view.setBackgroundResource(drawableRes);
    }

    /** Sets the image view's drawable resource. */
    public static void l(ImageView imageView, int drawableRes) {
        imageView.setImageResource(drawableRes);
    }

    /** Sets the text view's text colour. */
    public static void m(TextView textView, int color) {
        textView.setTextColor(color);
    }
}
