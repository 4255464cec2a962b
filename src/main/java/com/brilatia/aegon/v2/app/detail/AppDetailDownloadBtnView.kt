/*
 * Displays the app-detail download button and swaps in a shared pre-register layout for the
 * PreRegister and PreRegistered states. Construction inflates the layout, attaches that custom
 * view to both states and registers a DownloadButtonStateAdapter for state changes. setModel must
 * run before refreshDownloadState, loadAppDetail or bindAppDetail, because each of them reads the
 * lateinit model. refreshDownloadState sets visibility and binds the task and report info. The
 * other two methods start Rx chains that work on the io scheduler and deliver results on the main
 * thread.
 */
package com.brilatia.aegon.v2.app.detail

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.detail2.AppDetailBaseView
import app.detail2.AppDetailDownloadBtnViewModel
import app.detail2.CollectAppSubscriber
import app.detail2.DownloadButtonStateAdapter
import app.detail2.FavoriteToggleCallback
import app.detail2.PreRegisterToggleCallback
import app.detail2.PreRegisterSubscriber
import app.detail2.PreRegisterViewFactory
import com.brilatia.aegon.app.activity.CardFactory
import com.brilatia.aegon.app.client.ActionDispatcher
import com.brilatia.aegon.app.client.ErrorMapper
import com.brilatia.aegon.main.launcher.ReportResultCallback
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.aegon.utils.msic.RegisterAppUtils
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R
import com.community.common.views.downloadbutton.CommunityAppDetailDownloadButton
import com.community.common.views.downloadbutton.CommunityDownloadButton
import com.community.main.mygame.MyGameCardCallback
import com.google.android.gms.measurement.internal.ViewSetters
import app.download.DownloadButtonStyle
import app.download.DownloadState
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import logging.LogTags
import logging.Logger2

class AppDetailDownloadBtnView(
    context: Context,
    attrs: AttributeSet?
) : AppDetailBaseView<AppDetailDownloadBtnViewModel>(context, attrs, 0) {
    companion object {
        private val log: Logger2

        init {
            LogTags.TAG
            log = Logger2("AppDetailV2ActivityLog|AppDetailDownloadBtnViewLog")
        }
    }

    /**
     * Built lazily on first access, which happens in init. One instance serves both pre-register
     * states, so both states show the same text views.
     */
    private val customRegisterView: View by lazy { PreRegisterViewFactory(context, this).invoke() as View }
    /**
     * Reading this or preRegisterMun forces customRegisterView to be created first.
     */
    internal val preRegisterTv: TextView by lazy {
        customRegisterView.findViewById<TextView>(R.id.register_tv)
    }
    internal val preRegisterMun: TextView by lazy {
        customRegisterView.findViewById<TextView>(R.id.registered_num_tv)
    }

    /**
     * The setter is renamed on the JVM because the generated
     * setModel(AppDetailDownloadBtnViewModel) would clash with the overridden setModel below.
     */
    @set:JvmName("setModelValue")
    lateinit var model: AppDetailDownloadBtnViewModel
    var isPreRegistered: Boolean = false
    /**
     * Assigned once in init; outside code can read it but not replace it.
     */
    lateinit var downloadButton: CommunityDownloadButton
        private set

    init {
        setContentView(R.layout.activity_app_detail_v2_download)
        downloadButton = findViewById(R.id.app_detail_v2_download_button)
        val gmsBuyTv = findViewById<AppCompatTextView>(R.id.app_google_buy_tv)

        // Both states get the same view, so only its text and colors tell them apart;
        // updatePreRegisterStyle sets those.
        val preRegisteredState = DownloadState.PreRegistered
        downloadButton.setCustomView(preRegisteredState, customRegisterView)
        val preRegisterState = DownloadState.PreRegister
        downloadButton.setCustomView(preRegisterState, customRegisterView)
        downloadButton.addStateChangeListener(DownloadButtonStateAdapter(this))
    }

    /**
     * For example, state PreRegister with style Pressed takes the theme color and the "register
     * now" label, while PreRegister with any other style gets white (-1 is opaque white as an ARGB
     * int).
     */
    fun updatePreRegisterStyle(stateInfo: CommunityDownloadButton.StateInfo) {
        val views = arrayOf(preRegisterMun, preRegisterTv)
        for (view in views) {
            // White text unless pre-registered, pressed or disabled
            val color = if (stateInfo.state != DownloadState.PreRegistered &&
                stateInfo.style != DownloadButtonStyle.Pressed &&
                stateInfo.style != DownloadButtonStyle.Disabled
            ) {
                -1
            } else {
                view.resources.getColor(R.color.theme_new_color)
            }
            ViewSetters.m(view, color)
        }
        // The label depends only on the state; the style affects only the color.
        if (stateInfo.state == DownloadState.PreRegistered) {
            preRegisterTv.setText(R.string.pre_registered_bt)
        } else {
            preRegisterTv.setText(R.string.pre_register_now_bt)
        }
    }

    /**
     * Does nothing without an activity or detail info. The chain subscribes lazily:
     * ActionDispatcher runs when the subscription starts, CollectAppSubscriber does its work on
     * io, and results reach FavoriteToggleCallback on the main thread.
     */
    fun loadAppDetail(scene: String?, detailFrom: String?, anonymousLogin: Boolean) {
        if (activity == null || model.appDetailInfo == null) {
            return
        }
        val observable = Observable.create(CollectAppSubscriber(this, scene, detailFrom, anonymousLogin) as ObservableOnSubscribe<Any>)
            .doOnSubscribe(ActionDispatcher(ReportResultCallback(this), 0))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val scheduler = Schedulers.io()
        // Disposal also happens on the io scheduler, not the main thread.
        val scheduledObservable = observable.unsubscribeOn(scheduler)
        // ErrorMapper turns an error into a replacement stream, so FavoriteToggleCallback receives
        // mapped values instead of an onError.
        scheduledObservable.onErrorResumeNext(ErrorMapper(context)).subscribe(FavoriteToggleCallback(this, anonymousLogin))
    }

    /**
     * Hides the view when the detail info is null or hasAppDetail is false. Otherwise it shows the
     * view, fills in the registered count and binds the download task.
     */
    fun refreshDownloadState() {
        val appDetailInfo = model.appDetailInfo ?: run {
            visibility = View.GONE
            return
        }
        DatongTracker.bindElementId(downloadButton, "open_install_button", false)
        if (!appDetailInfo.hasVersion && appDetailInfo.preRegisterInfo?.releaseDate != null) {
        }
        if (!model.hasAppDetail) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // A count of 0 skips the update, so the count view keeps whatever text it already had.
        appDetailInfo.preRegisterInfo?.takeIf { it.preRegisterCount != 0L }?.let {
            val numbersFormat = getStringOrEmpty(R.string.pre_register_person_num_tv).format(Html.fromHtml(appDetailInfo.preRegisterInfo.preRegisterCount.toString()))
            preRegisterMun.text = numbersFormat
        }
        DatongTracker.bindElementId(downloadButton, "open_install_button", false)
        model.appDetailInfo?.let { appDetailInfo ->
            downloadButton.bindDownloadTask(null, appDetailInfo)
            // Report info is attached only while an activity is present; the task binding above
            // does not need one.
            activity?.let {
                val statParams = it.searchParams
                val dtStatInfo = DTStatInfo(statParams).apply {
                    scene = 6008L
                    position = "1"
                    modelType = 1104
                    moduleName = "bootstrap_download_card"
                    activeType = it.activeType
                    // For example, pageIndex 2 with sourceName "banner" takes adType from
                    // convertModelType(2) and recommendId "banner". With pageIndex 0 or an empty
                    // name, both values come from statParams.
                    if (it.pageIndex != 0 && !it.sourceName.isNullOrEmpty()) {
                        adType = DTReportUtils.convertModelType(it.pageIndex)
                        recommendId = it.sourceName
                    } else {
                        adType = statParams.sourceAdType
                        recommendId = statParams.sourceRecommendId
                    }
                }
                downloadButton.setDtStatInfo(dtStatInfo)
            }
        }
    }

    /**
     * Only stores the model; call refreshDownloadState afterwards to update the UI.
     */
    override fun setModel(model: AppDetailDownloadBtnViewModel) {
        this.model = model
    }

    fun bindAppDetail(appDetail: AppDetailInfoProtos.AppDetailInfo) {
        // Kotlin's != calls equals. A null model.appDetailInfo also counts as different and
        // returns here, so the !! below cannot fail on this path.
        if (appDetail != model.appDetailInfo) {
            // The log says the pre-registration info differs from the info the detail page holds.
            log.info("预约时的信息和详情页本来持有的信息不同")
            return
        }
        val isPreRegister = appDetail.isPreRegister
        val detailActivity = activity ?: return
        val appDetailInfoBean = model.appDetailInfo!!
        val params = RegisterAppUtils.buildPreRegisterParams(detailActivity, appDetailInfoBean)
        params.toString()

        // Follows the same scheduling and error mapping as loadAppDetail, but runs
        // PreRegisterSubscriber with the built params and passes results to
        // PreRegisterToggleCallback together with the detail bean.
        val observable = Observable.create(PreRegisterSubscriber(this, params) as ObservableOnSubscribe<Any>)
            .doOnSubscribe(ActionDispatcher(MyGameCardCallback(this, 1), 3))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val scheduler = Schedulers.io()
        val scheduledObservable = observable.unsubscribeOn(scheduler)
        scheduledObservable.onErrorResumeNext(ErrorMapper(context)).subscribe(PreRegisterToggleCallback(appDetailInfoBean, this))
    }
}
