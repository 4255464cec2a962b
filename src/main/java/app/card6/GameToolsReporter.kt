package app.card6

import android.content.Context
import android.view.View
import androidx.room.o_2
import com.brilatia.aegon.aigc.AigcEventReporter
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import report.ReportPolicy

/**
 * Report statistics for the Game Tools feature.
 */
object GameToolsReporter {

    /** Source scenes reported as search_game_tools. */
    private val SEARCH_SCENE_IDS = setOf(6009L, 6077L, 6023L, 6024L, 6164L)
    /** Source scenes that map to app_detail_game_tools. */
    private val DETAIL_SCENE_IDS = setOf(6007L, 6008L, 6095L, 6097L)
    /** Source scenes that map to game_tools. */
    private val STORE_SCENE_IDS = setOf(6004L)
    /** Page names that should behave as install_success_game_tools. */
    private val INSTALL_PAGE_NAMES = setOf("page_install", "page_install_recommend")

    /**
     * Build the {@code source_param} field.
     *
     * Combine source fields as: scene|module_name|position|model_type.
     */
    fun buildSourceParam(context: Context, overrideParam: String? = null): String {
        // Return the override when it is not blank.
        overrideParam?.takeIf { it.isNotBlank() }?.let { return it }

        // Read source data from BaseActivity.
        val activity = context as? BaseActivity
        // Contexts that are not a BaseActivity, or that carry no sourceData, report "direct".
        val sourceData = activity?.searchParams ?: return "direct"
        // Empty or skipped fields are dropped rather than left blank. For example, scene 6009,
        // module "search", blank position and model type 3 give "6009|search|3". Field positions
        // in the result are therefore not fixed.
        return buildList {
            // Scenes 6000 and 0 are never included in the joined value.
            if (sourceData.sourceScene != 6000L && sourceData.sourceScene != 0L) {
                add(sourceData.sourceScene.toString())
            }
            if (!sourceData.sourceModuleName.isNullOrBlank()) {
                add(sourceData.sourceModuleName)
            }
            if (!sourceData.sourcePosition.isNullOrBlank()) {
                add(sourceData.sourcePosition)
            }
            if (sourceData.sourceModelType > 0) {
                add(sourceData.sourceModelType.toString())
            }
        }.joinToString("|").ifBlank { "direct" }
    }

    /**
     * Resolve module_name dynamically from the current page.
     */
    fun resolvePageModule(context: Context): String {
        val baseActivity = context as? BaseActivity
        val sceneId = baseActivity?.getSceneId() ?: 0L
        val subPageName = baseActivity?.getPageName().orEmpty()

        // Branch order matters. A search scene or page wins over a detail sub-page, and detail
        // wins over install and store. Any other page, for example "page_cart", becomes
        // "page_cart_game_tools". A non-BaseActivity context becomes "_game_tools".
        return when {
            sceneId in SEARCH_SCENE_IDS || subPageName == "page_search" -> "search_game_tools"
            sceneId in DETAIL_SCENE_IDS ||
                subPageName == "page_detail" ||
                subPageName == "page_detail_new1" ||
                subPageName.startsWith("page_detail") -> "app_detail_game_tools"
            subPageName in INSTALL_PAGE_NAMES -> "install_success_game_tools"
            sceneId in STORE_SCENE_IDS || subPageName == "page_store" ||
                subPageName == "page_home" -> "game_tools"
            else -> "${subPageName}_game_tools"
        }
    }

    /**
     * Normalize the tools_type field.
     */
    fun normalizeGameName(gameName: String?): String? {
        // Only these two keys are rewritten. Any other value, including null, passes through
        // unchanged.
        return when (gameName) {
            "brawl_stars" -> "brawl stars"
            "clash_royale" -> "clash royale"
            else -> gameName
        }
    }

    /**
     * Report key_highlights.
     *
     * Fixed parameters: model_type=1593, module_name=game_tools.
     */
    fun reportHighlights(context: Context, highlightsView: View, gameName: String?) {
        val moduleName = resolvePageModule(context)
        // module_name stays fixed at "game_tools". The page-specific module is sent as the
        // source_param override instead.
        val params = hashMapOf<String, Any?>(
            "model_type" to 1593,
            "module_name" to "game_tools",
            "tools_type" to normalizeGameName(gameName),
            "source_param" to buildSourceParam(context, moduleName)
        )

        DatongTracker.setElementParams(highlightsView, "key_highlights", params, false)

        // Set the element's report policy to REPORT_NONE.
        o_2.j(highlightsView, ReportPolicy.REPORT_NONE)
    }

    /**
     * Report the exposure of a tools card (roblox_trade, daily_gift, delta_site).
     */
    fun reportCardExposure(itemView: View, elementId: String, context: Context, data: AppCardData) {
        val params = hashMapOf<String, Any>().apply {
            AigcEventReporter.putEntries(1593, "model_type", "module_name", "game_tools", this)
        }
        // Element ids other than these three report an empty tools_type.
        params["tools_type"] = when (elementId) {
            "roblox_trade" -> "tradekitsune"
            "daily_gift" -> "daily lottery"
            "delta_site" -> "delta force"
            else -> ""
        }
        // The resolved page module is passed as the override, taking the place of the joined
        // source data.
        params["source_param"] = buildSourceParam(context, resolvePageModule(context))
        DatongTracker.setElementParams(itemView, elementId, params, false)
        // The key combines the element id and the card position, for example "daily_gift_3".
        o_2.m(itemView, "${elementId}_${data.position}")
    }
}
