package com.yandex.varioqub.config.impl;

/**
 * The timings that TimingRecorder keeps, one counter per constant (by ordinal) and one duration
 * per name.
 */
public enum Metric {
    DEVICE_ID_ACQUIRE_TIME
}
