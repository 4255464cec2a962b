/*
 * Renders the signed-in user's header (avatar, name, uid line, email tip and VIP decoration)
 * inside a MotionLayout that moves between a start and an end state, and reports its heights to a
 * collapsing parent through CollapsingChild. Login changes from LoginManager go through
 * setLoginState into a private LiveData, and they reach the views only after
 * observeStatus(fragment) has registered an observer. Scroll progress arrives through
 * setFadeProgress, which drives the motion progress, the tip alpha and the visibility of the badge
 * and frame. The start and end heights are first learned by a one-time layout pass that runs the
 * transition to each end. resetProgress measures the start height again whenever the content
 * changes, and offsetHeight interpolates between the two heights.
 */
package com.community.common.views

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.brilatia.aegon.person.activity.MeInfoActivityV2
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.ClipboardHelper
import com.brilatia.aegon.utils.ToastUtils
import com.zendedex.community.R
import com.bumptech.glide.Glide
import com.community.application.CommunityApplicationLike
import com.community.common.login.LoginManager
import com.community.main.me.vip.VipAvatarFrame
import com.community.main.me.vip.VipLevelTheme
import com.community.main.me.vip.VipUiInfo
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.BubbleConfig
import app.collapse.CollapsingChild
import app.image.ImageLoader
import com.bumptech.glide.request.RequestOptions
import app.account.UserInfo2
import app.model2.LoginStatus

/**
 * The context must be a LifecycleOwner, because init casts it to observe
 * LoginManager.userInfoData; any other context throws ClassCastException during construction.
 */
@SuppressLint("ClickableViewAccessibility")
class CmtyUserLoginInfoView(context: Context, attr: AttributeSet) : MotionLayout(context, attr),
    CollapsingChild {
    /**
     * Height of the motion layout at progress 0. A value of 0 means it is not known yet, and
     * collapsedHeight and offsetHeight then fall back to measuredHeight.
     */
    private var collapsedHeightPx = 0
    /**
     * Height at progress 1, recorded once by the global layout listener; 0 means it is still
     * unknown.
     */
    private var expandedHeight = 0
    /**
     * The last URL passed to loadHeadImage, which may be null or empty; it is forwarded to the
     * profile screen as the "head" extra.
     */
    private var headUrl: String? = null
    /**
     * Set by setNameTimes and setEmailTimes and only read when openProfile builds its intent.
     */
    private var nameCount = 0L
    private var emailCount = 0L
    /**
     * The uid shown in the description. It is null while logged out, and that disables
     * copy-on-tap.
     */
    private var uidText: String? = null
    /**
     * True when the logged-in user has no email. Tapping the tip's icon clears it until the next
     * status emission sets it again.
     */
    private var showTip = false
    /**
     * lastProgress feeds offsetHeight and progress feeds the tip and badge logic; resetProgress
     * zeroes both and later restores them.
     */
    private var lastProgress = 0f
    private var progress: Float = 0F
    private var vipUiInfo: VipUiInfo? = null
    /**
     * True while resetProgress's posted passes run, so the global layout listener does not start a
     * transition in the middle of a re-measure.
     */
    private var transitioning: Boolean = false
    private val statusLiveData by lazy { MutableLiveData<LoginInfo>() }
    /**
     * The MotionLayout with this id in the inflated hierarchy; all progress changes and
     * transitions go through it rather than through this view.
     */
    private val motionLayout: MotionLayout by lazy {
        findViewById(
            R.id.me_login_info_motion_layout
        )
    }
    val headIv: ImageView by lazy { findViewById(R.id.me_login_info_head) }
    private val avatarFrameIv: ImageView by lazy { findViewById(R.id.me_login_info_avatar_frame) }
    private val vipBadgeTv: TextView by lazy { findViewById(R.id.me_login_info_vip_badge) }
    private val vipBadgeIv: ImageView by lazy { findViewById(R.id.me_login_info_vip_badge_icon) }
    private val nameTv: TextView by lazy { findViewById(R.id.me_login_info_name) }
    /**
     * Captured in init from the inflated name view, and restored whenever the VIP name color is
     * missing, unparsable or cleared.
     */
    private var defaultNameColor: Int = Color.BLACK
    private val nameIcon: View by lazy { findViewById(R.id.me_login_info_name_container) }
    private val descriptionTv: TextView by lazy { findViewById(R.id.me_login_info_description) }
    private val tipTv: TextView by lazy { findViewById(R.id.me_login_info_tip) }
    private val helpIcon: ImageView by lazy { findViewById(R.id.me_login_info_help) }
    private val redeemIcon: ImageView by lazy { findViewById(R.id.me_login_info_redeem) }
    private val settingsIcon: View by lazy { findViewById(R.id.me_login_info_setting) }
    /**
     * 1 when logged in, otherwise 0. It is read only once, when init builds the tracking map, so
     * the bound params keep the value from construction time.
     */
    private val dTLogin
        get() = if (LoginManager.isLoggedIn()) 1 else 0


    init {
        // This must come first, because every lazy findViewById below looks up children of this
        // layout.
        LayoutInflater.from(context).inflate(R.layout.layout_me_login_info, this, true)
        val defaultNameTv = findViewById<TextView>(R.id.me_login_info_name)
        defaultNameColor = defaultNameTv.currentTextColor
        // A null user is treated as logged out and anything else as logged in; both paths end in
        // statusLiveData.
        LoginManager.userInfoData.observe(context as LifecycleOwner,
            Observer {
                if (null != it) {
                    setLoginState(true, it)
                } else {
                    setLoginState(false, it)
                }
            })

        headIv.setOnClickListener {
            openProfile()
        }
        headIv.addOnLayoutChangeListener(HeadLayoutChangeListener(this))

        nameTv.setOnClickListener {
            openProfile()
        } 
        nameIcon.setOnClickListener {
            openProfile()
        }
        descriptionTv.setOnClickListener {
            openProfile()
        }
        // On ACTION_UP, a tap within 50 px of the copy icon copies the uid and returns true, which
        // stops the click listener (openProfile) from firing. Example for LTR: width 600,
        // paddingEnd 20 and icon 40 give a hit for x > 490. Every other touch returns false, so
        // the normal click still opens the profile.
        descriptionTv.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                val text = uidText
                if (!text.isNullOrEmpty()) {
                    val drawableArray = descriptionTv.compoundDrawablesRelative

                    val isRTL =
                        resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

                    // setUidDescription places the icon as the start drawable (index 0) in RTL
                    // locales and as the end drawable (index 2) otherwise. The hit region is
                    // therefore measured from the left edge in RTL and from the right edge in LTR.
                    val icon: Drawable? = if (isRTL) {
                        drawableArray[0]
                    } else {
                        drawableArray[2]
                    }

                    // The icon is null once logged out, because setDescriptionWithIcons then
                    // clears all drawables, so no copy region exists.
                    if (icon != null) {
                        val drawableWidth = icon.bounds.width()
                        val margin = 50

                        val isTouchOnIcon = if (isRTL) {
                            val startPadding = descriptionTv.paddingStart
                            event.x < startPadding + drawableWidth + margin
                        } else {
                            val endPadding = descriptionTv.paddingEnd
                            event.x > descriptionTv.width - endPadding - drawableWidth - margin
                        }

                        if (isTouchOnIcon) {
                            val uid = uidText
                            if (uid != null) {
                                ClipboardHelper.getInstance(context).let { ClipboardHelper.copyText(uid) }
                                ToastUtils.showToast(R.string.copy_done, context)
                            }
                            return@setOnTouchListener true
                        }
                    }
                }

            }

            return@setOnTouchListener false
        }


        tipTv.setOnClickListener {
            openProfile()
        }
        // The end drawable of the tip acts as a close control. A tap on it hides the tip and calls
        // resetProgress, because removing the tip changes the start-state height that must be
        // measured again.
        tipTv.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                val drawableArray = tipTv.compoundDrawablesRelative
                val icon = drawableArray[2]
                if (icon != null) {
                    val drawableWidth = icon.bounds.width()
                    val margin = 50
                    val isTouchOnIcon = if (tipTv.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                        val startPadding = tipTv.paddingStart
                        event.x < startPadding + drawableWidth + margin
                    } else {
                        val endPadding = tipTv.paddingEnd
                        event.x > tipTv.width - endPadding - drawableWidth - margin
                    }

                    if (isTouchOnIcon) {
                        if (showTip || tipTv.visibility != View.GONE) {
                            showTip = false
                            tipTv.visibility = View.GONE
                            tipTv.alpha = 0f
                            resetProgress()
                        }
                        return@setOnTouchListener true
                    }
                }
            }
            return@setOnTouchListener false
        }


        redeemIcon.setOnClickListener {
            context.startActivity(actionIntent(CommunityConfigManager.getRedeemPoint()))
        }
        settingsIcon.setOnClickListener {
            // The account page (binds, e-mail, logout) is MeInfoActivityV2, opened as from the name.
            openProfile()
        }
        // The map is built once, so the "is_login" value bound to these views reflects the login
        // state at construction.
        val map = hashMapOf("is_login" to dTLogin)
        DatongTracker.bindElement(
            settingsIcon, "set_button", false
        )
        DatongTracker.bindElementWithParams(
            headIv, "user_name_img", map, false
        )
        DatongTracker.bindElementWithParams(
            nameTv, "user_name_img", map, false
        )
        DatongTracker.bindElementWithParams(
            descriptionTv, "login_boot_or_email", map, false
        )

        // On the first layout at progress 0, this records collapsedHeightPx and runs to the end.
        // Once the layout sits at progress 1, it records expandedHeight and runs back to the
        // start. The listener removes itself only after both heights are known.
        motionLayout.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val currentHeight = motionLayout.measuredHeight
                    // The exact 0f and 1f comparisons mean that layouts in the middle of a
                    // transition record nothing.
                    if (collapsedHeightPx == 0 && motionLayout.progress == 0f) {
                        collapsedHeightPx = currentHeight
                        if (!transitioning) {
                            motionLayout.transitionToEnd()
                        }
                    } else if (expandedHeight == 0 && motionLayout.progress == 1f) {
                        if (!transitioning) {
                            expandedHeight = currentHeight
                            motionLayout.transitionToStart()
                        }
                    }

                    if (collapsedHeightPx != 0 && expandedHeight != 0) {
                        motionLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
    }

    private fun setName(name: String) {
        // An empty name leaves the previous text in place instead of blanking the view.
        if (!TextUtils.isEmpty(name)) {
            nameTv.text = name
        }
    }

    private fun setUidDescription(userInfo: UserInfo2) {
        val value = userInfo.id.toString()
        uidText = value
        val description = context.getString(R.string.me_login_info_uid_format, value)
        // The line is forced to LTR so the uid digits and the icon keep a fixed left-to-right
        // order in every locale.
        descriptionTv.setLayoutDirection(View.LAYOUT_DIRECTION_LTR)
        descriptionTv.setTextDirection(View.TEXT_DIRECTION_LTR)
        // The copy icon sits at the end of the text, which is the left side in RTL locales
        if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            setDescriptionWithIcons(description, startDrawable = R.drawable.ic_me_uid_copy)
        } else {
            setDescriptionWithIcons(description, endDrawable = R.drawable.ic_me_uid_copy)
        }
    }

    fun updateVipUi(vipUiInfo: VipUiInfo?) {
        this.vipUiInfo = vipUiInfo
        // A null, non-VIP or logged-out state only clears the decoration. resetVipUi also nulls
        // vipUiInfo, so updateBadgeVisibility later has nothing to restore.
        if (vipUiInfo == null || !vipUiInfo.isVip || !LoginManager.isLoggedIn()) {
            resetVipUi()
            return
        }

        val frameUrl = vipUiInfo.avatarFrameUrl
        if (frameUrl.isNullOrBlank()) {
            avatarFrameIv.visibility = View.GONE
            avatarFrameIv.setImageDrawable(null)
            VipAvatarFrame.resetFrameStyle(avatarFrameIv)
        } else {
            avatarFrameIv.visibility = View.VISIBLE
            VipAvatarFrame.applyRemoteFrameStyle(avatarFrameIv)
            ImageLoader.loadWithOptions(
                context, frameUrl, avatarFrameIv, ImageLoader.baseRequestOptions()
            )
        }

        val badgeUrl = vipUiInfo.levelBadgeUrl
        if (badgeUrl.isNullOrBlank()) {
            vipBadgeTv.visibility = View.GONE
            vipBadgeIv.visibility = View.GONE
            vipBadgeIv.setImageDrawable(null)
        } else {
            vipBadgeTv.visibility = View.GONE
            vipBadgeIv.visibility = View.VISIBLE
            ImageLoader.loadWithOptions(
                context, badgeUrl, vipBadgeIv, ImageLoader.baseRequestOptions()
            )
        }

        // A blank or unparsable color string (parseColor throws, and runCatching turns that into
        // null) falls back to defaultNameColor.
        val nameTextColor = vipUiInfo.usernameColor.takeIf { !it.isNullOrBlank() }?.let {
            runCatching { Color.parseColor(it) }.getOrNull()
        }
        VipLevelTheme.clearTitleColor(nameTv)
        nameTv.setTextColor(nameTextColor ?: defaultNameColor)
        // The frame and badge can change the start-state height, so visibility and scale are
        // settled first and resetProgress then measures again.
        updateBadgeVisibility()
        updateAvatarFrameScale()
        resetProgress()
    }

    /**
     * This does not touch the progress or the stored heights; callers that change the layout
     * height call resetProgress themselves.
     */
    fun resetVipUi() {
        vipUiInfo = null
        avatarFrameIv.visibility = View.GONE
        avatarFrameIv.setImageDrawable(null)
        VipAvatarFrame.resetFrameStyle(avatarFrameIv)
        vipBadgeTv.visibility = View.GONE
        vipBadgeIv.visibility = View.GONE
        vipBadgeIv.setImageDrawable(null)
        VipLevelTheme.clearTitleColor(nameTv)
        nameTv.setTextColor(defaultNameColor)
    }

    fun hideHelpIcon() {
        helpIcon.visibility = GONE
    }

    fun observeStatus(fragment: Fragment) {
        // The observer is tied to the fragment's lifecycle. A login emission with a null userInfo
        // changes no content but still refreshes the tip and re-measures.
        statusLiveData.observe(fragment) {
            when (it.status) {
                LoginStatus.STATUS_LOGIN -> {
                    val userInfo = it.userInfo
                    if (null != userInfo) {
                        loadHeadImage(userInfo.logo)
                        setName(userInfo.name)
                        setUidDescription(userInfo)
                        // Only an empty email turns the tip on; it is then shown only while
                        // progress < 1.
                        showTip = TextUtils.isEmpty(userInfo.email)
                    }
                }

                else -> {
                    setDefaultHead()
                    setName(resources.getString(R.string.user_name_s))
                    uidText = null
                    showTip = false

                    // The logged-out line follows the locale direction again, undoing the forced
                    // LTR that setUidDescription applies to the uid.
                    descriptionTv.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE)
                    descriptionTv.setTextDirection(View.TEXT_DIRECTION_LOCALE)
                    setDescriptionWithIcons(
                        resources.getString(R.string.un_login_head_description)
                    )
                    resetVipUi()
                }
            }

            updateTipVisibility()
            resetProgress()
        }
    }

    /**
     * Logged-out users get the login page with a listener bound to this view. Logged-in users open
     * MeInfoActivityV2 with the currently displayed name, the head URL and both counters.
     */
    fun openProfile() {
        if (!LoginManager.isLoggedIn()) {
            LoginManager.showLoginPageDefault(UserInfoLoginListener(this))
        } else {
            context.startActivity(Intent(context, MeInfoActivityV2::class.java).apply {
                putExtra("title", resources.getString(R.string.me_info_title))
                putExtra("name", nameTv.text.toString())
                putExtra("head", headUrl)
                putExtra("nameCount", nameCount)
                putExtra("emailCount", emailCount)
            })
        }
    }

    /**
     * The progress is zeroed three times: now, on the next frame, and on the frame after. The last
     * pass measures at the exact current width with an unspecified height to get the natural start
     * height. The previous progress is kept in currentProgress and restored in finally, which also
     * runs when the early return@post is taken because no width is known.
     */
    fun resetProgress() {
        val currentProgress = progress
        transitioning = true
        motionLayout.progress = 0f
        progress = 0f
        lastProgress = 0f
        motionLayout.requestLayout()
        motionLayout.post {
            motionLayout.progress = 0f
            progress = 0f
            lastProgress = 0f
            motionLayout.requestLayout()
            motionLayout.post {
                try {
                    val measuredWidth = motionLayout.width.takeIf { it > 0 } ?: width.takeIf { it > 0 }
                        ?: return@post
                    motionLayout.progress = 0f
                    progress = 0f
                    lastProgress = 0f
                    motionLayout.measure(
                        View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    val measuredHeight = motionLayout.measuredHeight
                    // A height that matches the end state is not stored as the start height
                    val isEndStateHeight =
                        expandedHeight > 0 && measuredHeight > 0 && measuredHeight <= expandedHeight + 2
                    if (measuredHeight > 0 && motionLayout.progress <= 0.01f && !isEndStateHeight) {
                        collapsedHeightPx = measuredHeight
                    }
                } finally {
                    transitioning = false
                    if (currentProgress > 0f) {
                        motionLayout.progress = currentProgress
                        progress = currentProgress
                        lastProgress = currentProgress
                    } else if (expandedHeight == 0 && collapsedHeightPx != 0) {
                        motionLayout.transitionToEnd()
                    }
                    (parent as? View)?.requestLayout()
                    requestLayout()
                    (parent as? View)?.post { (parent as? View)?.requestLayout() }
                }
            }
        }
    }

    fun setLoginState(
        isLogin: Boolean,
        userInfo: UserInfo2?,
    ) {
        // This uses LiveData.setValue, so it must be called on the main thread. Logout also clears
        // the VIP decoration immediately.
        statusLiveData.value = if (isLogin) LoginInfo(
            LoginStatus.STATUS_LOGIN, userInfo
        ) else LoginInfo(LoginStatus.STATUS_LOGOUT, userInfo)
        if (!isLogin) {
            resetVipUi()
        }
    }

    private fun setDescriptionWithIcons(
        text: String?,
        @DrawableRes startDrawable: Int? = null,
        @DrawableRes endDrawable: Int? = null
    ) {
        // Null or empty text keeps the old text, but the drawables are still replaced.
        if (!TextUtils.isEmpty(text)) {
            descriptionTv.text = text
        }

        if (startDrawable != null || endDrawable != null) {
            descriptionTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                startDrawable ?: 0, 0, endDrawable ?: 0, 0
            )
        } else {
            // Passing no drawable ids clears all four compound drawables, which also removes the
            // uid copy hit area.
            descriptionTv.setCompoundDrawablesRelative(null, null, null, null)
        }
    }

    fun setDefaultHead() {
        headIv.setImageDrawable(
            resources.getDrawable(
                R.drawable.icon_default_head, null
            )
        )
        // The tag "default" is stored under the image key, where loadHeadImage stores the avatar
        // URL.
        headIv.setTag(com.yalantis.ucrop.R.id.image, "default")
    }

    private fun loadHeadImage(headUrl: String?) {
        this.headUrl = headUrl
        // An empty URL shows the default drawable but leaves the tag unchanged, and still stores
        // the empty value in headUrl.
        if (!TextUtils.isEmpty(headUrl)) {
            headIv.setTag(
                com.yalantis.ucrop.R.id.image, headUrl
            )
            ImageLoader.loadWithListener(
                context, headUrl, headIv, ImageLoader.sizedRequestOptions(R.drawable.icon_default_head), AvatarLoadCallback(this)
            )
        } else {
            headIv.setImageDrawable(
                resources.getDrawable(
                    R.drawable.icon_default_head, null
                )
            )
        }
    }

    override fun setFadeProgress(progress: Float) {
        lastProgress = progress
        this.progress = progress
        // At the two ends the motion layout animates with a transition, and in between it jumps
        // straight to the given progress; values above 1 are treated as the end.
        if (progress == 0f) {
            motionLayout.transitionToStart()
        } else if (progress >= 1f) {
            motionLayout.transitionToEnd()
        } else {
            motionLayout.progress = progress
        }
        updateAvatarFrameScale()
        updateTipVisibility()
    }

    /**
     * This falls back to the live measuredHeight until the end height has been learned.
     */
    override val minOffset: Int get() = expandedHeight.let { if (it == 0) measuredHeight else it }

    override val collapsedHeight: Int get() =
        this.collapsedHeightPx.let { if (it == 0) measuredHeight else it }

    fun updateAvatarFrameScale() {
        val scale = when {
            avatarFrameIv.visibility != View.VISIBLE -> 1f
            // A visible frame with a URL is drawn 13% larger so it surrounds the avatar. The scale
            // is written only when it differs, which avoids redundant invalidation.
            vipUiInfo?.avatarFrameUrl?.isNotBlank() == true -> 1.13f
            else -> 1f
        }

        if (avatarFrameIv.scaleX != scale) {
            avatarFrameIv.scaleX = scale
            avatarFrameIv.scaleY = scale
        }
    }

    override val offsetHeight: Int get() {
        if (collapsedHeightPx != 0 && expandedHeight != 0) {
            // This interpolates linearly from collapsedHeightPx at progress 0 to expandedHeight at
            // progress 1. Example: 400 and 250 with lastProgress 0.4 give 0.6 × 150 + 250 = 340.
            return ((1 - lastProgress) * (collapsedHeightPx - expandedHeight) + expandedHeight).toInt()
        } else {
            return measuredHeight
        }
    }

    fun updateTipVisibility() {
        // The tip fades out with progress: at 0.25 its alpha is 0.75, and at 1 or beyond it is
        // gone.
        val shouldShowTip = showTip && progress < 1f
        if (tipTv.visibility != if (shouldShowTip) View.VISIBLE else View.GONE) {
            tipTv.visibility = if (shouldShowTip) View.VISIBLE else View.GONE
        }
        tipTv.alpha = if (shouldShowTip) 1f - progress else 0f
        updateBadgeVisibility()
    }

    fun updateBadgeVisibility() {
        // From half progress onward the frame and badges are hidden. Below that they are rebuilt
        // from vipUiInfo, and nothing is restored when it is null.
        if (progress >= 0.5f) {
            avatarFrameIv.visibility = GONE
            vipBadgeTv.visibility = GONE
            vipBadgeIv.visibility = GONE
            return
        }

        val vipUiInfo = vipUiInfo ?: return

        avatarFrameIv.visibility =
            if (!vipUiInfo.avatarFrameUrl.isNullOrBlank()) View.VISIBLE else View.GONE
        if (!vipUiInfo.levelBadgeUrl.isNullOrBlank()) {
            vipBadgeIv.visibility = View.VISIBLE
            vipBadgeTv.visibility = View.GONE
        } else {
            vipBadgeTv.visibility = View.GONE
            vipBadgeIv.visibility = View.GONE
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
    }

    fun setBubbleDTReportWithIcon(bubbleShow: Boolean) {
        // "red_point" is 1 when the bubble is shown and 2 otherwise.
        val map = hashMapOf("red_point" to if (bubbleShow) 1 else 2)
        DatongTracker.bindElementWithParams(helpIcon, "customer_service", map, false)
    }

    fun setEmailTimes(times: Long) {
        emailCount = times
    }

    fun setNameTimes(times: Long) {
        nameCount = times
    }

    fun setTopIcon(info: BubbleConfig?) {
        if (info == null) {
            helpIcon.visibility = GONE
        } else {
            helpIcon.visibility = VISIBLE
            // A destroyed activity cannot host a Glide request, so the application context is used
            // instead.
            if (context is Activity && !((context) as Activity).isDestroyed) {
                Glide.with(context).load(info.icon).into(helpIcon);
            } else {
                Glide.with(CommunityApplicationLike.getApplication().applicationContext)
                    .load(info.icon).into(helpIcon)
            }

            helpIcon.setOnClickListener {
                // A null or empty icon makes the click do nothing.
                if (info.icon.isNullOrEmpty() || info.icon == null || context == null) {
                    return@setOnClickListener
                }

                // Any exception from building or starting the intent, such as having no activity
                // to handle it, is swallowed.
                runCatching {
                    context.startActivity(
                        actionIntent(info.openConfig?.url)
                    )
                }
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

    }
}
