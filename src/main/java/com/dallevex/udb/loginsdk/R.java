package com.dallevex.udb.loginsdk;

public final class R {
    private R() {}
}
