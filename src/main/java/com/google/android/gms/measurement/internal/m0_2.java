package com.google.android.gms.measurement.internal;

import android.view.View;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Small view and session helpers of the app (kept under this package name by the shrinker): i()
 * makes the id of one page session, j(view, block) runs block on each click of view.
 */
public final class m0_2 {

    private m0_2() {
    }

    /** A new, random id for one page session (the web pages report their loads under it). */
    public static String i() {
        return UUID.randomUUID().toString();
    }

    /** Runs block each time view is clicked, in place of any earlier click listener. */
    public static void j(View view, Function0<Unit> block) {
        view.setOnClickListener(v -> block.invoke());
    }
}
