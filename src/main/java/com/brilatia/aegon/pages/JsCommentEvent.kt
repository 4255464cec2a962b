package com.brilatia.aegon.pages

/** A comment event that a web page sends through the JS bridge: the comment it is about. */
class JsCommentEvent {
    var commentId: String? = null
}
