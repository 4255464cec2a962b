/*
 * An object that holds only a private logger tagged with its own name.
 */
package com.brilatia.aegon.pages

import logging.Logger2

object WebViewPerformanceReportZendeDex {

    private val logger = Logger2("WebViewPerformanceReportZendeDex")


}
