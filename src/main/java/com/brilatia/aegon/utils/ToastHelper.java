package com.brilatia.aegon.utils;

import logging.Logger;

/** The logger that the card views use for their toast and error messages. */
public final class ToastHelper {

    public static final Logger logger = new Logger("ToastHelper");

    private ToastHelper() {
    }
}
