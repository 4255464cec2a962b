/*
 * Base FrameLayout for areas of the chat page. On construction it finds the hosting ChatActivity,
 * takes that activity's presenter as the page model, inflates the subclass's layout into itself
 * and calls initView. setModel later links a view model to this view, so the model's
 * refreshCallback runs refreshView, which calls onBindData.
 */
package app.chat.view

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.chat.message.ChatMessageManager
import com.brilatia.aegon.chat.ChatActivity

/**
 * chat 页面上使用到的 Layout 显示区域
 *
 */
abstract class ChatMessageListHost<T : BaseChatViewModel> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * View 的绑定数据
     */
    lateinit var viewModel: T

    @JvmField var activity: ChatActivity? = null
    var pageModel: ChatMessageManager? = null

    init {
        // The activity is found when the context is the activity itself or one ContextWrapper
        // around it; deeper wrapping leaves it null.
        if (context is ChatActivity) {
            this.activity = context
        } else if (context is ContextWrapper) {
            if (context.baseContext is ChatActivity) {
                this.activity = context.baseContext as ChatActivity
            }
        }

        // pageModel stays null without an activity, and setModel then only logs instead of
        // binding.
        pageModel = activity?.presenter

        // getLayoutId and initView are called from this constructor, before any subclass property
        // initializers have run.
        setContentView(getLayoutId())
        initView()
    }

    private fun setContentView(layoutId: Int) {
        LayoutInflater.from(context).inflate(layoutId, this)
    }


    abstract fun getLayoutId(): Int

    /**
     * 初始化组合的 View 等操作
     */
    abstract fun initView()

    /**
     * 获取场景 id
     */
    fun getScene(): Long {
        return if (activity != null) {
            6998L
        } else {
            0L
        }
    }

    /**
     * 绑定数据到 View 上
     */
    open fun refreshView() {
        onBindData()
    }

    /** Binds the model's data into the view; each item view fills in its own. */
    open fun onBindData() {
    }


    /**
     * 设置 View 绑定的模型
     */
    open fun setModel(model: T) {
        this.viewModel = model
        // 初始化观察者对象：
        if (viewModel != null && pageModel != null) {
            // Every later refreshCallback call from the view model rebinds this view.
            viewModel.refreshCallback = ::refreshView
            viewModel.chatPageModel = pageModel!!
        } else {
            ChatTag.log.info("$viewModel or $pageModel is null")
        }
    }
}
