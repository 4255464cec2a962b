/*
 * Shows a compact banner card whose icon, title and button come from the bound AppCardData and its
 * CMS extras map. Views are looked up lazily in the inflated content layout. bindData sets the
 * content height, fills the views and wires the close and button clicks. It then shows or hides
 * the content based on the package name and AppUtils.isAppInstalled.
 */
package app.card.banner

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.booster.task.AppUtils
import com.brilatia.aegon.aigc.pages.character.create.DispatchClickListener
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.bumptech.glide.Glide
import com.zendedex.community.R
import app.clean.DensityUtils
import app.card5.BaseAppCard
import app.card5.CardDef

class ContentHolder @JvmOverloads constructor(
    context: Context,
    cardDef: CardDef
) : BaseAppCard(context, cardDef) {

    /**
     * Each view is looked up on first access, and that result, null included, is kept for the
     * card's lifetime.
     */
    val mIcon: AppCompatImageView? by lazy {
        findViewById(R.id.icon_view)
    }

    val mTitle: TextView? by lazy {
        findViewById(R.id.title_view)
    }

    val mButton: TextView? by lazy {
        findViewById(R.id.button_view)
    }

    val mCloseView: View? by lazy {
        findViewById(R.id.close_view)
    }

    override fun bindData(data: AppCardData) {
        super.bindData(data)

        // Assigning the params back after changing the height is what makes the view take on the
        // 48 dp height.
        val params = content?.layoutParams
        params?.height = DensityUtils.dip(context, 48)
        content?.layoutParams = params

        // A null title leaves the view's current text unchanged; otherwise any HTML markup in the
        // title is rendered as styled text.
        data.title?.let { mTitle?.text = Html.fromHtml(it) }
        mCloseView?.setOnClickListener(DispatchClickListener(this, 7))

        // All four extras are read by key from the same map, and a null cmsItem, openConfig or
        // extras gives null for each of them.
        val iconUrl = data.cmsItem?.openConfig?.extras?.get("icon_url")
        mIcon?.let { Glide.with(it).load(iconUrl).into(it) }

        val buttonText = data.cmsItem?.openConfig?.extras?.get("button_text")
        val packageName = data.cmsItem?.openConfig?.extras?.get("package_name")
        val buttonUrl = data.cmsItem?.openConfig?.extras?.get("button_url")
        val reportUrl = data.cmsItem?.openConfig?.extras?.get("report_url")

        buttonText?.let { mButton?.text = it }
        // Content is hidden only when no package name is configured
        val isAppInstalled: Any = if (!packageName.isNullOrEmpty()) AppUtils.isAppInstalled(packageName) else false
        // Content is shown only when the package name is non-empty and AppUtils.isAppInstalled
        // does not return false.
        if (isAppInstalled == false) {
            content?.visibility = View.GONE
        } else {
            content?.visibility = View.VISIBLE
            // The click listener is cleared here when report_url is null or empty.
            if (!reportUrl.isNullOrEmpty()) {
                mButton?.setOnClickListener(ReportClickListener(this, packageName, reportUrl))
            } else {
                mButton?.setOnClickListener(null)
            }
        }
    }

    override fun createHeaderView(viewHolder: RecyclerView.RecycledViewPool?): View? {
        return null
    }

    override fun createContentView(viewHolder: RecyclerView.RecycledViewPool?): View {
        // With a null root, attachToRoot has no effect, so the inflated layout's own root is
        // returned.
        return LayoutInflater.from(context)
            .inflate(R.layout.layout_start_game_task_banner, null, true)
    }
}
