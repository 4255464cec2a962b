package app.chat

import app.chat.view.BaseChatViewModel

class ChatMessageViewModel : BaseChatViewModel() {

}
