/*
 * Holds the hot words carried by a text-and-hot-word message and picks up to four of them to show
 * at a time. allHotWords is a shuffled pool that shrinks as words are shown, so repeated picks go
 * through unseen words before the pool refills from hotWords. Each pick is stored in the item data
 * extras, and the view reads it back when it binds again.
 */
package app.chat.message3

import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.HotWord
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.Item
import java.util.Collections

class HotWordItemViewModel(item: Item) : TextMessageViewModel(item) {
    val allHotWords: ArrayList<HotWord> = ArrayList()
    var showingHotWords: ArrayList<HotWord> = ArrayList()
    val hotWords: List<HotWord>
        /**
         * 消息类型为文本加热词时返回消息携带的全部热词，否则返回空列表
         */
        get() {
            val isHotWordType = item.type == MessageItemType.TEXT_AND_HOT_WORD.cmd
            val hotWords = item.hotWords
            return if (!isHotWordType || hotWords?.words == null || hotWords.words.isEmpty()) emptyList() else hotWords.words.toList()
        }

    /**
     * Refills the pool only once it is empty. With 10 words, successive calls show 4 (6 left),
     * then 4 (2 left), then 2 (0 left), and the next call refills all 10.
     */
    fun loadHotWords() {
        if (allHotWords.isEmpty()) {
            allHotWords.addAll(hotWords)
        }
        if (allHotWords.size < 4) {
            pickRandomHotWords(allHotWords.size)
            return
        }
        pickRandomHotWords(4)
    }

    fun pickRandomHotWords(count: Int) {
        if (allHotWords.size < count) {
            return
        }
        showingHotWords.clear()
        Collections.shuffle(allHotWords)
        for (i in 0 until count) {
            showingHotWords.add(allHotWords[i])
        }
        // 移除已经挑出来展示的热词
        for (i in count - 1 downTo 0) {
            allHotWords.removeAt(i)
        }
        logHotWordTexts(showingHotWords)
        itemData?.putExtra(
            HotWordItemViewModel::class.java,
            "key_showing_Hot_Words",
            showingHotWords
        )
        logHotWordTexts(hotWords)
        logHotWordTexts(allHotWords)
        logHotWordTexts(showingHotWords)
    }

    fun logHotWordTexts(hotWords: List<HotWord>) {
        val texts = ArrayList<String>()
        for (hotWord in hotWords) {
            // The !! throws if any hot word has null text.
            texts.add(hotWord.text!!)
        }
        hotWords.size
        texts.toString()
    }
}
