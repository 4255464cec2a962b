package app.chat

import app.chat.view.BaseChatViewModel

class ChatToolBarViewModel : BaseChatViewModel() {

}
