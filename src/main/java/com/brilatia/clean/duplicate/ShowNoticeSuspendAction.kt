/*
 * Keeps the notice text given at construction and, on each invoke call, passes it to
 * validateContent on the application context.
 */
package com.brilatia.clean.duplicate

import com.community.application.CommunityApplicationLike
import app.image2.ErrorReporter.Companion.validateContent

class ShowNoticeSuspendAction(notice: String) {
    private val notice: String

    init {
        this.notice = notice
    }

    fun invoke() {
        CommunityApplicationLike.getContext().validateContent(this.notice)
    }
}
