/*
 * Shows a received text message with up to four tappable hot-word chips and a refresh icon.
 * onBindData either restores the words saved in the item extras or asks HotWordItemViewModel to
 * pick new ones, then fills the chips in order through bindHotWord. It reports an exposure event
 * for the chips only on the first bind of each message. Each chip's tag holds its HotWord, which
 * onHotWordClick checks before it reports a click and sends the word's text as a message. initView
 * must run before binding because the lateinit views are set there.
 */
package app.chat.message3

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.room.o_2
import app.image.ImageLoader
import app.chat.message2.MessageType
import app.lorrovo.ActionClickListener
import app.lorrovo.NavigationClickListener
import com.brilatia.aegon.aigc.pages.character.create.DispatchClickListener
import com.brilatia.aegon.cms.activity.CommentActionClickListener
import com.brilatia.aegon.cms.activity.CommentActionClickListener2
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.widgets.CircleImageView
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.HotWord

class MessageTextHotWordItemView(context: Context, set: AttributeSet?, defStyleAttr: Int) :
    TextMessageView<HotWordItemViewModel>(context, set, defStyleAttr) {
    lateinit var refreshIcon: CircleImageView
    lateinit var hotWordRoot1: LinearLayout
    lateinit var hotWordText1: TextView
    lateinit var hotWordIcon1: AppCompatImageView
    lateinit var hotWordRoot2: LinearLayout
    lateinit var hotWordText2: TextView
    lateinit var hotWordIcon2: AppCompatImageView
    lateinit var hotWordRoot3: LinearLayout
    lateinit var hotWordText3: TextView
    lateinit var hotWordIcon3: AppCompatImageView
    lateinit var hotWordRoot4: LinearLayout
    lateinit var hotWordText4: TextView
    lateinit var hotWordIcon4: AppCompatImageView

    /**
     * Looks up the refresh icon and the four chip slots, and attaches their click listeners.
     * The icon and all chips start hidden.
     */
    override fun initView() {
        // The chip roots get different listener classes, all wrapping this view; bindHotWord later
        // stores the HotWord in each root's tag.
        super.initView()
        val refreshView = findViewById<CircleImageView>(R.id.chat_item_message_hot_text_refresh)
        refreshIcon = refreshView
        refreshView.setOnClickListener(CommentActionClickListener(this, 4))
        refreshIcon.visibility = View.GONE
        val rootView1 = findViewById<LinearLayout>(R.id.chat_item_message_text_hot_word_1_root)
        hotWordRoot1 = rootView1
        rootView1.setOnClickListener(CommentActionClickListener2(this, 4))
        hotWordText1 = findViewById(R.id.chat_item_message_text_hot_word_1)
        hotWordIcon1 = findViewById(R.id.chat_item_message_text_hot_word_icon_1)
        val rootView2 = findViewById<LinearLayout>(R.id.chat_item_message_text_hot_word_2_root)
        hotWordRoot2 = rootView2
        rootView2.setOnClickListener(DispatchClickListener(this, 5))
        hotWordText2 = findViewById(R.id.chat_item_message_text_hot_word_2)
        hotWordIcon2 = findViewById(R.id.chat_item_message_text_hot_word_icon_2)
        val rootView3 = findViewById<LinearLayout>(R.id.chat_item_message_text_hot_word_3_root)
        hotWordRoot3 = rootView3
        rootView3.setOnClickListener(ActionClickListener(this, 4))
        hotWordText3 = findViewById(R.id.chat_item_message_text_hot_word_3)
        hotWordIcon3 = findViewById(R.id.chat_item_message_text_hot_word_icon_3)
        val rootView4 = findViewById<LinearLayout>(R.id.chat_item_message_text_hot_word_4_root)
        hotWordRoot4 = rootView4
        rootView4.setOnClickListener(NavigationClickListener(this, 5))
        hotWordText4 = findViewById(R.id.chat_item_message_text_hot_word_4)
        hotWordIcon4 = findViewById(R.id.chat_item_message_text_hot_word_icon_4)
        hideHotWordRoots()
    }

    override fun onBindData() {
        super.onBindData()
        // Uses an empty id when there is no item data.
        val reuseIdentifier = viewModel.itemData?.messageId ?: ""
        val reportParams = HashMap<String, Any>()
        o_2.m(refreshIcon, reuseIdentifier)
        DatongTracker.setElementParams(refreshIcon, "hotspot_button", reportParams, false)
        // The refresh icon appears only when there are more than four words. With four or fewer,
        // every word already fits in the chips.
        if (viewModel.hotWords.size > 4) {
            refreshIcon.visibility = View.VISIBLE
            refreshIcon.setColorFilter(
                AttrUtils.getThemeColor(
                    R.attr.bg_receive_text_font_colors,
                    CommunityApplicationLike.getContext()
                )
            )
        } else {
            refreshIcon.visibility = View.GONE
        }
        // History messages always hide the refresh icon, overriding the branch above.
        if (viewModel.itemData?.historyMsg == true) {
            refreshIcon.visibility = View.GONE
        }
        // bindHotWord only ever makes chips visible, so this reset keeps an earlier bind's chips
        // from staying on screen when fewer words are shown now.
        hideHotWordRoots()
        val hotWordModel = viewModel
        val savedHotWords =
            hotWordModel.itemData?.getExtra(HotWordItemViewModel::class.java, "key_showing_Hot_Words")
        // The extra is untyped, so the first element's type is checked before the cast. Reusing
        // the saved list keeps the same words on every rebind instead of reshuffling. An empty
        // saved list falls through to a new pick.
        if (savedHotWords is ArrayList<*> && savedHotWords.isNotEmpty() && savedHotWords.first() is HotWord) {
            @Suppress("UNCHECKED_CAST")
            hotWordModel.showingHotWords = savedHotWords as ArrayList<HotWord>
            hotWordModel.logHotWordTexts(hotWordModel.showingHotWords)
        } else {
            hotWordModel.loadHotWords()
        }
        val currentModel = viewModel
        // If the chosen list is still empty, a second pick is tried. When the message has no hot
        // words, both picks yield nothing and no chip is shown.
        val showingHotWords: ArrayList<HotWord> = if (currentModel.showingHotWords.isNotEmpty()) {
            currentModel.showingHotWords
        } else {
            currentModel.loadHotWords()
            currentModel.showingHotWords
        }
        viewModel.logHotWordTexts(showingHotWords)
        // The return exits onBindData itself, not just this iteration, so a list longer than four
        // also skips setting the exposed flag at the end.
        showingHotWords.forEachIndexed { index, hotWord ->
            if (index >= minOf(4, viewModel.showingHotWords.size)) {
                HotWordItemLog.log.info("return for index bigger " + viewModel.showingHotWords.size)
                return
            }
            // 每条消息的热词曝光只上报一次
            if (viewModel.itemData?.hotWordsExposed != true) {
                // The !! throws if no common params are available for this view.
                val exposureParams = DatongTracker.commonParams<String, Any>(this)!!
                // Positions are reported from 1: the first chip is 1 and the fourth is 4.
                exposureParams["small_position"] = index + 1
                exposureParams["hot_word_content"] = hotWord.text
                exposureParams["eid"] = "hotspot_message"
                // Without an activity, both the page id and the scene are sent as empty strings.
                exposureParams["dt_pgid"] = if (activity != null) "page_dialogue_answer_distribute" else ""
                exposureParams["scene"] = if (activity != null) 6998L else ""
                val pageModel = this.pageModel
                val sessionId = pageModel?.sessionId ?: ""
                exposureParams["conversation_id"] = sessionId
                val itemData = viewModel.itemData
                if (itemData != null && !itemData.hotWordsExposed) {
                    DatongTracker.reportEvent("imp", exposureParams)
                }
            }
            // Index i fills slot i + 1. The guard above stops the loop before any index past 3.
            when (index) {
                0 -> bindHotWord(hotWordRoot1, hotWordText1, hotWordIcon1, hotWord)
                1 -> bindHotWord(hotWordRoot2, hotWordText2, hotWordIcon2, hotWord)
                2 -> bindHotWord(hotWordRoot3, hotWordText3, hotWordIcon3, hotWord)
                3 -> bindHotWord(hotWordRoot4, hotWordText4, hotWordIcon4, hotWord)
            }
        }
        viewModel.itemData?.hotWordsExposed = true
    }

    fun hideHotWordRoots() {
        hotWordRoot1.visibility = View.GONE
        hotWordRoot2.visibility = View.GONE
        hotWordRoot3.visibility = View.GONE
        hotWordRoot4.visibility = View.GONE
    }

    /**
     * Ignores the click unless the tag is a HotWord with non-empty text.
     */
    fun onHotWordClick(position: Int, hotWordObj: Any?) {
        if (hotWordObj !is HotWord) {
            HotWordItemLog.log.info("点击的 hotWord 不是 hotWord 对象")
            return
        }
        val text = hotWordObj.text
        if (text == null || text.isEmpty()) {
            HotWordItemLog.log.info("点击的 hotWord 是为空")
            return
        }
        val commonParams =
            DatongTracker.commonParams<String, Any>(this)
        // The position is reported exactly as the caller passes it, while the exposure report
        // numbers chips from 1.
        commonParams!!.put("small_position", position)
        commonParams.put("hot_word_content", hotWordObj.text)
        commonParams.put("eid", "hotspot_message")
        commonParams.put(
            "dt_pgid",
            if (activity != null) "page_dialogue_answer_distribute" else ""
        )
        commonParams.put(
            "scene",
            if (activity != null) 6998L else ""
        )
        val pageModel = this.pageModel
        val sessionId = pageModel?.sessionId ?: ""
        commonParams.put("conversation_id", sessionId)
        // The click event needs item data, but the message below is sent either way.
        if (viewModel.itemData != null) {
            DatongTracker.reportEvent("clck", commonParams)
        }
        // Builds the send extras from a fresh set of common params, separate from the click report
        // map, and adds the same page id and scene rules.
        val extras = HashMap<String, Any>()
        extras.putAll(DatongTracker.commonParams<String, Any>(this))
        extras["dt_pgid"] = if (activity == null) "" else "page_dialogue_answer_distribute"
        extras["scene"] =
            if (activity != null) 6998L else ""
        this.viewModel.sendMessage(
            hotWordObj.text,
            MessageType.HOT_WORD_MSG_SEND, extras
        )
    }

    /**
     * A null hot word, or one with null or empty text, leaves its slot hidden as hideHotWordRoots
     * left it.
     */
    fun bindHotWord(
        linearLayout: LinearLayout,
        textView: TextView,
        appCompatImageView: AppCompatImageView,
        hotWord: HotWord?
    ) {
        if (hotWord != null) {
            val text = hotWord.text
            if (text != null) {
                if (text.isEmpty()) {
                    return
                }
                linearLayout.isClickable = true
                linearLayout.visibility = View.VISIBLE
                // onHotWordClick gets this tag as its HotWord argument.
                linearLayout.tag = hotWord
                textView.text = text
                val context = this.context
                val icon = hotWord.icon
                // A null icon is passed as an empty string, with request options built from the
                // chat hot-word drawable.
                ImageLoader.loadWithOptions(
                    context, icon ?: "", appCompatImageView,
                    ImageLoader.sizedRequestOptions(R.drawable.icon_chat_hot_word)
                )
                // Live messages use the theme accent colour and history messages use the
                // received-text colour. The text and the icon share the same colour.
                val color: Int =
                    if (viewModel.itemData?.historyMsg != true) AttrUtils.getThemeColor(
                        com.yalantis.ucrop.R.attr.colorAccent,
                        CommunityApplicationLike.getContext()
                    ) else AttrUtils.getThemeColor(
                        R.attr.bg_receive_text_font_colors,
                        CommunityApplicationLike.getContext()
                    )
                textView.setTextColor(color)
                appCompatImageView.setColorFilter(color)
                // History chips stay visible but cannot be clicked.
                if (viewModel.itemData?.historyMsg == true) {
                    linearLayout.isClickable = false
                }
            }
        }
    }

    public override fun getLayoutId(): Int {
        return R.layout.chat_type_message_hot_text
    }
}
