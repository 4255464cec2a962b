/*
 * Reloads content on a swipe-to-refresh gesture, casting target by mode. Mode 0 reloads hashtag
 * results for the trimmed search text, and any other mode reloads tags from a lazily computed URL.
 * As a Firebase ComponentFactory, create returns target itself.
 */
package com.brilatia.aegon.cms.activity

import android.text.TextUtils
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.components.ComponentContainer as ComponentLookup
import com.google.firebase.components.ComponentFactory
import app.message.MyTagsFragment

/**
 * Pull-to-refresh listener for the hashtag search screen ([mode] 0) and the tags list (any other
 * mode). As an [InstanceFactory] it always hands out [target].
 */
class SearchRefreshListener(
    @JvmField val target: Any,
    @JvmField val mode: Int,
) : SwipeRefreshLayout.OnRefreshListener, ComponentFactory<Any> {
    override fun onRefresh() {
        when (mode) {
            0 -> {
                val activity = target as SearchHashtagActivity
                // Trimming with ch <= ' ' removes spaces and control characters, so a query made
                // only of whitespace skips the load.
                val keyword = activity.searchEditText.getText().toString().trim { it <= ' ' }
                if (!TextUtils.isEmpty(keyword)) {
                    activity.presenter?.loadComments(activity.context, keyword, true)
                }
            }
            else -> {
                val fragment = target as MyTagsFragment
                fragment.loadTags(fragment.initUrlLazy.value as String, true, true)
            }
        }
    }

    override fun create(lookup: ComponentLookup): Any = target
}
