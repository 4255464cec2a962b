/*
 * Stops playback, with the argument true, on any RecyclerView child that implements
 * DiscoverStateListener as soon as it detaches from the window; attaching does nothing.
 */
package com.community.main.discover

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import card2.DiscoverStateListener

/**
 * 视屏自动播放逻辑, 实时关闭其不在视图中的内容相关.
 */
class DiscoverVideoAttachListener : RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewDetachedFromWindow(view: View) {
        if (view !is DiscoverStateListener) {
            return
        }
        view.stopPlayback(true)
    }

    override fun onChildViewAttachedToWindow(view: View) {
        // do nothing.
    }
}
