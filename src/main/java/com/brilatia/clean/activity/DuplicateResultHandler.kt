/*
 * Reacts to a new duplicate detection result on DuplicateCleanActivity by revealing the list,
 * showing the total size and the duplicate count, and configuring the delete button. With no
 * duplicates, the button is dimmed, unclickable and shows a zero size. Otherwise it shows the
 * size, becomes fully opaque, and opens the delete confirmation through mode 0 of
 * ActivityActionHandler.
 */
package com.brilatia.clean.activity

import app.clean.ViewUtils.showView
import app.clean.ViewUtils.setOnClickAction
import android.view.View
import android.widget.TextView
import app.settings.SettingsManager
import app.clean.CleanFileItem
import com.brilatia.clean.duplicate.DuplicateDetectUtils
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.z0_2
import garbage2.GarbageSizeUtils
import app.clean.DensityUtils
import app.clean.ViewUtils

class DuplicateResultHandler(
    private val activity: DuplicateCleanActivity
) : Function1<Map<String, Map<String, List<CleanFileItem>>>?, Unit>{

    override fun invoke(map: Map<String, Map<String, List<CleanFileItem>>>?) {
        activity.showingRecycler = true
        activity.recyclerView.visibility = View.VISIBLE
        activity.reportViews()

        z0_2.b("DuplicateCleanActivityLog|DuplicateCleanLog", "重复文件检测变化. 重复类别数:" + DuplicateDetectUtils.calculateDuplicateSize(map!!, false))

        // The pair's first value is the size passed to the formatters and stored as cleanSize, and
        // its second is the duplicate count; the map must be non-null, since the !! above throws
        // otherwise.
        val calculateDuplicateSize = DuplicateDetectUtils.calculateDuplicateSize(map, false)
        (activity.headerView as TextView).text = GarbageSizeUtils.formatSize(calculateDuplicateSize.first, "0.#")


        val size = calculateDuplicateSize.second
        (activity.placeholderView as TextView).text =
            if (SettingsManager.getAppLocale().language == "ru") {
                var string = "файлов"
                // In the Russian plural, counts ending in 1 get файл, counts ending in 2 to 4 get
                // файла, and all others get файлов; 5 to 20, and any count whose last two digits
                // are 11 to 14, skip the check, so 21 gives файл, 3 gives файла, and 12 and 112
                // keep файлов.
                if ((5 > size || size >= 21) && size % 100 !in 11..14) {
                    if (java.lang.String.valueOf(size).endsWith("1")) {
                        string = "файл"
                    } else if (arrayOf<Char>('2', '3', '4').contains(
                            java.lang.String.valueOf(
                                size
                            ).last()
                        )
                    ) {
                        string = "файла"
                    }
                }
                String.format(activity.getString(R.string.duplicate_file_num_ru), java.lang.String.valueOf(size), string)
            } else {
                String.format(activity.getString(R.string.duplicate_file_num), java.lang.String.valueOf(size))
            }

        activity.deleteButton.showView()

        // With zero duplicates the button stays visible but cannot be clicked, shows a zero size,
        // and resets cleanSize before the button is reported.
        if (calculateDuplicateSize.second == 0) {
            activity.deleteButton.isClickable = false

            val deleteButton = activity.deleteButton
            val sizeUnit = activity
            deleteButton.text = String.format(
                DensityUtils.getFormatString(R.string.delete_select_garbage, sizeUnit),
                0
            )

            activity.cleanSize = 0L
            activity.reportDeleteButton()
            activity.deleteButton.alpha = 0.3f
        } else {
            activity.loadingView.hideAll()
            activity.deleteButton.alpha = 1.0f
            val deleteButton = activity.deleteButton
            val sizeUnit = activity
            deleteButton.text = String.format(
                DensityUtils.getFormatString(R.string.delete_select_garbage, sizeUnit),
                GarbageSizeUtils.formatSizeWithUnit(calculateDuplicateSize.first)
            )
            activity.cleanSize = calculateDuplicateSize.first
            activity.reportDeleteButton()
            // Clicks go through mode 0 of ActivityActionHandler, which builds the deletion dialog
            // from the current selection.
            activity.deleteButton.setOnClickAction { ActivityActionHandler(activity, 0)(it) }
        }

    }
}
