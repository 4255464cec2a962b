/*
 * Applies the result of one loadTags fetch to MyTagsFragment. a shows loading, b shows an error, c
 * turns a TagListResponse into adapter sections, and onComplete shows either the content or the
 * empty-state message. Every view update except the loading one is skipped once the fragment is no
 * longer added.
 */
package app.message

import androidx.datastore.preferences.protobuf.n_2
import android.text.TextUtils
import app.error.ServiceException
import com.brilatia.aegon.person.model.TagDetailSection
import com.brilatia.proto.nano.TagListResponseProtos
import com.zendedex.community.R
import io.reactivex.disposables.Disposable

class TagListCallback(
    private val firstLoad: Boolean,
    private val reload: Boolean,
    private val fragment: MyTagsFragment
) : n_2() {

    override fun a(d: Disposable) {
        if (!d.isDisposed() && firstLoad || reload) {
            fragment.recyclerView.showLoading()
        }
    }

    override fun b(apiException: ServiceException) {
        if (!fragment.isAdded()) {
            return
        }
        fragment.recyclerView.updateEmptyState(apiException, null)
        fragment.adapter.loadMoreFail()
    }

    override fun c(value: Any?) {
        val tagListResponse = value as TagListResponseProtos.TagListResponse
        if (fragment.isAdded()) {
            fragment.adapter.loadMoreComplete()
            // This list of seen tag ids is shared with the fragment across pages and drops tags
            // repeated between pages; a reload empties it first.
            val tagIds: MutableList<String?> =
                fragment.tagListLazy.value as MutableList<String?>
            if (reload) {
                tagIds.clear()
            }
            val sectionList: MutableList<TagDetailSection?> = ArrayList<TagDetailSection?>()
            if (tagListResponse.tagList != null) {
                for (tagDetailWithApps in tagListResponse.tagList) {
                    // Each new tag adds a header section, then one section per app. For example,
                    // page one with tags A and B followed by page two with B and C appends only C
                    // and its apps. A tag without tagInfo is skipped along with its apps.
                    if (tagDetailWithApps.tagInfo != null && !tagIds.contains(tagDetailWithApps.tagInfo.id)) {
                        tagIds.add(tagDetailWithApps.tagInfo.id)
                        sectionList.add(
                            TagDetailSection(
                                tagDetailWithApps.tagInfo.name,
                                tagDetailWithApps.tagInfo
                            )
                        )
                        if (tagDetailWithApps.appList != null) {
                            for (info in tagDetailWithApps.appList) {
                                sectionList.add(TagDetailSection(info))
                            }
                        }
                    }
                }
            }
            if (reload) {
                fragment.adapter.setNewData(sectionList)
            } else {
                fragment.adapter.addData(sectionList)
            }
            // An empty loadMoreUrl marks the last page, and loadMoreEnd stops further load-more
            // requests.
            if (TextUtils.isEmpty(fragment.loadMoreUrl)) {
                fragment.adapter.loadMoreEnd(false)
            }
        }
    }

    override fun onComplete() {
        if (!fragment.isAdded()) {
            return
        }
        val adapterSize: Int = fragment.adapter.getData().size
        // If the adapter is still empty when the stream completes, the load_failed_empty message
        // is shown rather than an empty grid.
        if (adapterSize == 0) {
            fragment.recyclerView.showErrorRes(R.string.load_failed_empty)
        } else {
            fragment.recyclerView.showContent()
        }
    }

}
