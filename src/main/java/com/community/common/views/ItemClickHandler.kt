package com.community.common.views

import logging.Logger2

/**
 * An owner of request callbacks (AnalyticsLogger, RequestResultCallback) that logs their failures.
 */
interface ItemClickHandler {
    val logger: Logger2
}
