/*
 * Handles the result of a favorite toggle. On success it stores the requested collected state on
 * the download-button model; on failure it writes back the opposite state. Either way it makes the
 * activity rebuild its options menu and, unless the app is pre-registered, shows a toast. Both
 * paths use !! on model.appDetailInfo and activity, so they throw if either is null.
 */
package app.detail2

import androidx.datastore.preferences.protobuf.n_2
import app.error.ServiceException
import com.brilatia.aegon.utils.ToastUtils
import com.brilatia.aegon.v2.app.detail.AppDetailDownloadBtnView
import com.zendedex.community.R

class FavoriteToggleCallback(
    private val downloadBtnView: AppDetailDownloadBtnView,
    private val collected: Boolean
) : n_2() {
        // 收藏状态更新成功
        override fun c(o: Any?) {
            o as Boolean
            downloadBtnView.model.appDetailInfo!!.isCollect = collected
            downloadBtnView.model.appDetailInfo!!.isFollow = collected
            // Rebuilding the options menu lets menu items that show the favorite state pick up the
            // new value.
            downloadBtnView.activity!!.invalidateOptionsMenu()
            if (!downloadBtnView.isPreRegistered) {
                ToastUtils.show(
                    if (collected) R.string.favorite_saved else R.string.canceled,
                    downloadBtnView.context
                )
            }
        }

        // 收藏状态更新失败，回滚本地状态
        override fun b(apiThrowable: ServiceException) {
            // Negating the requested state restores the value held before the toggle, because a
            // toggle always requests the opposite of the current state.
            downloadBtnView.model.appDetailInfo!!.isCollect = !collected
            downloadBtnView.model.appDetailInfo!!.isFollow = !collected
            downloadBtnView.activity!!.invalidateOptionsMenu()
            if (!downloadBtnView.isPreRegistered) {
                ToastUtils.show(
                    if (collected) R.string.failed_to_save_favorite else R.string.remove_failed,
                    downloadBtnView.context
                )
            }
        }
    }
