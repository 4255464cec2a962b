/*
 * Shows tags and their apps in a four-column grid and fetches them page by page. onLoadData sets
 * up the grid and loads the first page, and reaching the end calls onLoadMoreRequested to fetch
 * loadMoreUrl. Each fetch goes through loadTags: TagListSource makes the request on an io thread,
 * and a TagListCallback on the main thread fills the adapter and sets the loading, error and empty
 * states. tagListLazy keeps the tag ids seen so far and is shared with that callback.
 */
package app.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.brilatia.aegon.app.activity.MultiActionClickListener2
import com.brilatia.aegon.app.client.ErrorMapper
import com.brilatia.aegon.cms.activity.SearchRefreshListener
import com.brilatia.aegon.cms.activity.ViewActionClickListener
import com.brilatia.aegon.main.base.AbstractPageFragment
import com.brilatia.aegon.main.base.CleanerSupplier
import com.brilatia.aegon.main.base.UserTagSupplier
import com.brilatia.aegon.person.adapter.MyTagsAdapter
import com.brilatia.aegon.widgets.MultiTypeRecyclerView
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseQuickAdapter
import fentatia.FragmentHooks
import java.io.InputStream
import app.comment.PagedListCallbacks
import app.community.ui.ViewSupplier

class MyTagsFragment :
    AbstractPageFragment(), BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * TagListCallback reads this after each page; when it is empty, the adapter is told that no
     * more pages remain.
     */
    @JvmField
    public var loadMoreUrl: String = ""
    val tagListLazy = lazy(CleanerSupplier(2))
    val initUrlLazy = lazy(UserTagSupplier(2))
    private val adapterLazy = lazy(ViewSupplier(this, 14))
    val adapter: MyTagsAdapter get() = adapterLazy.value as MyTagsAdapter
    /**
     * This is assigned in onCreateView, so onLoadData and every loadTags callback need the view to
     * have been created first.
     */
    lateinit var recyclerView: MultiTypeRecyclerView

    override fun onLoadData() {
        val listView = recyclerView.recyclerView
        if (listView != null) {
            listView.setLayoutManager(
                GridLayoutManager(
                    context, 4
                )
            )
            listView.setAdapter(adapter)
        }
        // The first page passes reload true, so the callback clears the seen tag ids and replaces
        // the adapter data instead of appending to it.
        loadTags(initUrlLazy.value as String, false, true)
        adapter.setOnLoadMoreListener(
            this@MyTagsFragment,
            recyclerView.recyclerView
        )
        recyclerView.setOnRefreshListener(SearchRefreshListener(this, 2))
        recyclerView.setErrorClickLister(ViewActionClickListener(this, 6))
        recyclerView.setNoDataClickLister(MultiActionClickListener2(this, 11))
    }

    override fun onCreateView(
        layoutInflaterCompat: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        val fragmentView = layoutInflaterCompat.inflate(R.layout.my_tags_fragment, viewGroup, false)
        recyclerView = fragmentView.findViewById<MultiTypeRecyclerView>(R.id.my_tags_recycler_view)
        FragmentHooks.onFragmentViewCreated(this,fragmentView)
        return fragmentView
    }

    override fun onLoadMoreRequested() {
        // With reload false the earlier tag ids are kept, so tags already shown are skipped and
        // new ones are appended.
        loadTags(loadMoreUrl, false, false)
    }

    fun loadTags(url: String, refresh: Boolean, reload: Boolean) {
        val source = TagListSource(refresh, url)
        val created = io.reactivex.Observable.create<InputStream?>(source).flatMap(PagedListCallbacks(this) as io.reactivex.functions.Function<Any?, io.reactivex.ObservableSource<Any>>)
        val parser = io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> { addExposureListener(it) }
        // doOnSubscribe hands the subscription's Disposable to addExposureListener. The request
        // runs on the io scheduler and results arrive on the main thread, where the callback
        // updates views.
        val observed = created.doOnSubscribe(parser)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        val scheduler = io.reactivex.schedulers.Schedulers.io()
        val scheduled = observed.unsubscribeOn(scheduler)
        val appContext = this.appContext
        val errorMapper = ErrorMapper(appContext)
        // Errors pass through ErrorMapper as a resume function before they reach TagListCallback.
        scheduled.onErrorResumeNext(errorMapper).subscribe(
            TagListCallback(
                refresh,
                reload,
                this
            )
        )
    }
}
