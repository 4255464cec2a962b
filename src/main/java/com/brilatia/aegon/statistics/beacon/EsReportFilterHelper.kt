/*
 * Defines one top-level Logger2 instance with the tag EsReportFilterHelper.
 */
package com.brilatia.aegon.statistics.beacon

import logging.Logger2

val EsReportFilterHelper = Logger2("EsReportFilterHelper")
