/*
 * Base chat message view that, in setModel, points the model's create and update callbacks at its
 * own abstract hooks, so the model's updateItem drives them; binding does nothing by default.
 */
package app.chat.message3

import android.content.Context
import android.util.AttributeSet
import app.chat.view.ChatMessageListHost

abstract class MessageItemView<T : MessageItemViewModel>(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ChatMessageListHost<T>(context, attrs, defStyle) {

    override fun onBindData() {
    }

    override fun setModel(model: T) {
        super.setModel(model)
        model.createCallback = this::createMessageItemView
        model.updateCallback = this::updateMessageItemView
    }

    abstract fun createMessageItemView()

    abstract fun updateMessageItemView()
}
