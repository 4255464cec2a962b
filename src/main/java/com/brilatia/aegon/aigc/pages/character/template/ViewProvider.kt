/*
 * On each invoke, returns a value for one of several screens, chosen by the constructor index. The
 * value is a TemplateAdapter whose clicks go to the fragment's templateClick, a view found by id
 * in an activity, fragment, custom view or view holder, or a readable path for a storage document.
 * Nothing is cached, so every call builds the adapter or repeats the lookup. Indexes 2, 7 and 9
 * have no branch and so land in the DocumentFileEntry branch like any other unmatched index.
 */
package com.brilatia.aegon.aigc.pages.character.template

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.app.activity.OperationToolsActivity
import com.brilatia.aegon.person.activity.MessageActivity
import com.brilatia.aegon.person.activity.debug.CleanDebugSettingActivity
import com.brilatia.aegon.v2.app.detail.AppDetailTopVideoBanner.BannerAdapter.VideoViewHolder
import com.brilatia.clean.activity.AppCleanFileListActivity
import com.brilatia.clean.notification.NotificationBlockSettingActivity
import com.community.common.views.CmtyCountDownTextView
import com.community.common.views.dialog.MalwareDialogView
import com.community.main.me.MeFragment
import com.community.splash.CommunitySplashActivity
import com.zendedex.community.R
import file2.DocumentFileEntry
import java.net.URLDecoder

/**
 * Each index expects one target type; a target of another class makes its cast throw
 * ClassCastException. Any index outside 0..13 takes the DocumentFileEntry branch. (Indexes 2, 7
 * and 9, which R8 had merged in, have no caller in the app and are dropped: the AIGC enter card
 * builds its image adapter itself, the bind-brawl-stars card stands nowhere, and the email dialog's
 * registration check needed a login SDK initialiser that stands nowhere.)
 */
class ViewProvider(private val target: Any, private val index: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        val obj = target
        when (index) {
            0 -> {
                obj as NewTemplateFragment
                // The bound reference keeps this fragment instance, so the adapter calls back into
                // the fragment that created it.
                return TemplateAdapter(
                    obj::templateClick
                )
            }

            1 -> {
                obj as OperationToolsActivity
                return OperationToolsActivity.provideLazyValue(obj)
            }

            3 -> {
                obj as MessageActivity
                val toolbar: Toolbar = obj.findViewById(R.id.message_toolbar)
                return toolbar
            }

            4 -> {
                obj as CleanDebugSettingActivity
                return obj.findViewById<View>(R.id.saveBtn)
            }

            5 -> {
                obj as AppCleanFileListActivity
                return obj.findViewById<RecyclerView>(R.id.file_list)
            }

            6 -> {
                obj as NotificationBlockSettingActivity
                return obj.findViewById<View>(R.id.close_all_btn)
            }

            8 -> {
                obj as CmtyCountDownTextView
                return obj.findViewById<TextView>(R.id.minutes)
            }

            10 -> {
                obj as MalwareDialogView
                return obj.findViewById<TextView>(R.id.app_name)
            }

            11 -> {
                obj as MeFragment
                return obj.rootView.findViewById<View>(R.id.m_gray_divider)
            }

            12 -> {
                obj as CommunitySplashActivity
                return obj.findViewById<View>(R.id.login_finish_check_fail)
            }

            13 -> {
                obj as VideoViewHolder
                // The found view is cast to ImageView, so a view of another type under that id
                // throws ClassCastException.
                return obj.itemView.findViewById<View>(R.id.iv_discover_video_bg) as ImageView
            }

            else -> {
                obj as DocumentFileEntry
                val aigcPath = obj.documentFile.uri.toString()
                val topDir = "content://com.android.externalstorage.documents/tree/primary%3A"
                // removePrefix leaves the string unchanged when the URI is not under the primary
                // volume's tree.
                val path = aigcPath.removePrefix(topDir)
                // URLDecoder turns %3A and %2F into : and /, and any + into a space; after the
                // prefix is removed, DCIM/document/primary%3ADCIM%2Fa.jpg decodes to
                // DCIM/document/primary:DCIM/a.jpg.
                var realPath = URLDecoder.decode(path, "utf-8")
                // This local index shadows the constructor's index and only holds the last colon.
                // Keeping the text after it yields DCIM/a.jpg from the example above; an
                // unprefixed URI still contains content: and so is also cut after its last colon.
                val index = realPath.lastIndexOf(":")
                if (index >= 0) {
                    realPath = realPath.substring(index + 1)
                }
                return realPath
            }
        }
    }
}
