package com.belrenor.error;

import android.util.SparseArray;

/**
 * Stand-in for the ad SDK's table of error messages by code, which no registry serves: ads are
 * not served here, so the table is empty.
 */
public final class ErrorNotifier {
    public static final SparseArray<String> messages = new SparseArray<>();

    private ErrorNotifier() {
    }
}
