/*
 * Holds a single shared Logger2 tagged "ScheduleUtilsLog".
 */
package app.schedule

import logging.Logger2

object ScheduleUtils {
    val LOG = Logger2("ScheduleUtilsLog")
}
