/*
 * Applies a bottom ad response to the activity's lucky draw view and per-tab request flags, or
 * wraps card data into a ResponseBundle for an emitter. On the ad path, the response body fills
 * luckyDrawView with a title, an image or Lottie resource, a jump URL and a report map. It then
 * feeds two reporting calls and finally sets requestedMap entries for tab indices 0 to 3 along
 * with the view's visibility. The view is looked up once and cached on the activity.
 */
package com.community.main

import android.view.View
import com.brilatia.aegon.pages.other.ResponseBundle
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.bumptech.glide.Glide
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.GetBottomAdRsp
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import components.NetResponse
import io.reactivex.ObservableEmitter

/**
 * One function object for two response kinds. kindId 0 treats outer as CommunityMainActivity and
 * applies a bottom ad response. Any other kindId treats outer as an ObservableEmitter and forwards card data
 * to it.
 */
class CommunityResponseHandler(
    val outer: Any,
    val kindId: Int
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        return when (kindId) {
            0 -> {
                @Suppress("UNCHECKED_CAST") val response = p1 as NetResponse<GetBottomAdRsp?>

                // 校验响应有效性
                val rsp = response.body
                // A null body or a non-zero retcode returns before anything is changed, so the
                // view keeps its earlier state.
                if (rsp == null || rsp.retcode != 0) {
                    return Unit // 无有效数据，直接退出
                }
                val outer = this.outer as CommunityMainActivity
                rsp.toString()

                // The body is re-read with !!; it was checked for null just above.
                val type = response.body!!.type
                val resUrl = response.body!!.resUrl
                val title = response.body!!.title
                val jumpUrl = response.body!!.jumpUrl
                val page = response.body!!.page
                val configId = response.body!!.configId
                // The view is looked up only on the first call and cached on the activity; later
                // calls reuse it.
                if (outer.luckyDrawView == null) {
                    outer.luckyDrawView = outer.findViewById(R.id.lucky_draw)
                }


                // 映射页面常量
                val pageConfigs = mutableMapOf(
                    "MY_GAME" to 0,
                    "DISCOVER" to 1,
                    "TOPUP" to 2,
                    "ME" to 3
                )
                // 没有配置页面时
                if (page.isEmpty()) {
                    // 空参数时强制隐藏
                    outer.luckyDrawView?.visibility = View.GONE
                } else {
                    // 基础属性设置
                    outer.luckyDrawView?.apply {
                        // Inside apply, setBottomTitle, context, lottieView and reportMap all
                        // refer to luckyDrawView. If the view is null, the whole block is skipped.
                        setBottomTitle(title)
                        type.let {
                            // 根据类型加载不同资源
                            if (it == 2) {
                                // 类型 2 按 Lottie 加载
                                setLottieJson(resUrl)
                            } else {
                                // 其他类型按图片加载
                                Glide.with(context)
                                    .load(resUrl)
                                    .into(lottieView)
                            }
                        }
                        setJumpUrl(jumpUrl)
                        // reportMap holds the same three values as the element report below; the
                        // scene value comes from getSceneDuration at the time of this call.
                        reportMap = mutableMapOf(
                            "link_url" to jumpUrl,
                            "config_id" to configId,
                            "scene" to outer.getSceneDuration()
                        )
                    }
                    // 曝光埋点
                    DTReportUtils.reportCardItem(
                        outer.luckyDrawView, 1203, "dialog_box", 0, false)
                    // This report is bound to the lottieView child, whereas the card-item report
                    // above is bound to the whole view.
                    DatongTracker.bindElementReport(outer.luckyDrawView?.lottieView,
                        "buff_floating_window",
                        mapOf(
                            "link_url" to jumpUrl,
                            "config_id" to configId,
                            "scene" to outer.getSceneDuration()
                        ), false)
                    // 页面可见性判断逻辑
                    val requestedMap = outer.requestedMap


                // ALL takes priority over individual names. For example, "ALL,ME" marks all four
                // tabs and shows the view whatever currentIndex is.
                if (page.contains("ALL")) {
                    // 一次性更新所有页面状态
                    for (pageIndex in 0..3) {
                        requestedMap[pageIndex] = true
                    }
                    // 强制显示
                    outer.luckyDrawView?.visibility = View.VISIBLE

                } else {
                    // 常规单页面处理逻辑
                    var needShow = false

                    // 逐个页面处理
                    if (page.contains("MY_GAME")) {
                        pageConfigs["MY_GAME"]?.let {
                            requestedMap[it] = true
                            // needShow becomes true as soon as any requested tab is the current
                            // one. For example, with page "DISCOVER,TOPUP" and currentIndex 2, the
                            // TOPUP check sets it.
                            needShow = needShow || (outer.currentIndex == 0)
                        }
                    }
                    if (page.contains("DISCOVER")) {
                        pageConfigs["DISCOVER"]?.let {
                            requestedMap[it] = true
                            needShow = needShow || (outer.currentIndex == 1)
                        }
                    }
                    if (page.contains("TOPUP")) {
                        pageConfigs["TOPUP"]?.let {
                            requestedMap[it] = true
                            needShow = needShow || (outer.currentIndex == 2)
                        }
                    }
                    if (page.contains("ME")) {
                        pageConfigs["ME"]?.let {
                            requestedMap[it] = true
                            needShow = needShow || (outer.currentIndex == 3)
                        }
                    }

                    // 安全控制显示状态
                    if (needShow)
                            // There is no else branch: when no requested tab is current, the
                            // visibility is left as it was.
                            outer.luckyDrawView?.visibility = View.VISIBLE
                }
               }

                Unit

            }
            else -> {
                // A disposed emitter, or a failed or empty response, returns without calling
                // onNext or onComplete, so the subscriber gets neither a value nor completion.
                @Suppress("UNCHECKED_CAST") val response = p1 as NetResponse<CommonCardData?>
                val t_rsp = response.body
                @Suppress("UNCHECKED_CAST") val emitter = outer as ObservableEmitter<ResponseBundle>
                if (emitter.isDisposed()) return Unit
                if (!response.isSuccessful || t_rsp == null) return Unit
                // The card data goes into the second slot and every other slot is null;
                // pendingLoad is set before emission, so the subscriber sees it on the bundle.
                val bundle = ResponseBundle(null, t_rsp, null, null, null, null)
                bundle.pendingLoad = true
                emitter.onNext(bundle)
                // One value and then completion, so each response yields at most one bundle.
                emitter.onComplete()

                Unit

            }
        }

    }
}
