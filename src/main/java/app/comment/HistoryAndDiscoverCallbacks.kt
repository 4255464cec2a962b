/*
 * Combines three callback roles on one object, each casting the owner to the type it needs. As an
 * Observable source, it emits a SearchPresenter's saved search history as one list capped at 50
 * entries. As a ValueSetter, it logs the value it receives and stores it under
 * "asyncReqCrawlerTask" through ShellSettings, using the owner as the Context. As a load-more
 * listener, it advances a DiscoverFragment view model's page and launches a fetch for it.
 */
package app.comment

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import app.config3.ValueSetter
import app.coroutine.CoroutineLauncher
import app.shell.ShellSettings
import com.brilatia.aegon.app.client.RainbowConfigs
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.utils.AppLogger
import com.chad.library.adapter.base.BaseQuickAdapter
import com.community.main.discover.DiscoverFragment
import com.community.main.discover.FetchMoreDataCoroutine
import io.reactivex.ObservableOnSubscribe

class HistoryAndDiscoverCallbacks(private val owner: Any) :
    ObservableOnSubscribe<Any>,
    ValueSetter,
    BaseQuickAdapter.RequestLoadMoreListener {

    override fun subscribe(observableEmitterHolder: io.reactivex.ObservableEmitter<Any>) {
        val searchPresenter = owner as SearchPresenter
        // A missing or empty history leaves the list null, which then becomes an empty list. If
        // parseStringList returns null for the stored string, the result is also an empty list.
        val history = searchPresenter.searchHistoryPrefs.getString2("key_search_history", "")
        var list: List<*>? = null
        if (!TextUtils.isEmpty(history)) {
            list = JsonUtils.parseStringList(history)
        }
        if (list == null) {
            list = ArrayList<String>()
        }
        // Keeps only the first 50 entries; for example, 73 saved terms emit 50. subList returns a
        // view over the parsed list, not a copy.
        if (list.size > 50) {
            list = list.subList(0, 50)
        }
        observableEmitterHolder.apply {
            // If the subscriber has already disposed, neither the list nor the completion is
            // emitted.
            if (!isDisposed) {
                onNext(list)
                onComplete()
            }
        }
    }

    override fun setValue(value: String) {
        RainbowConfigs.logger.info("fetchReqCrawlerTaskConfig:$value")
        ShellSettings.putData(owner as Context, "asyncReqCrawlerTask", value)
    }

    override fun onLoadMoreRequested() {
        val discoverFragment = owner as DiscoverFragment
        val discoverViewModel = discoverFragment.viewModel
        val selectCategory = discoverFragment.selectCategory
        val sortMethod = discoverFragment.sortMethod
        AppLogger.debug("DiscoverLog|DiscoverViewModelLog", "fetchMoreDiscoverGameListExact: ${discoverViewModel.mCards?.size} $selectCategory $sortMethod")
        // The page counter is advanced before the fetch is launched. The category and sort method
        // passed along are the ones read from the fragment just above.
        discoverViewModel.pageNo++
        AppLogger.debug("DiscoverLog|DiscoverViewModelLog", "上拉刷新开始主动加一页: ${discoverViewModel.pageNo}")
        // The view model's own scope is handed to CoroutineLauncher together with the fetch body.
        CoroutineLauncher.launch(discoverViewModel.viewModelScope, null, FetchMoreDataCoroutine(discoverViewModel, selectCategory, sortMethod, null), 3)
    }
}
