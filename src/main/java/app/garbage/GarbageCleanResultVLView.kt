/*
 * Fallback finish page. It inflates the plain finish layout with an explore-more button and tints
 * that button from the saved theme. On showFinishPage it pushes the result layout down the screen
 * and makes the button visible.
 */
package app.garbage

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.view.isVisible
import compat.ColorResolver
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.cms.activity.MultiActionClickListener2
import com.brilatia.aegon.garbage.activity.GarbageCleanResultView
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.utils.ScreenUtils
import com.brilatia.aegon.widgets.textview.RoundTextView
import com.brilatia.clean.activity.CleanMode
import com.zendedex.community.R
import garbage2.GarbageSizeUtils
import logging.Logger2
import theme.ThemeStyle

class GarbageCleanResultVLView(
    context: Context,
) : GarbageCleanResultView(context, null, 0) {

    companion object {
        private val LOG = Logger2("Garbage|GarbageCleanResultVLView")
    }

    private val goTipsHolder = lazy { findViewById<TextView>(R.id.clean_result_go_tips) }
    private val goTips: TextView by goTipsHolder

    private val exploreMoreHolder = lazy { findViewById<RoundTextView>(R.id.explore_more) }
    private val exploreMore: RoundTextView by exploreMoreHolder

    init {
        LayoutInflater.from(context).inflate(
            R.layout.page_garbage_clean_finish, this
        )
        exploreMore.setOnClickListener(MultiActionClickListener2(context, 5))
        // Night mode uses the theme's indicatorColor and day mode uses its singColor; both fall
        // back to the Green style's singColor when no theme is saved, and night mode does so also
        // when indicatorColor is null.
        if (GarbageSizeUtils.isNightMode()) {
            val theme = AppPreferences(context).getTheme()
            // When delegate is null, no colour is set.
            exploreMore.delegate?.setNormalColor(
                ColorResolver.resolve(
                    context,
                    theme?.indicatorColor ?: ThemeStyle.Green.singColor
                )
            )
        } else {
            val color = AppPreferences(context).getTheme() ?: ThemeStyle.Green
            exploreMore.delegate?.setNormalColor(ColorResolver.resolve(context, color.singColor))
        }
    }

    override fun showFinishPage(
        size: Long,
        ads: List<AppCardData>,
        source: CleanMode,
    ) {
        super.showFinishPage(size, ads, source)

        LOG.info("Garbage clean result VLView load fail.")

        // Top padding is 17% of the screen height: for example, 2000 px gives 340 px, which moves
        // the result content lower on the screen.
        cleanResultLayout.setPadding(
            0, (ScreenUtils.getScreenHeight(context) * 0.17).toInt(), 0, 0
        )
        exploreMore.isVisible = true
    }
}
