/*
 * Opens a security dialog for an app when its security area is clicked, but only if the hosting
 * activity exists and is neither finishing nor destroyed. The dialog is filled from two sources.
 * The proto detailInfo supplies the icon, title, version and SHA-1. The optional appDetail asset
 * supplies the security verdict and SHA-256. The verdict selects the Empty, Safe or UnSafe state,
 * and each state fills its own texts and attaches nested click listeners built from topContentView
 * and the matching info object. Click tracking brackets the whole handler.
 */
package app.detail2

import android.text.Html
import android.view.View
import com.brilatia.aegon.cms.adapter.SecurityInfoClickListener
import com.brilatia.aegon.cms.adapter.WalletAndBigfileClickListener
import com.brilatia.aegon.pages.DetailClickListener
import com.brilatia.aegon.v2.app.detail.AppDetailTopContentView
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R
import com.community.common.views.dialog.MalwareDialogView
import com.community.main.me.MeClickListener
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import tracking.ClickTracker
import app.clean.DensityUtils

class AppDetailSecurityClickListener(
    val topContentView: AppDetailTopContentView,
    val detailInfo: AppDetailInfoProtos.AppDetailInfo,
    val appDetail: AppDetailInfo?

) : View.OnClickListener {

    override fun onClick(view: View) {
        ClickTracker.Holder.instance.beforeClick(view)

        val activity = topContentView.activity
        // If this check fails, no dialog is created and only the tracking calls run.
        if (null != activity && !activity.isFinishing && !activity.isDestroyed) {
            // The dialog is shown first, and its views are filled in afterwards.
            val malwareDialogView = MalwareDialogView(activity)
            malwareDialogView.show()

            // enter base info.
            malwareDialogView.appIconView()
                .loadIconUrl(detailInfo.icon.original.url, detailInfo.packageName)
            // The border width of 2 and radius of 12 pass through DensityUtils.dp with the
            // dialog's context and are given as floats.
            malwareDialogView.appIconView().setBorderColor(R.color.border_gray)
            malwareDialogView.appIconView().setBorderWidth(DensityUtils.dp(malwareDialogView.context, 2).toFloat())
            malwareDialogView.appIconView().setBorderRadius(DensityUtils.dp(malwareDialogView.context, 12).toFloat())

            // The title and the version are set only when they are non-null and non-empty, so in
            // other cases the dialog's existing text stays.
            detailInfo.title?.let {
                if (it.isNotEmpty()) {
                    malwareDialogView.titleView.value.text = it
                }
            }

            detailInfo.versionName?.let {
                if (it.isNotEmpty()) {
                    malwareDialogView.versionView.value.text = it
                }
            }

            // enter security info.
            val assetInfo = appDetail?.asset
            try {
                if (assetInfo == null || (assetInfo.securityInfo == null && assetInfo.noSecurityInfo == null)) {
                    malwareDialogView.setSecurityState(MalwareDialogView.SecurityState.Empty)
                } else if (assetInfo.isSecurity) {
                    assetInfo.securityInfo?.let {
                        malwareDialogView.setSecurityState(
                            MalwareDialogView.SecurityState.Safe
                        )
                        malwareDialogView.setScanResult(it.virusTotal, it.scanTotal)

                        // Each optional text either fills its view or hides something. For virus,
                        // spyware and malware the whole layout is hidden, while for summary and
                        // certified only the text view is hidden.
                        it.summary.let { content ->
                            if (!content.isNullOrEmpty()) {
                                malwareDialogView.summaryView.value.text = content
                            } else {
                                malwareDialogView.summaryView.value.visibility = View.GONE
                            }
                        }

                        malwareDialogView.setLastScanDate(it.lastScanDate)

                        it.virusContent.let { content ->
                            if (!content.isNullOrEmpty()) {
                                malwareDialogView.virusView.value.text = content
                            } else {
                                malwareDialogView.virusLayout.value.visibility = View.GONE
                            }
                        }

                        it.spywareContent.let { content ->
                            if (!content.isNullOrEmpty()) {
                                malwareDialogView.spywareView.value.text = content
                            } else {
                                malwareDialogView.spywareLayout.value.visibility = View.GONE
                            }
                        }

                        it.malwareContent.let { content ->
                            if (!content.isNullOrEmpty()) {
                                malwareDialogView.malwareView.value.text = content
                            } else {
                                malwareDialogView.malwareLayout.value.visibility =
                                    View.GONE
                            }
                        }

                        it.certifiedContent.let { content ->
                            if (!content.isNullOrEmpty()) {
                                malwareDialogView.certifiedView.value.text = content
                            } else {
                                malwareDialogView.certifiedView.value.visibility =
                                    View.GONE
                            }
                        }

                        // When content is empty the button keeps its existing label, but it always
                        // gets a listener that carries securityInfo and the argument 1.
                        it.btnVirusTotalContent.let { content ->
                            if (!content.isNullOrEmpty()) {
                                malwareDialogView.btnVirusTotalView.value.text = content
                            }
                            malwareDialogView.btnVirusTotalView.value.setOnClickListener(
                                SecurityInfoClickListener(topContentView, it, 1)
                            )
                        }

                        it.isSafeDownloadContent.let { content ->
                            if (!content.isNullOrEmpty()) {
                                // Html.fromHtml renders the content's markup rather than showing
                                // raw tags.
                                malwareDialogView.safeDownloadView.value.text = Html.fromHtml(content)
                            }
                            malwareDialogView.safeDownloadView.value.setOnClickListener(
                                MeClickListener(1, topContentView, it)
                            )
                        }

                    }
                } else {
                    assetInfo.noSecurityInfo?.let {
                        malwareDialogView.setSecurityState(MalwareDialogView.SecurityState.UnSafe)

                        it.topContent?.let { content ->
                            if (content.isNotEmpty()) {
                                malwareDialogView.topContentView.value.text = Html.fromHtml(content)
                            }
                        }

                        it.isSafeDownloadContent.let { content ->
                            if (!content.isNullOrEmpty()) {
                                malwareDialogView.noSecurityDownloadView.value.text = Html.fromHtml(content)
                            }
                            malwareDialogView.noSecurityDownloadView.value.setOnClickListener(
                                DetailClickListener(2, topContentView, it)
                            )
                        }

                        it.verifyContent.let { content ->
                            if (!content.isNullOrEmpty()) {
                                malwareDialogView.noSecurityVerifyView.value.text = Html.fromHtml(content)
                            }
                            malwareDialogView.noSecurityVerifyView.value.setOnClickListener(
                                WalletAndBigfileClickListener(2, topContentView, it)
                            )
                        }

                    }
                }
            } catch (exception: Exception) {
                // Any exception while filling security info falls back to the Empty state, and
                // views filled before the exception keep their content.
                malwareDialogView.setSecurityState(MalwareDialogView.SecurityState.Empty)
            }

            // enter file hash info.
            detailInfo.asset?.let {
                it.sha1?.let { content ->
                    if (content.isNotEmpty()) {
                        malwareDialogView.sha1View.value.text = content
                    }
                }
            }

            appDetail?.asset?.fileSha256?.let { content ->
                if (content.isNotEmpty()) {
                    malwareDialogView.sha256View.value.text = content
                }
            }

        }

        // This runs whether or not the dialog was shown, pairing with beforeClick.
        ClickTracker.Holder.instance.afterClick(view)
    }
}
