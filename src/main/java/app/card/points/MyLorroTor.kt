/*
 * Shows a points, wallet, coupon, security and notice summary as a base app card. bindData reads a
 * string-keyed config map from the card data, switches the embedded info view between logged-out
 * and logged-in modes, copies texts and URLs into it, picks a coupon countdown bubble and sets
 * tracking parameters. The click setters attach listeners to the sub-cards of the same lazily
 * created view. The URL getters return what the last bind stored. createContentView returns that
 * view as the card content, and no header view is created.
 */
package app.card.points

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.card5.BaseAppCard
import app.card5.CardDef
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import com.community.common.login.LoginManager
import com.community.common.views.CmtyUserMyPointsInfoView
import com.google.android.gms.measurement.internal.ViewSetters
import com.google.android.gms.measurement.internal.z0_2

@SuppressLint("ViewConstructor")
class MyLorroTor(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {
    /**
     * Created on first access, so createContentView, bindData and every click setter share one
     * view instance.
     */
    private val contentHolder = lazy { CmtyUserMyPointsInfoView(context, null) }
    private val infoView: CmtyUserMyPointsInfoView
        get() = contentHolder.value

    /**
     * Set from the config key url. A bind without that key keeps the previous value rather than
     * clearing it.
     */
    var jumpUrl: String? = null
        private set
    /**
     * Taken from safe_jump_url and, like jumpUrl, overwritten only when the key is present.
     */
    var safeJumpUrl: String? = null
        private set
    /**
     * Holds notice_url. getNoticeUrl falls back to the wallet URL when this is null or empty.
     */
    private var noticeUrl: String? = null
    override val needReportCardClick: Boolean = true

    override fun createContentView(holder: RecyclerView.RecycledViewPool?): View? {
        return infoView
    }

    override fun createHeaderView(holder: RecyclerView.RecycledViewPool?): View? {
        return null
    }

    /**
     * Calls the base bind first, then fills the view. When no config map is found the view is
     * hidden, but the tracking parameters at the end are still set.
     */
    override fun bindData(data: AppCardData) {
        super.bindData(data)

        // Sets 16dp side margins when the content has linear-layout params, then reassigns the
        // params so the view picks up the change.
        val lp = content?.layoutParams
        ViewSetters.j(0, cardContainer)
        if (lp is LinearLayout.LayoutParams) {
            lp.leftMargin = resources.getDimensionPixelOffset(R.dimen.aegon_dp_16)
            lp.rightMargin = resources.getDimensionPixelOffset(R.dimen.aegon_dp_16)
        }
        content?.layoutParams = lp

        // Login state decides both the display mode and which setter receives my_point. It is also
        // passed, with the asset display status, to the wallet mask.
        val hasLogin = LoginManager.isLoggedIn()
        z0_2.b("myInfoView", "update hasLogin = $hasLogin")
        if (!hasLogin) {
            infoView.showPointMode()
        } else {
            infoView.showNumMode()
        }
        infoView.updateWalletMask(hasLogin, LoginManager.getAssetDisplayStatus())
        // Prefers the map under me_card_open_config_extras in the card config and falls back to
        // the CMS item's open-config extras. Values read below are cast to String, so they must be
        // strings when present.
        val config = (data.config?.get("me_card_open_config_extras") as? Map<String, Any?>)
            ?: data.cmsItem?.openConfig?.extras
        if (config != null) {
            infoView.visibility = View.VISIBLE
            if (!hasLogin) {
                config["my_point"]?.let { infoView.setNoLoginNum(it as String) }
            } else {
                config["my_point"]?.let { infoView.setNum(it as String) }
            }
            config["my_point_str"]?.let { infoView.setTitle(it as String) }
            config["exchange_tip"]?.let { infoView.setTitleExtra(it as String) }

            config["wallet_title"]?.let { infoView.setWalletTitleText(it as String) }

            // A missing or empty wallet_amount shows the symbol plus 0.00: symbol $ gives $0.00,
            // and no symbol gives 0.00. Otherwise wallet_amount_str is shown, but only if present.
            if ((config["wallet_amount"] as CharSequence?)?.isEmpty() ?: true) {
                infoView.setWalletDollarText((config["wallet_symbol"] as String? ?: "") + "0.00")
            } else {
                config["wallet_amount_str"]?.let { infoView.setWalletDollarText(it as String) }
            }
            config["user_amount_str"]?.let { infoView.setWalletLocalText(it as String) }

            config["coupon_title"]?.let { infoView.setCouponTitleText(it as String) }
            // Passed even when null, unlike the optional setters above.
            infoView.setCouponText(config["coupon_count"] as String?)

            // True when both symbols are equal or both are absent, e.g. $ and $, or null and null.
            // $ against any other symbol gives false.
            val isLocal =
                TextUtils.equals(config["wallet_symbol"] as CharSequence?, config["user_symbol"] as CharSequence?)
            infoView.setWalletIsLocal(isLocal)

            val secureLogo = config["safe_icon"] as String?
            secureLogo?.let {
                infoView.setSecureLogo(it)
            }
            val secureText = config["safe_content"] as String?
            secureText?.let {
                infoView.setSecureText(it)
            }
            val safeUrl = config["safe_jump_url"] as String?
            safeUrl?.let {
                safeJumpUrl = it
            }
            // The security card is shown only with a non-empty safe_jump_url, even when its icon
            // or text were set.
            infoView.setSecureCardShow(!safeUrl.isNullOrEmpty())

            val welfareLogo = config["notice_icon"] as String?
            welfareLogo?.let {
                infoView.setWelfareLogo(it)
            }
            val welfareText = config["notice_content"] as String?
            welfareText?.let {
                infoView.setWelfareText(it)
            }
            // The notice card depends on notice_content alone, not on notice_url.
            infoView.setWelfareCardShow(!welfareText.isNullOrEmpty())

            val jumpUrl = config["url"] as String?
            if (jumpUrl != null) {
                z0_2.a("key_jump_url::$jumpUrl")
                this.jumpUrl = jumpUrl
            }
            val noticeUrl = config["notice_url"] as String?
            if (noticeUrl != null) {
                z0_2.a("key_notice_url::$noticeUrl")
                this.noticeUrl = noticeUrl
            }

            // Tries, in order, a day-only bubble when flagged, a full countdown from the _0 keys,
            // then a full countdown from the unsuffixed keys. If none applies the result is null.
            val bubbleInfo: CmtyUserMyPointsInfoView.CouponBubblePage? = run {
                // Either flag key set to exactly 1 enables the day-only attempt.
                val daySecondsDigitOnly = TextUtils.equals(config["coupon_day_digit_only"] as CharSequence?, "1") ||
                    TextUtils.equals(config["coupon_day_digit_only_0"] as CharSequence?, "1")
                if (daySecondsDigitOnly) {
                    // The _0 variant wins when it is not blank. Hour, minute and second below
                    // follow the same rule.
                    val discountText = (config["coupon_discount_text_0"] as String? ?: "").takeIf {
                        it.isNotBlank()
                    } ?: (config["coupon_discount_text"] as String? ?: "")
                    // Unlike the time fields, a blank _0 day value is still taken, and it then
                    // parses to 0.
                    val daysRaw = config["coupon_countdown_d_0"] as String?
                        ?: config["coupon_countdown_d"] as String?
                    val days = daysRaw?.trim()?.toIntOrNull()?.takeIf { it >= 0 } ?: 0
                    val hh = (config["coupon_countdown_h_0"] as String?)?.takeIf { it.isNotBlank() }
                        ?: (config["coupon_countdown_h"] as String?)
                        ?: ""
                    val mm = (config["coupon_countdown_m_0"] as String?)?.takeIf { it.isNotBlank() }
                        ?: (config["coupon_countdown_m"] as String?)
                        ?: ""
                    val ss = (config["coupon_countdown_s_0"] as String?)?.takeIf { it.isNotBlank() }
                        ?: (config["coupon_countdown_s"] as String?)
                        ?: ""
                    // Needs a discount text and at least one day. With a discount set and days 0
                    // this yields null, and the regular countdown is tried.
                    val x = if (discountText.isNotBlank() && days > 0) {
                        CmtyUserMyPointsInfoView.CouponBubblePage(
                            dayCount = days,
                            discountText = discountText,
                            hour = hh,
                            minute = mm,
                            second = ss,
                            dayDigitOnlyInBox = true,
                        )
                    } else {
                        null
                    }
                    // Without a usable day-only bubble, fall back to the regular countdown fields
                    if (x != null) return@run x
                }
                // The two key sets are never mixed: a bubble comes wholly from the _0 keys or
                // wholly from the unsuffixed ones.
                val primary = buildCouponInfo(
                    discount = (config["coupon_discount_text_0"] as String?) ?: "",
                    days = config["coupon_countdown_d_0"] as String?,
                    hh = (config["coupon_countdown_h_0"] as String?) ?: "",
                    mm = (config["coupon_countdown_m_0"] as String?) ?: "",
                    ss = (config["coupon_countdown_s_0"] as String?) ?: "",
                )
                if (primary != null) {
                    primary
                } else {
                    val fallback = buildCouponInfo(
                        discount = (config["coupon_discount_text"] as String?) ?: "",
                        days = config["coupon_countdown_d"] as String?,
                        hh = (config["coupon_countdown_h"] as String?) ?: "",
                        mm = (config["coupon_countdown_m"] as String?) ?: "",
                        ss = (config["coupon_countdown_s"] as String?) ?: "",
                    )
                    val bubbleConfigured = !TextUtils.equals(
                        config["coupon_bubble_show"] as CharSequence?,
                        "0",
                    )
                    fallback ?: if (bubbleConfigured) null else null
                }
            }
            // A null bubble is passed through as well.
            infoView.setCouponDiscountBubble(bubbleInfo)
        } else {
            infoView.visibility = View.GONE
        }
        // Reports my_point as residual_points, or the integer 0 when the key or the whole config
        // is missing.
        val myPoint = config?.get("my_point") as String?
        DatongTracker.setCardParams(this, mutableMapOf("residual_points" to (myPoint ?: 0)))
        // The wallet and coupon sub-cards both get model_type 1547 and differ only in element and
        // module name.
        DatongTracker.setElementParams(
            infoView.getWalletCard(),
            "my_mallet",
            mutableMapOf("model_type" to 1547L, "module_name" to "my_mallet"),
            false,
        )
        DatongTracker.setElementParams(
            infoView.getCouponCard(),
            "coupon",
            mutableMapOf("model_type" to 1547L, "module_name" to "coupon"),
            false,
        )
    }

    /**
     * Attaches the listener to the points sub-card.
     */
    fun setOnClick(listener: View.OnClickListener) {
        infoView.getPointCard().setOnClickListener(listener)
    }


    fun setOnSecureClick(listener: View.OnClickListener) {
        infoView.getSecureCard().setOnClickListener(listener)
    }

    /**
     * Besides the wallet click, the eye icon starts a login request. Only on success does it
     * refresh the mask with the new login and asset display state.
     */
    fun setWalletCardOnClick(listener: View.OnClickListener) {
        infoView.getWalletCard().setOnClickListener(listener)
        infoView.onEyeClickListener = {
            LoginManager.requestLoginBuilder().onResult {
                if (it.isSuccess) {
                    infoView.updateWalletMask(LoginManager.isLoggedIn(), LoginManager.getAssetDisplayStatus())
                }
            }.requestLogin(infoView.context)
        }
    }

    val walletUrl: String?
        get() = "agame://start-wallet-activity"

    val couponUrl: String?
        get() = "agame://start-coupon-activity"

    /**
     * Returns notice_url from the last bind that carried one, or walletUrl when none was stored or
     * it is empty.
     */
    fun getNoticeUrl(): String? {
        return if (TextUtils.isEmpty(noticeUrl)) walletUrl else noticeUrl
    }

    fun setCouponCardOnClick(listener: View.OnClickListener) {
        infoView.getCouponCard().setOnClickListener(listener)
    }

    fun setNoticeCardOnClick(listener: View.OnClickListener) {
        infoView.getNoticeCard().setOnClickListener(listener)
    }

    /**
     * A null block clears the countdown-finished callback on the view.
     */
    fun setOnCouponCountdownFinished(block: (() -> Unit)?) {
        infoView.onCouponCountdownFinished = block
    }

    companion object {
        /**
         * Builds a regular, non-day-only bubble. A blank discount, hour, minute or second gives
         * null. Days parse as in bindData: days null with 10, 05, 30 gives dayCount 0.
         */
        private fun buildCouponInfo(
            discount: String,
            days: String?,
            hh: String,
            mm: String,
            ss: String,
        ): CmtyUserMyPointsInfoView.CouponBubblePage? {
            if (discount.isBlank() || hh.isBlank() || mm.isBlank() || ss.isBlank()) {
                return null
            }
            val d = days?.trim()?.toIntOrNull()?.takeIf { it >= 0 } ?: 0
            return CmtyUserMyPointsInfoView.CouponBubblePage(
                dayCount = d,
                discountText = discount,
                hour = hh,
                minute = mm,
                second = ss,
                dayDigitOnlyInBox = false,
            )
        }
    }
}
