/*
 * Routes one click listener to one of three actions, chosen by the type given at construction, and
 * casts the shared target to the host that type expects: 0 for AppDetailFFragment, 1 for
 * CmtyEmailLoginDialog, and any other value for MeFragment. Each branch runs its work between
 * trackClickStart and onClickEnd on the ClickTracker singleton. If the target's class does not
 * match its type, the cast throws ClassCastException. Type 0 shows an alert and starts a
 * background request; the other types only change views or reload data.
 */
package com.brilatia.aegon.pages

import alert.AlertHelper
import android.view.View
import com.brilatia.aegon.app.client.ErrorMapper
import com.brilatia.aegon.app.model.AppDigest
import com.brilatia.aegon.cms.activity.RequestUpdateSource
import com.brilatia.aegon.network.NetworkApi
import com.zendedex.community.R
import com.community.common.views.dialog.CmtyEmailLoginDialog
import com.community.main.me.FetchType
import com.community.main.me.MeFragment
import consumers.PresenterSubscribeConsumer
import presenter.RequestUpdateObserver
import presenter.RequestUpdatePresenter
import tracking.ClickTracker

/**
 * At compile time the target only has to be a View.OnCreateContextMenuListener; its real class
 * must match type, because the casts in onClick assume it does.
 */
class ClickActionHandler(
    private val target: View.OnCreateContextMenuListener,
    private val type: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val fragment = target as AppDetailFFragment
                val tracker = ClickTracker.SingletonHolder.INSTANCE
                tracker.trackClickStart(view)
                if (fragment.isAdded && fragment.appDetailInfo != null) {
                    val msg = String.format(
                        fragment.getString(R.string.app_details_request_update_msg),
                        fragment.appDetailInfo.title,
                    )
                    val title = fragment.getString(R.string.app_details_request_update_title)
                    if (fragment.isAdded) {
                        fragment.activity?.let { AlertHelper.show(it, title, msg) }
                    }
                    // The presenter is created on the first type-0 click and kept on the fragment,
                    // so later clicks reuse it.
                    if (fragment.requestUpdatePresenter == null) {
                        fragment.requestUpdatePresenter =
                            RequestUpdatePresenter(fragment, fragment.hostActivity, fragment.hostActivity)
                    }
                    val presenter = fragment.requestUpdatePresenter
                    val url = NetworkApi.buildUrl("app/request_update", null, null)
                    val digest = AppDigest(fragment.appDetailInfo.packageName)
                    // Nothing is sent until subscribe below; doOnSubscribe hands each new
                    // subscription to the presenter, the request runs on io, and results arrive on
                    // the main thread.
                    val source = io.reactivex.internal.operators.observable.ObservableCreate(RequestUpdateSource(digest, url))
                    val observable = source.doOnSubscribe(
                        PresenterSubscribeConsumer(presenter),
                    ).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    val scheduler = io.reactivex.schedulers.Schedulers.io()
                    // Unsubscription runs on the background (io) scheduler. ErrorMapper
                    // gets the presenter's activity for error handling.
                    val subscribed = observable.unsubscribeOn(scheduler)
                    // On error, the stream switches to whatever observable ErrorMapper returns for
                    // that error.
                    io.reactivex.internal.operators.observable.ObservableOnErrorNext(subscribed, ErrorMapper(presenter.activity), false)
                        .subscribe(RequestUpdateObserver())
                }
                tracker.onClickEnd(view)
            }
            1 -> {
                val tracker = ClickTracker.SingletonHolder.INSTANCE
                tracker.trackClickStart(view)
                val dialog = target as CmtyEmailLoginDialog
                // Shows the email login form in place of the login options.
                dialog.getEmailLoginView().visibility = View.VISIBLE
                dialog.getLoginOptionsView().visibility = View.GONE
                tracker.onClickEnd(view)
            }
            else -> {
                val tracker = ClickTracker.SingletonHolder.INSTANCE
                tracker.trackClickStart(view)
                val meFragment = target as MeFragment
                com.google.android.gms.measurement.internal.z0_2.b("MeFragmentLog|MePageLog", "errorClick, ")
                // Reloads the Me page data with FETCH_ERROR as the fetch type.
                meFragment.getMeViewModel().loadData(FetchType.FETCH_ERROR)
                tracker.onClickEnd(view)
            }
        }
    }

}
