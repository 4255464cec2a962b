/*
 * Builds the list of packages sent in the playing-games request and publishes the response to the
 * view model. It gathers non-system installed packages, falling back to a collector when at most
 * one is found. It adds packages named by install-app instructions, which are read from the
 * comment only once, and packages that are still downloading. It sorts the list around a chosen
 * package and sends it with a slug and the times counter, then copies the entry-card package names
 * into FirebasePushManager. On failure or an empty response it clears both LiveData values and
 * reports a failure; otherwise the first card list goes to cardData and the second to
 * innerCardData with INIT_FETCH.
 */
package com.community.main.mygame

import android.content.pm.ApplicationInfo
import android.net.Uri
import android.text.TextUtils
import app.card.grid.CardFactory
import app.image2.ErrorReporter
import app.instruction.InstructionManager
import app.playinggames.AppListCard
import app.settings.SettingsManager
import app.shell.ShellSettings
import com.brilatia.aegon.app.model.AppDigest
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.push.FirebasePushManager
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.SuspendRequestUtils
import com.community.application.CommunityApplicationLike
import com.community.card.TopUpEntryCard.TopUpEntryCard
import kotlin.jvm.internal.Ref
import com.google.android.gms.measurement.internal.FirebaseLog
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.CommonCardList
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetPlayingGameReq
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import of.TimesCounter
import print.utils.PrintUtils

internal class FetchInitDataLambda(
    private val viewModel: MyGameViewModel
) {
    suspend operator fun invoke() {
        val installApps = MyGameViewModel.InstalledAppsCollector.installedApps
        val getPlayingGameReq = GetPlayingGameReq()
        val context = CommunityApplicationLike.getApplication()
        val packageManager = context.packageManager
        // Both shared collections are cleared in place, so each call rebuilds them from scratch
        // and anything else holding these lists sees the new contents.
        installApps.clear()
        var installPackages: MutableList<String?> = MyGameViewModel.InstalledAppsCollector.installedPackages
        installPackages.clear()

        try {
            val apps = packageManager.getInstalledApplications(0)
            installApps.addAll(apps)
            for (app in installApps) {
                // Only packages without the FLAG_SYSTEM bit are kept; for example, flags 0x81
                // include bit 0x1, so that app is skipped.
                if (app.flags and ApplicationInfo.FLAG_SYSTEM == 0) {
                    installPackages.add(app.packageName)
                }
            }
            // With zero or one user package found, the collector's result is appended to the list;
            // duplicates against the existing entry are not removed here.
            if (installPackages.size <= 1) {
                val collected =
                    MyGameViewModel.InstalledAppsCollector.collectInstalledPackages(context)
                installPackages.addAll(collected)
            }
        } catch (e: Throwable) {
            // On any failure the call continues with a fresh empty list, which is no longer the
            // shared installedPackages instance.
            installPackages = ArrayList()
        }

        val installPkgs: MutableList<String?> = installPackages
        val appContext = CommunityApplicationLike.getContext()
        // list stays null unless the comment is processed during this call, so later calls add no
        // instruction packages.
        var list: List<String?>? = null
        // Install-app instructions from the comment are only taken over once
        if (!ShellSettings.getDataBoolean(appContext, "playing_game_comment_processed")) {
            // The flag is set before the comment is read, so the comment is not processed again
            // even if reading or parsing fails.
            ShellSettings.putData(appContext, "playing_game_comment_processed", true)
            val instructionManager = InstructionManager.getInstance()
            val commentText = instructionManager.readComment(appContext)
            var commentInstructions: MutableList<String?>?
            try {
                commentInstructions = InstructionManager.parseComment(commentText).toMutableList()
            } catch (e: Exception) {
                // A parse failure becomes null and is then treated the same as an empty result.
                commentInstructions = null
            }
            if (commentInstructions == null || commentInstructions.isEmpty()) {
                commentInstructions = mutableListOf()
            } else {
                val packageNames = ArrayList<String?>()
                for (instruction in commentInstructions) {
                    val uri: Uri
                    try {
                        uri = Uri.parse(instruction)
                    } catch (e: Exception) {
                        // An instruction that cannot be parsed is skipped on its own, and the rest
                        // are still examined.
                        continue
                    }
                    // Only URIs with the install-app authority count; their app_digest parameter
                    // is parsed into an AppDigest and its non-empty packageName is kept, so one
                    // such URI whose digest yields "a.b" adds "a.b".
                    if ("install-app" == uri.authority) {
                        val digestStr = uri.getQueryParameter("app_digest")
                        if (digestStr != null && !digestStr.isEmpty()) {
                            val digest = AppDigest.parse(digestStr)
                            val pkg = digest?.packageName
                            if (pkg != null && !pkg.isEmpty()) {
                                packageNames.add(pkg)
                            }
                        }
                    }
                }
                // The last collected package is stored under LAST_INSTALL_PACKAGE_KEY, which is
                // read below as the package handed to the sort comparator.
                if (!packageNames.isEmpty()) {
                    ShellSettings.putData(
                        appContext,
                        AppListCard.LAST_INSTALL_PACKAGE_KEY,
                        packageNames.last()
                    )
                }
                // The raw instructions are replaced by the extracted package names, so only
                // package names reach the request.
                commentInstructions = packageNames
            }
            list = commentInstructions
        }

        val instructionPkgs = list
        if (instructionPkgs != null) {
            // Instruction packages are appended only when absent, which keeps the existing order
            // and avoids duplicates.
            for (pkg3 in instructionPkgs) {
                if (!installPkgs.contains(pkg3)) {
                    installPkgs.add(pkg3)
                }
            }
        }

        AppLogger.d(
            "MyGameLog|MyGameViewModelLog",
            "installApps size: " + installPkgs.size
        )
        val dm = DownloadManager.getInstance(CommunityApplicationLike.getContext())
        val downloadingPkgs = dm.downloadingPackageNames()
        // Packages that are still downloading are included as well, again skipping any already in
        // the list.
        for (pkg2 in downloadingPkgs) {
            if (!installPkgs.contains(pkg2)) {
                FirebaseLog.log(
                    "MyGameLog|MyGameViewModelLog",
                    "getAllPlayingAppList, \u6839\u636e\u4e0b\u8f7d\u8bb0\u5f55\u63d2\u5165\u7684\u6709: $pkg2"
                )
                installPkgs.add(pkg2)
            }
        }

        AppLogger.d(
            "MyGameLog|MyGameViewModelLog",
            "installApps list: $installPkgs"
        )
        // pkg defaults to the last-install package; a non-empty top_package_name overrides it
        // once, after which has_top_package stays true and the override is not applied again.
        var pkg = ShellSettings.getDataString(
            CommunityApplicationLike.getContext(),
            AppListCard.LAST_INSTALL_PACKAGE_KEY
        )
        val context2 = CommunityApplicationLike.getContext()
        if (!ShellSettings.getDataBoolean(context2, "has_top_package")) {
            val dataString = ShellSettings.getDataString(
                CommunityApplicationLike.getContext(),
                "top_package_name"
            )
            AppLogger.isDebugMode()
            if (!TextUtils.isEmpty(dataString)) {
                pkg = dataString
                ShellSettings.putData(CommunityApplicationLike.getContext(), "has_top_package", true)
            }
        }

        val compareTarget = pkg
        // The chosen package reaches SelectedFirstComparator through a Ref.ObjectRef holder, and
        // null entries are dropped before sorting.
        val comparator = SelectedFirstComparator<String>(Ref.ObjectRef<String>().also { it.element = compareTarget })
        val sortedList = installPkgs.filterNotNull().sortedWith(comparator)
        val typedArray = sortedList.toTypedArray()
        getPlayingGameReq.installedPackageName = typedArray
        // The slug is looked up under PACKAGE_SAVE_SLUG_KEY joined with pkg, the same key scheme
        // the detail fetch uses with its own package name.
        getPlayingGameReq.slug =
            SettingsManager.getPreference(TopUpEntryCard.PACKAGE_SAVE_SLUG_KEY + pkg)
        getPlayingGameReq.times = TimesCounter.getTimes()
        val commonCardListWrapper =
            SuspendRequestUtils.requestCommand(
                "acommunity_get_playing_game",
                CommonCardList::class.java,
                getPlayingGameReq
            )

        // This block runs whenever data is present, before hasData is checked below.
        val commonCardList = commonCardListWrapper.data
        if (commonCardList != null) {
            val datas = commonCardList.datas

            // Package names of the apps shown on the playing-games entry cards
            val packageNames: List<String?>? =
                if (datas != null) {
                    // For each card list, the first item of type playing_games_entry_card is
                    // taken, or null when there is none; for example, three lists where only the
                    // second holds an entry card yield one card.
                    val spacialCards = ArrayList<CommonCardItem?>(datas.size)
                    for (cardItem in datas) {
                        val items = cardItem.data
                        var spacialCard: CommonCardItem? = null
                        for (item in items) {
                            if (item?.type == "playing_games_entry_card") {
                                spacialCard = item
                                break
                            }
                        }
                        spacialCards.add(spacialCard)
                    }
                    val filteredCards = spacialCards.filterNotNull()

                    val cardPackageNames = ArrayList<String?>()
                    // Every item of each entry card contributes its appInfo packageName; an item
                    // without appInfo adds null, which filterNotNull later removes.
                    for (cardItem in filteredCards) {
                        val itemsList = cardItem.data
                        val pkgNames = ArrayList<String?>(itemsList.size)
                        for (item in itemsList) {
                            val appInfo = item.appInfo
                            pkgNames.add(appInfo?.packageName)
                        }
                        cardPackageNames.addAll(pkgNames)
                    }
                    cardPackageNames.filterNotNull()
                } else {
                    null
                }

            if (packageNames != null) {
                // FirebasePushManager.packageNames is replaced in place only when datas is
                // non-null; otherwise it keeps its previous contents.
                FirebasePushManager.packageNames.apply { clear(); addAll(packageNames.filterNotNull()) }
            }
        }
        // On failure both LiveData values are cleared, the response code and message are reported,
        // and the call returns before any card is published.
        if (!commonCardListWrapper.hasData) {
            val responseCode = commonCardListWrapper.code
            val errMsg = commonCardListWrapper.message
            FirebaseLog.log(
                "MyGameLog|MyGameViewModelLog",
                "request error: $responseCode, msg: $errMsg"
            )
            ErrorReporter.run { viewModel.application.validateContent("request error: $responseCode, msg: $errMsg"
            ) }
            viewModel.cardData.value = null
            viewModel.innerCardData.value = null to SolteZoRefreshType.INIT_FETCH
            FirstOpenReporter.reportFailure(responseCode.toString(), errMsg)
            return
        }

        val wrappedData = commonCardListWrapper.data
        // A failed cast or an empty datas array is handled as a failure and reported with code
        // "-1".
        val data = wrappedData as? CommonCardList
        if (data == null || data.datas.size == 0) {
            FirebaseLog.log(
                "MyGameLog|MyGameViewModelLog",
                "fetchInitData data list is empty"
            )
            ErrorReporter.run { viewModel.application.validateContent("fetchInitData data list is empty"
            ) }
            viewModel.cardData.value = null
            viewModel.innerCardData.value =
                null to SolteZoRefreshType.INIT_FETCH
            FirstOpenReporter.reportFailure("-1", "fetchInitData data list is empty")

        } else {
            val liveData = viewModel.cardData
            val datas2 = data.datas
            // The first card list becomes the head data in cardData.
            liveData.setValue(if (datas2.size == 0) null else data.datas[0])
            CardFactory.logEvent(
                data.datas[0].data.size,
                "fetchInitData, head size: ",
                "MyGameLog|MyGameViewModelLog"
            )
            // With two or more lists, the second is paired with INIT_FETCH, and its data array is
            // replaced by a copy between the two log calls; with only one list, innerCardData gets
            // null paired with INIT_FETCH.
            viewModel.innerCardData.value =
                if (datas2.size > 1) {
                    val second = datas2[1]
                    PrintUtils.logCardData(
                        second,
                        "insertBrawlStartCard before"
                    )
                    val oldList = second.data
                    val newArray = oldList.toMutableList().toTypedArray()
                    second.data = newArray
                    PrintUtils.logCardData(second, "insertBrawlStartCard after")
                    second to SolteZoRefreshType.INIT_FETCH
                } else {
                    null to SolteZoRefreshType.INIT_FETCH
                }
            val cards = data.datas.getOrNull(1)?.data
            val cardCount = cards?.size ?: 0
            // The first-open result is reported only once, with return_code 0 and contentLength
            // equal to the item count of the second list, or 0 when that list is absent.
            if (!FirstOpenReporter.reported) {
                FirstOpenReporter.reportResult(
                    linkedMapOf<String, Any>(
                        "return_code" to 0,
                        "contentLength" to cardCount
                    )
                )
            }

            CardFactory.logEvent(
                cardCount,
                "fetchInitData, body size: ",
                "MyGameLog|MyGameViewModelLog"
            )
        }
    }
}
