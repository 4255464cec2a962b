/*
 * Builds the captcha AlertDialog from a layout that holds the captcha image and a tip text. The
 * "param_key" argument decides whether a cancel button is added and whether an error tip is shown.
 * onAttach requires the host to implement CaptchaDialogListener; the cancel and confirm listeners
 * call back through it. The positive button is created with a null handler.
 * CaptchaDialogShowListener attaches the real handler once the dialog is shown, so a click can
 * keep the dialog open when the check fails.
 */
package com.brilatia.aegon.main.activity

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import fentatia.HookedDialogFragment
import com.brilatia.aegon.network.NetworkApi
import com.zendedex.community.R
import app.image.ImageLoader

public class CaptchaDialogFragment : HookedDialogFragment() {
    var listener: CaptchaDialogListener? = null

    public interface CaptchaDialogListener {
        public fun onCaptchaCancelled(dialogFragment: DialogFragment)

        public fun onCaptchaConfirmed(dialogFragment: DialogFragment)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity())
        val rootView: View =
            requireActivity().layoutInflater.inflate(R.layout.fragment_dialog_captcha, null)
        builder.setTitle(R.string.hint)
        builder.setMessage(R.string.verification_null_code_toast)
        builder.setPositiveButton(R.string.user_info_edit_ok, null)
        val paramKey: String? = arguments?.getString("param_key")
        // Only "dialog-ok-cancel" adds a cancel button. "dialog-ok", a missing key or any other
        // value gives a dialog with only the positive button.
        if (paramKey != "dialog-ok") {
            if (paramKey == "dialog-ok-cancel") {
                builder.setNegativeButton(R.string.cancel, CaptchaCancelClickListener(this))
            }
        }
        builder.setView(rootView)
        val create: Dialog = builder.create()
        val captchaUrl: String = NetworkApi.buildUrl("captcha", null, null)
        val captchaImg: AppCompatImageButton =
            rootView.findViewById<AppCompatImageButton>(R.id.captcha_img)
        // The current time in milliseconds is added to the url, so each load requests a different
        // url and the image is fetched again.
        ImageLoader.loadSvg(
            requireActivity(),
            captchaUrl + System.currentTimeMillis(),
            captchaImg,
        )
        // Tapping the image reloads it through mode 0, which adds a new timestamp to the same base
        // url.
        captchaImg.setOnClickListener(MultiActionClickListener(this, captchaUrl, captchaImg, 0))
        if (isAdded()) {
            val captchaTv: AppCompatTextView =
                rootView.findViewById<AppCompatTextView>(R.id.captcha_tv)
            // The error tip only appears when "param_key" is "error"; in every other case it is
            // hidden.
            if (TextUtils.equals(arguments?.getString("param_key"), "error")) {
                captchaTv.visibility = View.VISIBLE
                captchaTv.text = getString(R.string.captcha_error)
            } else {
                captchaTv.visibility = View.GONE
            }
            create.setOnShowListener(
                CaptchaDialogShowListener(captchaTv, this),
            )
        }
        return create
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the cast fails, a new ClassCastException is thrown that names the activity, so
            // attaching to a host that does not implement the interface fails at once.
            this.listener = context as CaptchaDialogListener
        } catch (e: ClassCastException) {
            throw ClassCastException(
                "$activity must implement NoticeDialogListener",
            )
        }
    }
}
