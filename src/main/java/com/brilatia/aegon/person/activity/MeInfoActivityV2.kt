package com.brilatia.aegon.person.activity

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.network.server.ServerUtils2
import com.brilatia.aegon.utils.NetworkUtils
import com.community.common.login.LoginManager
import com.community.common.login.udbservice.BindData
import com.community.common.login.udbservice.ThirdLoginBindRequest
import com.community.common.login.udbservice.UDBServiceApi
import com.community.common.views.CmtyProfilePhotoSettingView
import com.community.common.views.CmtyThirdLoginBindView
import com.zendedex.community.R
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * The account screen: the avatar (camera or picture, uploaded at once), the name (changed through
 * ChangeNameDialog, which counts the changes left) and the bind rows of the e-mail and the
 * third-party accounts, plus logout. Extras: "title", "name", "head" (avatar url), "nameCount",
 * "emailCount"; a bind page that comes back through the "meInfo" deep link brings "code" and
 * "bind_type", which are bound at once.
 */
class MeInfoActivityV2 : BaseActivity() {

    companion object {
        /** The code a screen opened without a bind result starts from. */
        const val INITIAL_CODE = 0
        const val REQUEST_PICK_IMAGE = 1010
        const val REQUEST_TAKE_PHOTO = 1011
    }

    /** Name changes still allowed (shown on the name row). */
    var nameCount: Long = 0L
    var emailCount: Long = 0L
    /** Set after a bind or an e-mail change: the user info is fetched again on resume. */
    var shouldValidateUser: Boolean = false
    /** Where the camera writes the photo (its result intent carries no image). */
    var pendingCameraUri: Uri? = null
    private var uploadDialog: Dialog? = null

    val profilePhotoView: CmtyProfilePhotoSettingView by lazy { findViewById(R.id.avatarSettingView) }
    private val nameBindView: CmtyThirdLoginBindView by lazy { findViewById(R.id.bindName) }

    val activityContext: Context
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_me_info_v2)
        findViewById<TextView>(R.id.title_bar).text = intent.getStringExtra("title") ?: getString(R.string.me_info_title)
        nameCount = intent.getLongExtra("nameCount", 0L)
        emailCount = intent.getLongExtra("emailCount", 0L)

        profilePhotoView.setPhotoUrl(intent.getStringExtra("head"))
        profilePhotoView.setAvatarClick { onInfoClick() }

        nameBindView.setInfo(intent.getStringExtra("name"))
        nameBindView.setEditTimesText(nameCount)
        nameBindView.setInfoClickListener(AnalyticsLogger(0, this, nameBindView))

        val emailView = findViewById<CmtyThirdLoginBindView>(R.id.bindEmail)
        LoginManager.getUserInfo()?.email?.takeIf { it.isNotEmpty() }?.let { email ->
            emailView.setInfo(email)
            emailView.setInfoClickListener(BindInfoClickListener(this, emailView, email))
        }
        for (id in intArrayOf(R.id.bindEmail, R.id.bindGoogle, R.id.bindTg, R.id.bindVK, R.id.bindDiscord, R.id.bindX)) {
            val bindView = findViewById<CmtyThirdLoginBindView>(id)
            bindView.setOnBindClick(BindItemClickCallback(this, bindView))
        }
        findViewById<TextView>(R.id.btnLogout).setOnClickListener {
            if (LoginManager.logout(this)) {
                finish()
            }
        }

        val code = intent.getStringExtra("code")
        val bindType = intent.getStringExtra("bind_type")
        if (!code.isNullOrEmpty() && !bindType.isNullOrEmpty()) {
            requestThirdBind(bindType, code, "")
        }
    }

    /** The avatar tap: take a photo or pick a picture (AvatarPickerClickListener starts either). */
    fun onInfoClick() {
        AlertDialog.Builder(this)
            .setItems(arrayOf(getString(R.string.take_photo), getString(R.string.choose_picture)),
                AvatarPickerClickListener(this, 0))
            .show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) return
        val uri = when (requestCode) {
            REQUEST_TAKE_PHOTO -> pendingCameraUri
            REQUEST_PICK_IMAGE -> data?.data
            else -> null
        } ?: return
        profilePhotoView.setPhotoUri(uri)
        uploadAvatar(uri)
    }

    /** Copies the picture into the cache and posts it as the new avatar; AvatarUploadCallback2 reports. */
    private fun uploadAvatar(uri: Uri) {
        val file = File(cacheDir, "avatar_upload.jpg")
        try {
            contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            } ?: return
        } catch (e: Exception) {
            Toast.makeText(this, R.string.failed, Toast.LENGTH_SHORT).show()
            return
        }
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, file.asRequestBody(ServerUtils2.IMAGE_MEDIA_TYPE))
            .build()
        val url = ServerUtils2.buildApiUrlBuilder("user/edit_user_avatar", null).toString()
        val request = ServerUtils2.buildRequest(url, false).post(body).build()
        toggleUploadDialog(true)
        NetworkUtils.getHttpClient(this).newCall(request)
            .enqueue(AvatarUploadCallback2(System.currentTimeMillis(), this, (file.length() / 1024).toString() + "KB"))
    }

    /** Shows or hides the upload progress; callable from any thread. */
    fun toggleUploadDialog(show: Boolean) {
        runOnUiThread {
            if (show) {
                if (uploadDialog == null && !isFinishing) {
                    uploadDialog = ProgressDialog.show(this, null, getString(R.string.loading), true, false)
                }
            } else {
                dismissUploadDialog()
            }
        }
    }

    fun dismissUploadDialog() {
        uploadDialog?.takeIf { it.isShowing }?.dismiss()
        uploadDialog = null
    }

    /**
     * Binds a third-party account (type "gg", "vk", or the bind_type of a bind page) to the user:
     * idToken is the authorization code or id token, accessToken the provider's access token.
     */
    fun requestThirdBind(type: String, idToken: String?, accessToken: String?) {
        lifecycleScope.launch {
            val request = ThirdLoginBindRequest("YOUR_UDB_APP_ID", null, BindData(type, idToken ?: "", accessToken ?: ""))
            when (val result = UDBServiceApi.bindThirdLogin(request, UDBServiceApi.loginStatusCookie)) {
                is UDBServiceApi.ApiResult.Success -> {
                    if (result.data.returnCode == 0) {
                        shouldValidateUser = true
                    } else {
                        Toast.makeText(this@MeInfoActivityV2, result.data.description ?: getString(R.string.failed), Toast.LENGTH_SHORT).show()
                    }
                }
                is UDBServiceApi.ApiResult.Failure -> {
                    Toast.makeText(this@MeInfoActivityV2, R.string.failed, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onDestroy() {
        dismissUploadDialog()
        super.onDestroy()
    }
}
