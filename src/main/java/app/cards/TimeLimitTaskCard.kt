/*
 * Shows a time-limit task view as the whole card body, with no header, and ties that view's
 * countdown timer to the card lifecycle. bindData sets 16 dp start and end margins, a top margin
 * of 0 dp for the first item or 12 dp otherwise, and then passes the data to the view. Pause and
 * destroy cancel the timer. Resume starts the countdown again only if it is not already running.
 * The bound flag makes startLimitTask expand the view only once until the card is destroyed.
 */
package app.cards

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.clean.DensityUtils
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.community.common.views.CmtyTimeLimitTaskView
import com.google.android.gms.measurement.internal.ViewSetters
import com.google.android.gms.measurement.internal.z0_2
import app.card5.BaseAppCard
import app.card5.CardDef

class TimeLimitTaskCard(context:Context,cardDef: CardDef
):BaseAppCard(context,cardDef) {
    //限时任务单元格View，使用kotlin懒加载
    private val limitTaskView by lazy {CmtyTimeLimitTaskView(context, null)}
    /**
     * Becomes true after startLimitTask expands the view, and is cleared in onCardDestroyed so
     * that a later call expands it again.
     */
    private var bound = false
    
    override fun createHeaderView(holder: RecyclerView.RecycledViewPool?): View? {
        return null
    }

    override fun createContentView(holder: RecyclerView.RecycledViewPool?): View {
        return limitTaskView
    }

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        if (data.config["parent_page"] == "point_center") {
            ViewSetters.j(0, cardContainer)
        } else {
            ViewSetters.j(0, cardContainer)
        }
        // Margins change only when the view already has LinearLayout params. Any other params
        // object, or null, is written back as it was.
        val layoutParams = limitTaskView.layoutParams
        if (layoutParams is LinearLayout.LayoutParams) {
            layoutParams.marginStart = DensityUtils.dpToPx(context, 16)
            layoutParams.marginEnd = DensityUtils.dpToPx(context, 16)
            // For example, position 0 gets no top gap, and positions 1, 2 and later each get 12 dp
            // above them.
            if (data.position == 0) {
                layoutParams.topMargin = DensityUtils.dpToPx(context, 0)
            } else {
                layoutParams.topMargin = DensityUtils.dpToPx(context, 12)
            }
        }
        limitTaskView.layoutParams = layoutParams
        limitTaskView.setData(data)
    }

    override fun onCardDestroyed() {
        //Card销毁时取消定时器
        limitTaskView.cancelTimer()
        bound = false
    }

    override fun onCardPause() {
        z0_2.a("card pause")
        //Card暂停时取消定时器
        limitTaskView.cancelTimer()
    }

    override fun onCardResume() {
        z0_2.a("card resume")
        //Card恢复时如果定时器没有运行则重新启动
        if(!limitTaskView.isTimerRunning) {
            limitTaskView.startCountDown()
        }
    }

    fun startLimitTask() {
        if(!bound) {
            bound = true
            limitTaskView.expandAll()
        }
    }

}
