/*
 * Reflects a hashtag follow or unfollow result. b shows a failure toast and leaves info untouched.
 * c writes follow into info.isFollow, refreshes the whole adapter and shows the follow or unfollow
 * success text according to the new value.
 */
package com.brilatia.aegon.cms.adapter

import androidx.datastore.preferences.protobuf.n_2
import com.brilatia.aegon.utils.ToastUtils
import com.brilatia.proto.nano.HashtagDetailInfoProtos
import com.zendedex.community.R
import app.error.ServiceException

class FollowResultCallback(
    private val adapter: MultipleItemCMSAdapter,
    private val info: HashtagDetailInfoProtos.HashtagDetailInfo,
    private val follow: Boolean
) : n_2() {
    override fun b(e: ServiceException) {
        ToastUtils.show(R.string.failed, adapter.context)
    }

    override fun c(o: Any?) {
        info.isFollow = follow
        adapter.notifyDataSetChanged()
        ToastUtils.show(
            if (info.isFollow) R.string.follow_on_success else R.string.follow_un_success,
            adapter.context
        )
    }
}
