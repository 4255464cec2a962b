package com.brilatia.aegon.plugin.topon.api1;

public final class R {
    private R() {
    }
}
