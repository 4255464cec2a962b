package com.brilatia.clean.duplicate

import com.community.application.CommunityApplicationLike
import app.image2.ErrorReporter

/**
 * Holds a notice and hands it, with the application context, to ErrorReporter.validateContent when
 * invoked.
 */
class ShowNoticeSuspendAction(notice: String) {
    private val notice: String

    init {
        this.notice = notice
    }

    fun invoke() {
        ErrorReporter.validateContent(CommunityApplicationLike.getContext(), this.notice)
    }
}
