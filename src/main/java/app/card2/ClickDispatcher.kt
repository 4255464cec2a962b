/*
 * Routes one View.OnClickListener to one of several click behaviours chosen by the integer i, with
 * v cast to the type that behaviour expects. Most branches wrap their work between trackStart and
 * trackEnd on ClickTracker's shared instance, while branch 0 hands off to
 * DiscoverVideoCard.onCardClick without them. Any i outside 0 to 5 falls to the
 * SolteZoIdeaStatusView branch. If i does not match the runtime type of v, the click throws
 * ClassCastException.
 */
package app.card2

import android.content.Context
import android.content.Intent
import android.view.View
import com.brilatia.aegon.aigc.pages.character.template.NewTemplateFragment
import com.brilatia.aegon.cms.activity.CommentSecondActivity
import com.brilatia.aegon.main.mainfragment.MyFragment
import com.brilatia.aegon.oneopti.OneClickOptiActivity
import com.brilatia.aegon.person.activity.AtUserActivity
import com.brilatia.aegon.utils.NetworkUtils
import com.brilatia.aegon.utils.ToastUtils
import com.brilatia.vpn.StartSolteZoSource
import com.zendedex.community.R
import com.community.common.login.LoginManager
import com.community.common.login.exception.BizLoginException
import com.community.common.login.page.LoginDialogActivity
import com.community.splash.CommunitySplashActivity
import com.community.splash.LoginCallback
import app.soltezo.ui.SolteZoIdeaStatusView
import comment.CommentHeaderInfo
import tracking.ClickTracker
import message.MessageUtils

// Shared click listener; [i] selects the handler applied to [v].
class ClickDispatcher(val v: Any, val i: Int,): View.OnClickListener{
    /**
     * Each click runs exactly one branch. The cast inside that branch is only checked when the
     * click happens, so the listener must be built with a matching i and v pair.
     */
    override fun onClick(clickedView: View) {
        when(i){
            1->{
                // trackStart runs before the work and trackEnd after it. If the work throws,
                // trackEnd is never reached.
                ClickTracker.ClickTrackerHolder.instance.trackStart(clickedView)
                val x= v as NewTemplateFragment
                x.startLoadingTemplates()
                ClickTracker.ClickTrackerHolder.instance.trackEnd(clickedView)
            }
            0->{
                // This branch does no tracking of its own and passes both the card and the clicked
                // view to the static handler.
                val card=v as DiscoverVideoCard
                DiscoverVideoCard.onCardClick(card, clickedView)
            }
            2->{
                ClickTracker.ClickTrackerHolder.instance.trackStart(clickedView)
                val activity = v as CommentSecondActivity
                // The `!!` throws if headBinder is null, so the header binding must exist before
                // this listener fires.
                val orderBinder = activity.headBinder!!
                // Switches the header to type 2 with the "new" order label, then makes the header
                // visible.
                orderBinder.headerInfo = CommentHeaderInfo(2, 0, orderBinder.context.getString(R.string.app_detail_comment_order_array_new))
                orderBinder.rootView.visibility = View.VISIBLE
                // Maps the header type to the activity's order code: 1 becomes 3, 2 stays 2, 3
                // becomes 1, and anything else becomes -1. With the type 2 set just above, this
                // gives 2.
                activity.orderType = when (orderBinder.headerInfo.type) {
                    1 -> 3
                    2 -> 2
                    3 -> 1
                    else -> -1
                }
                // orderType must be assigned before this call so that the reload uses the new
                // ordering.
                activity.loadComments(true)
                ClickTracker.ClickTrackerHolder.instance.trackEnd(clickedView)
            }
            3->{
                ClickTracker.ClickTrackerHolder.instance.trackStart(clickedView)
                val activity=v as MyFragment
                // The checks run in order. A scan in progress shows a toast, a score of 95 or more
                // shows a toast, and only then does optimisation start. For example, a score of 95
                // stops here, while 94 goes on.
                if(activity.isScanning){
                    ToastUtils.showToast(R.string.my_page_junk_scanning,v.requireActivity())
                }
                else if(activity.optimizeScore>=95){
                    ToastUtils.showToast(R.string.opti_is_performs,activity.requireActivity())
                }
                else{
                    // Only a tag equal to Boolean true counts. A null tag or any other value goes
                    // to onGarbageCleanClick instead.
                    val isOneClickOpti = activity.junkTransparent.getTag(R.id.tag_one_click_optimize) == true
                    if (isOneClickOpti){
                        val redDot=activity.optiRedDot
                        redDot?.setVisibility(View.GONE)
                        val pref =activity.prefs
                        if(pref!=null){
                            // Records the click under a fixed preference key. This step is skipped
                            // when prefs is null.
                            pref.putBoolean2("my_junk_optimize_click",true)
                        }
                        // Both source parameters are copied into the intent as string extras with
                        // the value "1".
                        val paramMap= mapOf<String, String>(
                            Pair("garbage_cleaning_source_type","1"),
                            Pair("source_type","1"),
                        )
                        val context :Context = activity.requireContext()
                        val score=activity.optimizeScore
                        val intent: Intent? = Intent(context, OneClickOptiActivity::class.java)
                        if (paramMap.isNotEmpty()) {
                            val keys= paramMap.keys
                            for(key in keys){
                                val value= paramMap[key] ?: ""
                                intent!!.putExtra(key.toString(),value)
                            }
                        }
                        // Passes the current score so the optimisation screen can start from it.
                        intent!!.putExtra("init_score_value", score)
                        context.startActivity(intent)
                    }
                    else{
                        activity.onGarbageCleanClick()
                    }
                }
                ClickTracker.ClickTrackerHolder.instance.trackEnd(clickedView)
            }
            4->{
                ClickTracker.ClickTrackerHolder.instance.trackStart(clickedView)
                val activity = v as AtUserActivity
                // Searches with whatever text the search field holds at click time.
                activity.startSearch(activity.searchEdit.text.toString())
                ClickTracker.ClickTrackerHolder.instance.trackEnd(clickedView)
            }
            5->{
                ClickTracker.ClickTrackerHolder.instance.trackStart(clickedView)
                val activity = v as CommunitySplashActivity
                // A logged-in user only triggers fetchUserInfo. Otherwise a "please login first"
                // message is shown, followed by either a network error or the login dialog.
                if (LoginManager.isLoggedIn()){
                    activity.fetchUserInfo();
                }
                else{
                    MessageUtils.show(activity, R.string.please_login_first, MessageUtils.MessageType.Text)
                    val callback = LoginCallback(activity)
                    // With no network, the callback receives a BizLoginException carrying the
                    // network-failure string, and no login screen is opened.
                    if (!NetworkUtils.isNetworkConnected(LoginManager.application)) {
                        callback.onError(
                            null,
                            BizLoginException(
                                LoginManager.application.getString(
                                    R.string.network_connection_failed
                                ),
                                null
                            )
                        )
                    } else {
                        // The callback is stored in the static pendingCallback before
                        // startActivity so the dialog can pick it up. Reversing these two steps
                        // would leave the dialog without it.
                        LoginDialogActivity.pendingCallback = callback
                        activity.startActivity(
                            Intent(
                                activity,
                                LoginDialogActivity::class.java
                            )
                        )
                    }
                }
                ClickTracker.ClickTrackerHolder.instance.trackEnd(clickedView)
            }
            else->{
                ClickTracker.ClickTrackerHolder.instance.trackStart(clickedView)
                val view=v as SolteZoIdeaStatusView
                val manager=view.solteZoCard.solteZoManager
                // When the card has no manager, the click does nothing beyond tracking.
                if(manager!=null){
                    // Starts the manager with the card's remaining time, the ActiveClick source,
                    // the card's report map and true.
                    manager.start(view.solteZoCard.leftTime,StartSolteZoSource.ActiveClick, view.solteZoCard.reportMap, true)
                }
                ClickTracker.ClickTrackerHolder.instance.trackEnd(clickedView)
            }
        }
    }
}
