/*
 * Shows a card of time-limited tasks. setData highlights the point value inside the title and
 * shows the optional point label, icon and formula from the config map. It keeps only unexpired
 * tasks and hands them to a TaskAdapter inside a vertical RecyclerView. expireTimes and
 * maxExpireTime are rebuilt on each setData and are what the single shared CountDownTimer reads.
 * On each tick the timer pushes a task's expiry into every bound holder, mapping positions to
 * tasks by the adapter's fold or expand state. cancelTimer stops ticking and clears the timer, so
 * a later startCountDown can build a new one.
 */
package com.community.common.views

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clean.DensityUtils
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.utils.AppLogger
import com.bumptech.glide.Glide
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.z0_2
import com.tencent.trpcprotocol.projecta.common.task_info.nano.TaskInfo
import kotlin.math.max

class CmtyTimeLimitTaskView(context: Context, attr: AttributeSet?) :
  ConstraintLayout(context, attr) {

  /**
   * Null means no timer exists; startCountDown only builds a timer while this is null, and
   * cancelTimer resets it to null.
   */
  private var countDownTimer: CountDownTimer? = null

  /**
   * Latest expiry among the current tasks, in epoch milliseconds. It stays 0 when no task has an
   * expiry, and then startCountDown does nothing.
   */
  private var maxExpireTime = 0L
  var isTimerRunning = false

  private val titleLazy: Lazy<TextView> = lazy {
    findViewById(R.id.txt_title)
  }

  private val pointLabelLazy = lazy {
    findViewById<TextView>(R.id.txt_point_label)
  }

  private val pointIconLazy = lazy {
    findViewById<ImageView>(R.id.img_point_icon)
  }

  private val pointFormulaLazy = lazy {
    findViewById<TextView>(R.id.txt_point_formula)
  }

  private val taskViewLazy = lazy {
    findViewById<RecyclerView>(R.id.rv_task)
  }

  private val adapterLazy = lazy {
    TaskAdapter(context)
  }

  /**
   * Maps a task's index in the filtered list to its expiry in epoch milliseconds, with 0 for tasks
   * that have no expiry.
   */
  private val expireTimes = HashMap<Int, Long>()

  init {
    // The layout is inflated here first, so the lazy findViewById lookups above find their
    // children on first use.
    LayoutInflater.from(context).inflate(R.layout.layout_time_limit_task_view, this, true)
    background = context.getDrawable(R.drawable.bg_time_limit_view)
    // Keeps the current start, top and end padding and sets only the bottom padding to 12dp.
    setPaddingRelative(paddingStart, paddingTop, paddingEnd, DensityUtils.dpToPx(context, 12))
  }

  /**
   * Each delegate reads its Lazy field at construction, so those fields must stay declared above
   * these lines or they would still be null here.
   */
  private val taskAdapter by adapterLazy

  private val mPointFormula by pointFormulaLazy

  private val mPointIcon by pointIconLazy

  private val mPointLabel by pointLabelLazy

  private val mTaskView by taskViewLazy

  private val mTitle by titleLazy

  fun cancelTimer() {
    countDownTimer?.cancel()
    countDownTimer = null
    isTimerRunning = false
  }

  fun expandAll() {
    // After this call, ticks skip odd positions and read task i / 2 for each even position i.
    taskAdapter.setExpandState(TaskAdapter.ExpandState.EXPAND)
  }

  fun startCountDown() {
    // This does nothing while a timer exists or when maxExpireTime is 0, so repeated setData calls
    // never stack timers. It ticks every 1000 ms until cancelled (the duration is only a bound):
    // a tick past the last expiry times that task up, and removing it cancels the timer.
    if (countDownTimer == null && maxExpireTime > 0) {
      countDownTimer = object : CountDownTimer(maxExpireTime, 1000) {
        override fun onTick(millisUntilFinished: Long) {
          for (i in 0 until taskAdapter.items.size) {
            if (taskAdapter.state == TaskAdapter.ExpandState.FOLD) {
              // Only holders that are currently bound are found; off-screen positions return null
              // and get no update on this tick.
              val holder = mTaskView.findViewHolderForAdapterPosition(i)
              if (holder != null) {
                (holder as? TaskAdapter.CountdownViewHolder)?.run {
                  // In fold state each position is one task, so position i reads expireTimes[i]; a
                  // missing key passes 0.
                  startCountdown(expireTimes[i] ?: 0L, AdapterCountdownCallback(this@CmtyTimeLimitTaskView, i))
                }
              }
            } else if (taskAdapter.state == TaskAdapter.ExpandState.EXPAND) {
              if (i % 2 != 0) {
                continue
              }

              // each task may have 2  item show in expand mode, one is simple item, another is expand item.
              // simple item show simple info with logo title counter etc.. expand item show action button and notes.
              val holder = mTaskView.findViewHolderForAdapterPosition(i)
              if (holder != null) {
                (holder as? TaskAdapter.CountdownViewHolder)?.run {
                  // Example: position 4 is the simple item of task 2, so it reads expireTimes[2].
                  startCountdown(expireTimes[i / 2] ?: 0L, FoldCountdownCallback(this@CmtyTimeLimitTaskView, i))
                }
              }
            }
          }
        }

        override fun onFinish() {
        }
      }

      countDownTimer?.start()
      isTimerRunning = true
    }
  }

  fun setData(data: AppCardData?) {
    // data 中title 值中是包含需要高亮的point 值，
    // 这里检索 point value 在 title 中存在的位置
    if (data == null) {
      AppLogger.log("TimeLimitTaskView : limit data null hide ")
      visibility = View.GONE
      return
    }
    data.run {
      // toString on a missing key gives the text "null", so neither lookup throws.
      val title = config["title"].toString()
      val pointValue = config["point_value"].toString()
      // Example: title "Earn 50 points" with point value "50" gives index 5 and end 7, so
      // characters 5 to 7 get the point color. When the value is not found, index is -1 and no
      // span is set.
      val index = title.indexOf(pointValue)
      val spannable = SpannableStringBuilder(title)
      val titleColor = Color.parseColor("#181818")
      val titleColorSpan = ForegroundColorSpan(titleColor)

      val pointValueColor = Color.parseColor("#ff7125")
      val pointValueColorSpan = ForegroundColorSpan(pointValueColor)
      val endOfPointIndex = index + pointValue.length

      if (index >= 0) {
        spannable.setSpan(titleColorSpan, 0, index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannable.setSpan(pointValueColorSpan, index, endOfPointIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannable.setSpan(titleColorSpan, endOfPointIndex, title.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
      }

      mTitle.text = spannable

      // Each optional key hides its view when absent; otherwise the view is shown with the value
      // rendered through a string template.
      data.config.run {
        val mPoint = get("my_point")
        if (mPoint == null) {
          mPointLabel.visibility = View.GONE
        } else {
          mPointLabel.visibility = View.VISIBLE
          mPointLabel.text = "$mPoint"
        }

        val icon = get("icon")
        if (icon == null) {
          mPointIcon.visibility = View.GONE
        } else {
          mPointIcon.visibility = View.VISIBLE
          Glide.with(context).load("$icon").into(mPointIcon)
        }

        val pointDesc = get("point_desc")
        if (pointDesc == null) {
          mPointFormula.visibility = View.GONE
        } else {
          mPointFormula.visibility = View.VISIBLE
          mPointFormula.text = "$pointDesc"
        }
      }

      // expireTime is in seconds, hence the factor of 1000 before comparing with the epoch
      // milliseconds clock. An expireTime of 0 means no expiry and is always kept.
      val expireFilter = taskInfoList.filterNotNull().filter {
        if(it.expireTime == 0L){
          return@filter true
        }else if(it.expireTime * 1000 > System.currentTimeMillis()){
          return@filter true
        }else{
          return@filter false
        }
      }

      // With no task left, the card hides and the timer stops, so no ticks run against an empty
      // list.
      if(expireFilter.isEmpty()){
        AppLogger.log("TimeLimitTaskView : limit task null hide ")
        visibility = View.GONE
        cancelTimer()
        return
      }

      z0_2.a("TimeLimitTaskView after filter dataList size : ${expireFilter.size}")

      // taskList only feeds the expiry rebuild; the adapter receives its own copy below.
      val taskList = ArrayList<TaskInfo>().apply {
        addAll(expireFilter)
      }

      // expireTimes is keyed by position in the filtered list. It is rebuilt with maxExpireTime on
      // every refresh.
      if (expireTimes.size > 0 && taskList.size > 0) {
        // 刷新后任务或过期时间可能已变化
        // 此时应该舍弃 expireTimes ，重新更新一遍
        expireTimes.clear()
        maxExpireTime = 0L
        // Indices follow the filtered order, which is the same order the adapter receives, so
        // position lookups in onTick line up with these keys.
        for (i in 0 until taskList.size) {
          val taskInfo = taskList[i]
          expireTimes[i] = taskInfo.expireTime * 1000
          maxExpireTime = max(maxExpireTime, taskInfo.expireTime * 1000)
        }
      } else if (expireTimes.size == 0) {
        for (i in 0 until taskList.size) {
          val taskInfo = taskList[i]
          expireTimes[i] = taskInfo.expireTime * 1000
          maxExpireTime = max(maxExpireTime, taskInfo.expireTime * 1000)
        }

      }

      // A new listener is attached on every call.
      taskAdapter.listener = ViewStateListener()
      taskAdapter.setData(ArrayList<TaskInfo>().apply {
        addAll(expireFilter)
      })

      // The layout manager and adapter are attached once; later calls reuse them and rely on
      // notifyDataSetChanged below.
      if (mTaskView.layoutManager == null) {
        mTaskView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
      }

      if (mTaskView.adapter == null) {
        mTaskView.adapter = taskAdapter
      }

      // A timer that is already running is kept as is, with the duration it was built with.
      startCountDown()

      taskAdapter.notifyDataSetChanged()
      visibility = View.VISIBLE
    }
  }

}
