package com.brilatia.aegon.app.client;

/** Which outside caller woke the app process up; reported by AppClientStats by ordinal. */
public enum AppCallerType {
    APP_2_PROCESS_ALIVE,
    APP_CONTENT_PROVIDER_14
}
