/*
 * Implements four callback roles on one object, each casting delegate to a different owner.
 * Pull-to-refresh reloads a NativeWebPageFragment, and the Consumer hands a Disposable to a
 * SearchAppsLoader. The Function pulls the tag list out of a response wrapper and records the
 * next-page URL on a MyTagsFragment. Load-more asks a CouponListFragment's view model for the next
 * page.
 */
package app.comment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.message.MyTagsFragment
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import com.brilatia.aegon.pages.NativeWebPageFragment
import com.brilatia.proto.nano.ResultResponseProtos
import com.chad.library.adapter.base.BaseQuickAdapter
import coupon.list.CouponListFragment
import io.reactivex.disposables.Disposable
import io.reactivex.Observable

class PagedListCallbacks(private val delegate: Any) :
    Consumer<Any?>,
    SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener,
    Function<Any?, Any?> {

    override fun onRefresh() {
        (delegate as NativeWebPageFragment).loadPage()
    }

    override fun accept(o: Any?) {
        val event = o as Disposable
        (delegate as SearchAppsLoader).addDisposable(event)
    }

    /**
     * Returns an Observable of the tag list response, or null when the payload or its
     * tagListResponse is missing. A response without paging leaves loadMoreUrl unchanged.
     */
    override fun apply(responseWrapper: Any): Any? {
        return responseWrapper.run {
            responseWrapper as ResultResponseProtos.ResponseWrapper
            val extraResponse = responseWrapper.payload?.tagListResponse
            extraResponse?.let {
                extraResponse.paging?.let {
                    (delegate as MyTagsFragment).loadMoreUrl = it.nextUrl
                }
                Observable.just(extraResponse)
            }
        }
    }

    override fun onLoadMoreRequested() {
        (delegate as CouponListFragment).viewModel.loadMore()
    }
}
