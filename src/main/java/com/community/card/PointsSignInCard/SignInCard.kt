/*
 * Shows a title, a sign-in button and a horizontal strip of daily sign-in items, and handles the
 * result of a sign-in tap. createContentView must run first, because it sets contentCardRoot and
 * the adapter that bindData later casts and fills. bindData copies the card data into signInState,
 * which refreshSignInBtn and the two result handlers read back. A tap on the unsigned button shows
 * signInProgress and launches signInBtnClick, and handleReceiveRewardResult and handleSignInTip
 * hide it again.
 */
package com.community.card.PointsSignInCard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.RequestResult
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.community.common.login.LoginManager
import app.globals.ActivityStack
import com.community.main.CommunityMainActivity
import com.community.main.me.FetchType
import com.community.main.me.MeFragment
import com.google.android.gms.measurement.internal.z0_2
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.ReceiveRewardRsp
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.TipInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.clean.DensityUtils
import app.card5.BaseAppCard
import app.card5.CardDef

class SignInCard(
    context: Context,
    cardDef: CardDef
) : BaseAppCard(context, cardDef) {
    companion object {
        /**
         * Card position that gets no top margin; every other position gets 12dp.
         */
        private const val DEFAULT_POSITION = 0
    }

    /**
     * Assigned in createContentView; since it is lateinit, reading it earlier throws.
     */
    lateinit var contentCardRoot: View
    private val titleView: TextView by lazy {
        findViewById(R.id.tv_sign_in_title)
    }
    private val signInBtnContainer: LinearLayout by lazy {
        findViewById(R.id.sign_in_btn_container)
    }
    private val signInBtn: TextView by lazy {
        findViewById(R.id.tv_btn_sign_in)
    }
    internal val signInProgress: ProgressBar by lazy {
        findViewById(R.id.default_loading_view)
    }
    private val pointsRecyclerView: RecyclerView by lazy {
        // Read in createContentView, before the content is added to the card.
        contentCardRoot.findViewById(R.id.rc_points)
    }
    /**
     * Written by bindData and read by refreshSignInBtn and the reward handlers.
     */
    val signInState = SignInCardData()

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        z0_2.b(
            "PointsSignInCardLog", "updateData, openConfig, " +
                    "${data.cmsItem?.openConfig?.extras}"
        )
        val content = this.content
        // A null content gives null layoutParams, which fails the type check, so the margin is
        // left as it is.
        content?.layoutParams.let {
            if (it is LinearLayout.LayoutParams) {
                if (data.position == DEFAULT_POSITION) {
                    it.topMargin = DensityUtils.dp2px(context, 0)
                } else {
                    it.topMargin = DensityUtils.dp2px(context, 12)
                }
            }
        }
        // Stored before validation because refreshSignInBtn and the helpers read it back from
        // signInState.
        signInState.data = data

        var hasValidData = false
        // A null or empty signInInfo skips this block, so signInInfoList and isSignedIn keep the
        // values of the previous bind and the method returns below with the views unchanged.
        signInState.data.signInInfo?.let { signInInfoArray ->
            if (signInInfoArray.isNotEmpty()) {
                val signInInfoList = signInInfoArray.filterNotNull()
                signInState.signInInfoList.clear()
                signInState.signInInfoList.addAll(signInInfoList)
                // Only the exact string "true" counts; a missing extras map or key gives false.
                signInState.isSignedIn = signInState
                    .data
                    .cmsItem
                    ?.openConfig
                    ?.extras
                    ?.get("today_status") == "true"
                z0_2.b(
                    "SignInCardViewModelLog|PointsSignInCard",
                    "bind, isSignIn ${signInState.isSignedIn}"
                )
                // An array holding only nulls still counts as invalid.
                hasValidData = signInInfoList.isNotEmpty()
            }
        }
        if (!hasValidData) {
            AppLogger.e("PointsSignInCardLog", "updateData, data illegal")
            return
        }
        // Counts consecutive signed days from the start: statuses [true, true, false, true] give
        // lastSignedIndex 1 and nextSignInDayIndex 2, and none signed gives -1 and 0.
        val lastSignedIndex = signInState.getLastSignedIndex()
        val nextSignInDayIndex = lastSignedIndex + 1
        z0_2.b(
            "PointsSignInCardLog",
            "updateData, " +
                    "nextSignInDayIndex: $nextSignInDayIndex"
        )

        // sign_day is one-based, so the example above reports 3.
        DatongTracker.setElementParams(
            signInBtnContainer,
            "sign_in_button",
            mapOf("sign_day" to nextSignInDayIndex + 1),
            false
        )

        refreshSignInBtn()
        DatongTracker.setElementParams(
            this, "card", mapOf("card_is_sign" to if (signInState.isSignedIn) "1" else "0"),
            false
        )
        data.title.let {
            if (!it.isNullOrEmpty()) {
                titleView.visibility = View.VISIBLE
                titleView.text = it
            } else {
                titleView.visibility = View.GONE
            }
        }
        // The cast relies on the PointsSignInAdapter set in createContentView.
        pointsRecyclerView.let { rv ->
            (rv.adapter as PointsSignInAdapter).apply {
                items.clear()
                items.addAll(signInState.signInInfoList)
                notifyDataSetChanged()
            }
            signInState.getLastSignedIndex().let {
                // With [true, true, false] the strip scrolls to item 1; with no signed day it
                // scrolls to item 0.
                val target = if (it == -1) 0 else it
                z0_2.b("PointsSignInCardLog", "autoScroll2SignInPosition, $target")
                rv.scrollToPosition(target)
            }
        }
    }

    /**
     * A non-empty btn extra overrides the button text; otherwise the text follows isSignedIn. The
     * style and click handler also follow isSignedIn, and in the unsigned state the presence of a
     * time_limit_task extra, whatever its value, replaces the gray text and plain background set
     * just before it.
     */
    private fun refreshSignInBtn() {
        signInState.data.cmsItem?.openConfig?.extras?.get("btn").let { s ->
            AppLogger.d("PointsSignInCardLog", "refreshSignInBtn, ${s ?: ""}")
            var btnText = s ?: ""
            if (btnText.isEmpty()) {
                btnText = if (signInState.isSignedIn) {
                    context.getString(R.string.signed_in)
                } else {
                    context.getString(R.string.sign_in)
                }
                AppLogger.d("PointsSignInCardLog", "refreshSignInBtn, default: $btnText")
            }
            signInBtn.text = btnText
            if (signInState.isSignedIn) {
                signInBtnContainer.setBackgroundResource(R.drawable.bg_btn_sign_in)
                signInBtnContainer.setOnClickListener(AlreadySignedClickListener())
                signInBtn.setTextColor(resources.getColor(R.color.gray_color_level4))
            } else {
                signInBtnContainer.setBackgroundResource(R.drawable.bg_btn_un_sign_in)
                // setOnClickListener replaces the previous listener, so a rebind that flips the
                // state leaves only the new handler.
                signInBtnContainer.setOnClickListener {
                    signInProgress.visibility = View.VISIBLE
                    CoroutineScope(Dispatchers.Main).launch { signInBtnClick() }
                }

                signInBtn.setTextColor(resources.getColor(R.color.gray_color_level2))
                if (signInState.data.cmsItem?.openConfig?.extras?.get("time_limit_task") != null) {
                    signInBtn.setTextColor(resources.getColor(R.color.theme_new_color))
                    signInBtnContainer.setBackgroundResource(R.drawable.bg_button_new_hollow_red)
                }
            }
        }
    }

    /**
     * The progress bar is hidden and the result passed on in the main thread; the retcode check
     * then runs in the caller's context, after that block finishes.
     */
    internal suspend fun handleReceiveRewardResult(result: RequestResult<ReceiveRewardRsp>) {
        withContext(Dispatchers.Main) {
            signInProgress.visibility = View.GONE
            PointsSignInCardFailCoroutine(result)
        }
        // 10001: the login has expired
        if (result.data?.retcode == 10001) {
            LoginManager.logout(CommunityApplicationLike.getContext())
        }
    }

    /**
     * After hiding the progress bar and running the two success steps in the main thread, asks the
     * Me page to refetch its data.
     */
    internal suspend fun handleSignInTip(info: TipInfo) {
        withContext(Dispatchers.Main) {
            signInProgress.visibility = View.GONE
        }
        z0_2.b("PointsSignInCardLog", "signInBtnClick, fetchNewScore")
        withContext(Dispatchers.Main) {
            PointsSignInCardSuccessCoroutine(info)
            SignInSuccessCleanupCoroutine()
        }
        // Each as? yields null when the top activity is not a CommunityMainActivity or its current
        // fragment is not a MeFragment, and then no refetch happens.
        val fragment = (ActivityStack.getInstance().getTopActivity() as? CommunityMainActivity)?.currentFragment as? MeFragment
        fragment?.fetchPageOther(FetchType.FETCH_BY_CARD_SIGN_IN)
    }

    /**
     * Passed to the adapter as its item-click callback.
     */
    private fun signInRVClick(position: Int) {
        z0_2.b("PointsSignInCardLog", "signInRVClick, $position")
    }


    override val backgroundRes: Int get() = R.color.transparent

    /**
     * attachToRoot is false, so the returned view is the layout root, not yet attached to this
     * card. contentCardRoot must be assigned before the lines below, because pointsRecyclerView
     * looks itself up in it on first access.
     */
    override fun createContentView(parent: RecyclerView.RecycledViewPool?): View {
        z0_2.b("PointsSignInCardLog", "createContent, ")
        contentCardRoot = LayoutInflater.from(context).inflate(
            R.layout.card_point_sign_in,
            this,
            false
        )
        z0_2.b("PointsSignInCardLog", "initView, ")
        pointsRecyclerView.adapter = PointsSignInAdapter(this::signInRVClick)
        pointsRecyclerView.layoutManager = NestedLayoutManager(context).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        return contentCardRoot
    }

    override fun createHeaderView(parent: RecyclerView.RecycledViewPool?): View? = null

}
