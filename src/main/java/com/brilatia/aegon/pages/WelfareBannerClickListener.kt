package com.brilatia.aegon.pages

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import app.booster.task.AppUtils
import app.booster.task.InstalledAppManager
import app.banner.BannerPagerAdapter
import app.banner.ItemClickListener
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.utils.ApkDescriptionHandler
import com.brilatia.aegon.utils.AppNavigator
import exposure.ExposureTracker
import app.log.LogUtils
import params.SearchParams
import trackevent.TrackEvent

class WelfareBannerClickListener(private val fragment: AppDetailFFragment) :
  ItemClickListener {

  override fun onItemClick(position: Int, child: View) {
    LogUtils.logWarn(
      TAG,
      "========== onWelfareBannerClicked START ========== position=$position"
    )

    // 上报 banner 点击数据
    val activity = fragment.hostActivity
    // Stats are applied before the position is checked, so they are sent even for an out-of-range
    // click; smallPosition is 1-based, so position 0 reports "1".
    if (activity is BaseActivity) {
      val searchParams = SearchParams().apply {
        modelType = 1058
        moduleName = "welfare_banner"
        smallPosition = (position + 1).toString()
      }
      (activity as? BaseActivity)?.applySearchParams(searchParams)
    }

    val rsp = fragment.bannerRsp
    val bannerList = rsp?.bannerList

    if (bannerList == null || position < 0 || position >= bannerList.size) {
      LogUtils.logNotice(TAG, "onWelfareBannerClicked: invalid position or bannerList, position=$position")
      return
    }

    val banner = bannerList[position]
    // 使用 currentObject 获取当前展示的 View，用于点击后的上报
    val adapter = fragment.welfareBanner.viewPager.adapter as? BannerPagerAdapter<*>
    val currentBannerView = adapter?.currentObject as View?

    LogUtils.logWarn(
      TAG,
      "onWelfareBannerClicked: banner.jumpUrl=${banner.jumpUrl}, packageName=${banner.packageName}"
    )

    // Prefix checks are case-sensitive, so only lowercase schemes match these branches.
    if (banner.jumpUrl.startsWith("https://") || banner.jumpUrl.startsWith("http://")) {
      LogUtils.logWarn(
        TAG,
        "onWelfareBannerClicked: HTTP/HTTPS URL, jumpUrl=${banner.jumpUrl}"
      )
      if (ApkDescriptionHandler.isMovie365DownloadUrl(banner.jumpUrl)) {
        fragment.openWelfareUrl(banner.jumpUrl)
      } else {
        fragment.openWelfareUrl(banner.jumpUrl)
      }
    } else if (!TextUtils.isEmpty(banner.jumpUrl) && banner.jumpUrl.startsWith("apkpure://") &&
      (banner.jumpUrl.contains("start-garbage-activity") || banner.jumpUrl.contains("open-page"))
    ) {
      // 处理 apkpure:// 协议
      LogUtils.logWarn(
        TAG,
        "onWelfareBannerClicked: apkpure:// protocol, jumpUrl=${banner.jumpUrl}"
      )
      var finalUrl = banner.jumpUrl
      // 拼接垃圾清理来源参数
      if (finalUrl.contains("start-garbage-activity")) {
        finalUrl += if (finalUrl.contains("?")) {
          "&garbage_cleaning_source_type=2&source_type=1"
        } else {
          "?garbage_cleaning_source_type=2&source_type=1"
        }
      }
      val linkRequest = DeepLinkHandler.LinkRequest(finalUrl)
      // Source stats are attached to the link request only when the host is a BaseActivity.
      if (fragment.hostActivity is BaseActivity) {
        val pageInfo = fragment.getPageInfo().apply {
          scene = 6008
        }
        (fragment.hostActivity as? BaseActivity)?.applySearchParams(pageInfo)
        linkRequest.sourceStats = pageInfo
      }
      // The jump result is only logged; a false result triggers no other route.
      val canJump = DeepLinkHandler.jumpToPage(fragment.hostActivity, linkRequest, false)
      LogUtils.logWarn(
        TAG,
        "onWelfareBannerClicked: LinkUrlManager.jumpToPage result=$canJump, jumpUrl=$finalUrl"
      )
    } else if (!TextUtils.isEmpty(banner.jumpUrl) && banner.jumpUrl.startsWith("agame://")) {
      // 处理 agame:// 协议
      LogUtils.logWarn(
        TAG,
        "onWelfareBannerClicked: agame:// protocol detected, jumpUrl=${banner.jumpUrl}"
      )
      val linkRequest = DeepLinkHandler.LinkRequest(banner.jumpUrl)
      if (fragment.hostActivity is BaseActivity) {
        val pageInfo = fragment.getPageInfo().apply {
          scene = 6008
        }
        (fragment.hostActivity as? BaseActivity)?.applySearchParams(pageInfo)
        linkRequest.sourceStats = pageInfo
        LogUtils.logWarn(
          TAG,
          "onWelfareBannerClicked: set pageInfo, scene=${pageInfo.scene}"
        )
      }
      val canJump = DeepLinkHandler.jumpToPage(fragment.hostActivity, linkRequest, false)
      LogUtils.logWarn(
        TAG,
        "onWelfareBannerClicked: LinkUrlManager.jumpToPage result=$canJump, jumpUrl=${banner.jumpUrl}, context=${fragment.hostActivity?.javaClass?.simpleName ?: "null"}"
      )
    } else {
      LogUtils.logWarn(
        TAG,
        "onWelfareBannerClicked: fallback to launchApp, jumpUrl=${banner.jumpUrl}"
      )
      // supportLaunch：是否为 apkpure://launch 协议；canHandle：应用已安装或链接可被打开
      val jumpUrl = banner.jumpUrl
      var packageName = banner.packageName
      var supportLaunch = false
      var canHandle = false
      try {
        val uri = Uri.parse(jumpUrl)
        val scheme = uri.scheme
        val host = uri.authority
        if ("apkpure" == scheme && "launch" == host) {
          packageName = uri.getQueryParameter("package_name")
          if (packageName.isNullOrEmpty()) {
            packageName = fragment.appDetailInfo.packageName
          }
          canHandle =
            InstalledAppManager.getInstance(fragment.hostActivity).isInstalled(packageName)
          supportLaunch = true
        } else {
          // 判断链接能否被打开
          val context = fragment.hostActivity
          val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(jumpUrl)
          }
          val cn = intent.resolveActivity(context.packageManager)
          canHandle =
            (cn != null && !"{com.android.fallback/com.android.fallback.Fallback}".equals(cn.toShortString()))
          if (TextUtils.isEmpty(packageName)) {
            packageName = fragment.appDetailInfo.packageName
          }
        }
      } catch (e: Exception) {
        // A parse or resolve failure leaves canHandle false, so the flow falls through to
        // installing the package.
        LogUtils.logError(e)
      }
      if (!canHandle) {
        // 无法直接打开时，下载并安装应用，安装完成后自动打开应用
        val parentSearchParams = (fragment.hostActivity as? BaseActivity)?.searchParams
        val packageNameToInstall = packageName
        AppUtils.installAppByPackage(
          fragment.hostActivity, packageNameToInstall, parentSearchParams,
          object : AppUtils.InstallCallback {
            override fun onDownloadSuccess(task: com.brilatia.aegon.db.table.QDDownloadTaskInternal?) {}
            override fun onMessage(first: String?, second: String?) {}
            override fun onTaskReady(task: com.brilatia.aegon.download.DownloadTask?) {}
            override fun onAppDetail(appDetail: com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo?) {}
            override fun onInstallFinished(success: Boolean) {
              LogUtils.logWarn(TAG, "========== installAppByPackage onRequestFinish START ==========")
              LogUtils.logWarn(TAG, "onRequestFinish: success=$success, packageName=$packageNameToInstall")
              if (success) {
                LogUtils.logWarn(TAG, "onRequestFinish: success, posting to main thread")
                // 安装成功后自动打开应用
                val host = fragment.hostActivity
                // The app is launched after install only if the host activity still exists and is
                // not finishing; otherwise the result is just logged.
                if (host != null && !host.isFinishing) {
                  LogUtils.logWarn(TAG, "onRequestFinish: launchApp, packageName=${packageNameToInstall}")
                  val launched = AppUtils.launchApp(fragment.hostActivity, packageNameToInstall)
                  LogUtils.logWarn(TAG, "onRequestFinish: launchApp result=$launched")
                } else {
                  LogUtils.logWarn(TAG, "onRequestFinish: activity is destroyed")
                }
              } else {
                LogUtils.logWarn(TAG, "onRequestFinish: failed")
              }
              LogUtils.logWarn(TAG, "========== installAppByPackage onRequestFinish END ==========")
            }
          })
      } else {
        if (supportLaunch) {
          AppUtils.launchApp(fragment.hostActivity, packageName)
        } else {
          AppNavigator.openInBrowser(fragment.hostActivity, banner.jumpUrl)
        }
      }
    }
    // Exposure is reported after every routed branch, using the view captured before routing.
    currentBannerView?.let {
      ExposureTracker.Holder.instance.trackView(
        it,
        TrackEvent.METHOND_AFTER
      )
    }
  }

  companion object {
    private const val TAG = "AppDetailFFragment"
  }
}
