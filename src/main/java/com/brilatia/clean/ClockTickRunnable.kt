/*
 * Its run reads the system clock twice and discards both readings.
 */
package com.brilatia.clean

class ClockTickRunnable : Runnable {

    override fun run() {
        System.currentTimeMillis()
        System.currentTimeMillis()
    }

}
