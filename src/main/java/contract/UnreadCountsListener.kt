package contract

import com.brilatia.aegon.main.base.EmptyMarker
import com.brilatia.proto.nano.UserInfoProtos

/**
 * The message page as the view of MessagePresenter: it gets the current user's info (with the
 * unread message counts) once user/info has loaded.
 */
interface UnreadCountsListener : EmptyMarker {
    fun showUnreadCounts(info: UserInfoProtos.UserInfo?)
}
