/*
 * Runnable whose run method returns immediately with no effect.
 */
package com.brilatia.aegon.utils;

public final class NoOpRunnable implements Runnable {

    @Override
    public final void run() {
    }
}
