/*
 * Adds nothing to BaseChatViewModel and acts only as a separate type for the chat input.
 */
package app.chat

import app.chat.view.BaseChatViewModel

class ChatInputViewModel : BaseChatViewModel() {

}
