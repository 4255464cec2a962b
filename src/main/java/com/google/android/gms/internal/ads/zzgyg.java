package com.google.android.gms.internal.ads;

import java.io.IOException;

/** A protocol message could not be parsed from its bytes. */
public class zzgyg extends IOException {
    public zzgyg(String message) {
        super(message);
    }
}
