/*
 * Collects guide items, listeners and card reporting fields through chained setters, then builds a
 * GuideController and puts its layout on an activity's window. When guideCategory is set,
 * buildWithListeners wraps the show, dismiss and click callbacks in reporting wrappers before
 * create hands everything to the controller. show reuses the controller's layout if it already has
 * one. Otherwise it makes a GuideLayout, adds the show callback to its pre-draw listeners and the
 * dismiss callback to its detach listeners. It then re-parents the layout onto the decor view.
 */
package app.meldavio

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.guide2.GuideCallback
import app.guide2.GuideStepCallback
import com.brilatia.aegon.app.client.KeepLiveConfigHandler
import com.brilatia.components.guide.GuideClickListener
import com.brilatia.components.guide.GuideController
import com.brilatia.components.guide.GuideItem
import com.brilatia.components.guide.GuideLayout
import java.lang.ref.WeakReference

class GuideBuilder {

    private val items = mutableListOf<GuideItem>()
    var guideType: Int? = null
        private set

    var onShowListener: GuideCallback? = null
    var onClickListener: GuideStepCallback? = null
    var onDismissListener: GuideCallback? = null

    var guideCategory: String? = null
    var modelType: Int? = null
    var moduleName: String? = null
    var position: Int? = null
    /**
     * Held weakly so the builder does not keep the view alive; GuideExposureListener reads it with
     * get(), which returns null once the view is collected.
     */
    var targetView: WeakReference<View>? = null
    var extraParams: HashMap<String, Any>? = null
        private set

    fun setGuideType(type: Int): GuideBuilder {
        guideType = type
        return this
    }

    fun setExtraParams(params: HashMap<String, Any>?): GuideBuilder {
        extraParams = params
        return this
    }

    fun addItems(vararg item: GuideItem): GuideBuilder {
        items.addAll(item)
        return this
    }

    fun setTargetView(view: View): GuideBuilder {
        targetView = WeakReference(view)
        return this
    }

    fun setCardModule(modelType: Int, position: Int, moduleName: String): GuideBuilder {
        // Setting a category is what makes buildWithListeners add the reporting wrappers.
        guideCategory = "card"
        this.modelType = modelType
        this.moduleName = moduleName
        this.position = position
        return this
    }

    /**
     * Position starts at 1, so exposure params carry position 1 unless setCardModule replaces it.
     */
    init {
        position = 1
    }

    /**
     * Each wrapper wraps whatever the property holds at call time, so a second call wraps the
     * existing wrappers again.
     */
    fun buildWithListeners(): GuideController {
        guideCategory?.also {
            onShowListener = GuideExposureListener(this, onShowListener)
        }
        guideCategory?.also {
            onDismissListener = GuideImpEndListener(onDismissListener)
        }
        guideCategory?.also {
            onClickListener = KeepLiveConfigHandler(onClickListener)
        }
        return create()
    }

    /**
     * Hands the builder's own items list to the controller; guideType may still be null here.
     */
    fun create(): GuideController {
        return GuideController(
            items,
            onShowListener,
            onDismissListener,
            onClickListener,
            guideType
        )
    }

    fun show(activity: Activity): GuideController {
        buildWithListeners().also { controller ->
            if (controller.guideLayout == null) {
                val guideLayout = GuideLayout(
                    activity,
                    controller.items,
                    controller.guideType ?: GuideLayout.DEFAULT_MASK_COLOR,
                    controller
                )
                controller.guideLayout = guideLayout
                controller.onShowListener?.also {
                    guideLayout.preDrawListeners.add(it)
                }
                controller.onDismissListener?.also {
                    guideLayout.detachListeners.add(it)
                }
                guideLayout.setOnClickListener(GuideClickListener(controller, 0))
            }
            controller.activity = activity
            // A View can have only one parent, and addView throws IllegalStateException otherwise,
            // so the layout is detached from any earlier parent first.
            controller.guideLayout?.also { guideLayout ->
                guideLayout.parent?.also {
                    (it as ViewGroup).removeView(guideLayout)
                }
                // The decor view is the window's root, so the guide covers the whole window.
                val parentView =
                    (activity.window.decorView as ViewGroup)
                parentView.addView(guideLayout)
            }
            return controller
        }
    }

}
