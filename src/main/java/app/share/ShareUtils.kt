/*
 * Builds share payloads, opens the share sheet and launches shares, either straight into a named
 * app activity or through the system chooser. showShareDialogWithParams turns the caller's JSON
 * and params into a text ShareItem for ShareBottomSheetDialog. That dialog then calls the
 * shareText and shareImage overloads here for the chosen target.
 */
package app.share

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.core.app.ShareCompat
import androidx.fragment.app.FragmentManager

import app.boot.tasks.ExpManager
import app.file.utils.FileSystemUtils
import app.share2.ShareType

import com.brilatia.aegon.app.activity.AppDetailActivity
import com.brilatia.aegon.app.client.ClientConfigManager
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.person.activity.ItemClickListener2
import com.brilatia.aegon.person.model.ShareContent
import com.brilatia.aegon.web.jsbridge.ApJsApi.ShareCallbackAdapter
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R

import java.io.File

object ShareUtils {
    val SOCIAL_APP_PACKAGES = ArrayList<String>()

    init {
        SOCIAL_APP_PACKAGES.add("com.whatsapp")
        SOCIAL_APP_PACKAGES.add("com.facebook.katana")
        SOCIAL_APP_PACKAGES.add("com.twitter.android")
        SOCIAL_APP_PACKAGES.add("com.instagram.android")
    }

    /**
     * Serialises a ShareContent with the package name, label, original icon URL and a link made of
     * ClientConfigManager.deviceKey, "/p/" and the package. Only an AppDetailActivity context adds
     * the utm_content query, plus "_" and the experiment value when that value is non-empty, e.g.
     * value "b" ends the link with "?utm_content=1022_b".
     */
    fun buildShareJson(context: Context, appDetailInfo: AppDetailInfoProtos.AppDetailInfo): String {
        val url = if (context is AppDetailActivity) {
            val expValue = ExpManager.expParams["exp_projecta_share_optimize2"] ?: ""
            val expKey = if (!TextUtils.isEmpty(expValue)) {
                "_$expValue"
            } else {
                ""
            }
            "${ClientConfigManager.deviceKey}/p/${appDetailInfo.packageName}?utm_content=1022" + expKey
        } else {
            "${ClientConfigManager.deviceKey}/p/${appDetailInfo.packageName}"
        }
        return JsonUtils.toJsonWithExpose(
            ShareContent(
                appDetailInfo.packageName,
                appDetailInfo.label,
                appDetailInfo.icon.original.url,
                url,
            ),
        )
    }

    // Sends the text directly to the given activity of the target app.
    fun shareText(context: Context, packageName: String, className: String, text: String?) {
        // Any failure to start the activity is printed and swallowed, so the caller cannot tell
        // that the share failed.
        try {
            val intent = Intent("android.intent.action.SEND")
            intent.setClassName(packageName, className)
            intent.setPackage(packageName)
            intent.type = ShareType.Text.mimeType
            intent.addCategory("android.intent.category.DEFAULT")
            intent.putExtra("android.intent.extra.TEXT", text)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Sends the image file directly to the given activity of the target app.
    fun shareImage(context: Context, packageName: String, className: String, file: File) {
        // The image goes as an EXTRA_STREAM content Uri from FileSystemUtils; start failures are
        // printed and swallowed as in shareText.
        val uri = FileSystemUtils.getUriForFile(context, file)
        try {
            val intent = Intent("android.intent.action.SEND")
            intent.setClassName(packageName, className)
            intent.type = ShareType.Image.mimeType
            intent.addCategory("android.intent.category.DEFAULT")
            intent.putExtra("android.intent.extra.STREAM", uri)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Opens the system chooser for the text.
    fun shareText(context: Context, text: String?, title: String?) {
        // A null title falls back to the share string for the chooser heading.
        val builder = ShareCompat.IntentBuilder(context)
        builder.setType(ShareType.Text.mimeType)
        builder.setText(text)
        builder.setChooserTitle(title ?: context.getString(R.string.share))
        builder.startChooser()
    }

    // Opens the system chooser for the image file.
    fun shareImage(context: Context, file: File, title: String?) {
        // The file Uri is added as a stream; a null title falls back to the share string, as in
        // the text chooser.
        val uri = FileSystemUtils.getUriForFile(context, file)
        val builder = ShareCompat.IntentBuilder(context)
        builder.setType(ShareType.Image.mimeType)
        builder.addStream(uri)
        builder.setChooserTitle(title ?: context.getString(R.string.share))
        builder.startChooser()
    }

    /**
     * Default options: old panel style, no title, no result callback and no exclusion listener.
     */
    fun showShareDialog(fragmentManager: FragmentManager, path: String) {
        showShareDialogWithParams(fragmentManager, path, HashMap(), null, null)
    }

    /**
     * Always sets up a Text share. params may hold sharePanelType, where only "top_round" switches
     * to the round panel and any other value keeps the old one. params may also hold shareTitle,
     * which must be a String or null.
     */
    fun showShareDialogWithParams(
        fragmentManager: FragmentManager,
        sourceJson: String,
        params: HashMap<String, Any>,
        resultCallback: ShareCallbackAdapter?,
        listener: ItemClickListener2?,
    ) {
        val shareDialog = ShareBottomSheetDialog()
        var sharePanelType: SharePanelType = SharePanelType.TYPE_OLD
        if (params.contains("sharePanelType")) {
            if (params["sharePanelType"] == SharePanelType.TYPE_TOP_ROUND.value) {
                sharePanelType = SharePanelType.TYPE_TOP_ROUND
            }
        }
        val title = if (params.contains("shareTitle")) params["shareTitle"] as String? else null
        shareDialog.shareConfig = ShareItem().apply {
            type = ShareType.Text
            path = sourceJson
            this.listener = listener
            name = title
            callback = sharePanelType
        }
        // sourceJson keeps the raw JSON for the own-app post. path is replaced by the share text
        // when the JSON parses to a ShareContent, and keeps the raw string when it does not.
        shareDialog.sourceJson = sourceJson
        JsonUtils.fromJson(ShareContent::class.java, sourceJson)?.let {
            shareDialog.shareConfig?.path = it.getShareText()
        }
        shareDialog.resultCallback = resultCallback
        // Shown last, once shareConfig is complete, because loadShareItems and bindViews read it.
        shareDialog.show(fragmentManager)
    }
}
