/*
 * Its run method always throws a NullPointerException, since throwing null does that.
 */
package com.brilatia.aegon.pages;

public final class ThrowingRunnable implements Runnable {
    public ThrowingRunnable() {
    }

    @Override
    public final void run() {
        throw null;
    }
}
