/*
 * Gathers several unrelated single-method callbacks into one class. Each override either forwards
 * to another object or does one small step of its own. None of them keeps state, so they can be
 * called in any order.
 */
package com.brilatia.aegon.main.base

import android.content.Context
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.brilatia.aegon.app.newcard.impl.AppDownloadCard
import com.community.application.CommunityApplicationLike
import com.google.android.gms.tasks.Task
import io.appmetrica.analytics.impl.so_2
import io.appmetrica.analytics.impl.uo_2
import org.json.JSONObject
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

class AppCallbacks : OnApplyWindowInsetsListener, am.c_2, uo_2, p.a_2, CardFactory {

  override fun a(a: JSONObject?, b: JSONObject?): JSONObject? {
    return so_2.a(a, b)
  }

  override fun apply(t: Any?): Any {
    // A null input yields 0L. A non-null value that is not a Long fails the cast with a
    // ClassCastException.
    return (t as Long?) ?: 0L
  }

  override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    // Only the top padding changes: it becomes the status-bar inset height, so the content starts
    // below the status bar. The insets are returned as given, so child views still receive them.
    v.setPadding(
        v.paddingLeft,
        insets.getInsets(WindowInsetsCompat.Type.statusBars()).top,
        v.paddingRight,
        v.paddingBottom
    )
    return insets
  }

  override fun createCard(context: Context, cardDef: CardDef, key: String): BaseAppCard {
    // The key is ignored, so every card definition produces an AppDownloadCard.
    return AppDownloadCard(context, cardDef)
  }

  override fun onComplete(task: Task<*>?) {
    CommunityApplicationLike.onFirebaseTokenResult(task)
  }
}
