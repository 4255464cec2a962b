package com.brilatia.aegon.statistics.datong

/**
 * The tab_button_id that the clean main page's buttons report under (AigcPopupHelper.reportTabButtonClick):
 * index 2 is the scan-result button, 3 to 6 the four tool tiles, each named after its view.
 */
object DatongTabButtons {
    @JvmField
    val tabButtonIds: Map<Int, String> = mapOf(
        2 to "click_for_scan_result",
        3 to "mask_1",
        4 to "mask_2",
        5 to "mask_3",
        6 to "mask_4",
    )
}
