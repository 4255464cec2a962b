/*
 * Change-password screen with two modes picked by a page argument. Normal mode asks for the
 * current, new and confirmed password. Email recovery hides the current password and asks for an
 * email address and a verification code, with a send-code button and an eye toggle for the new
 * passwords. onCreateView fixes the mode in isRecoverByEmail and wires click listeners only to the
 * views that mode shows. onClick records the tapped view in clickedViewId, validates the fields
 * and calls submitPasswordRequest, which uses that id and the mode to choose the endpoint, signs
 * it with a fresh random string and posts a serialized request. Results come back as success or
 * error runnables posted to a main-looper handler, each given the progress dialog.
 */
package com.brilatia.aegon.pages;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.brilatia.aegon.main.base.AbstractPageFragment;
import com.brilatia.aegon.main.launcher.PageConfig;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.network.server.ServerUtils2;
import com.brilatia.aegon.utils.AnalyticsUtils;
import com.brilatia.proto.nano.ResultResponseProtos;
import com.brilatia.proto.nano.UserRequestProtos;
import com.zendedex.community.R;
import com.google.protobuf.nano.MessageNano;
import fentatia.FragmentHooks;
import textutil.StringUtils;
import tracking.ClickTracker;

public class UpdatePwdFragment extends AbstractPageFragment implements View.OnClickListener {

    public EditText confirmPwdEt;
    public EditText currentPwdEt;
    public EditText newPwdEt;

    public ImageButton oldPwdDeleteIb;
    public ImageButton newPwdDeleteIb;
    public ImageButton confirmPwdDeleteIb;

    public AppCompatTextView mistakeTv;
    public Button saveBt;

    public String recoverType;
    /**
     * Main-looper handler that network callbacks are forwarded through.
     */
    public Handler handler;

    public ImageButton emailDeleteIb;
    public EditText emailEt;
    public EditText verifyCodeEt;
    public ImageButton verifyCodeDeleteIb;
    public AppCompatTextView sendCodeTv;
    /**
     * Fixed in onCreateView; the email-only views and fields stay null when it is false.
     */
    public boolean isRecoverByEmail;
    public boolean isPasswordVisible;
    /**
     * Cancelled in onDestroy if one was started.
     */
    public CountDownTimer countDownTimer;
    /**
     * Set at the start of every click and read by submitPasswordRequest to choose the email
     * endpoint.
     */
    public int clickedViewId;
    public ImageView password_eye_iv;

    /**
     * Signed endpoint URL of the current request; in email mode it is reassigned only for the
     * send-code and save clicks.
     */
    public String requestTag;

    public static AbstractPageFragment newInstance(PageConfig pageConfig) {
        return AbstractPageFragment.newInstance(UpdatePwdFragment.class, pageConfig);
    }

    /**
     * Reuses a single error line; each call replaces its text and makes it visible.
     */
    public final void showErrorTip(int errTipsResId) {
        mistakeTv.setVisibility(View.VISIBLE);
        mistakeTv.setText(errTipsResId);
    }

    @Override
    public void onClick(View v) {
        // beforeClick and afterClick bracket every path, since each case leaves the switch by
        // break rather than return.
        ClickTracker clickTracker = ClickTracker.Holder.INSTANCE;
        clickTracker.beforeClick(v);
        clickedViewId = v.getId();
        switch (v.getId()) {
            // Eye toggle, wired only in email mode: it switches both new-password fields together
            // between plain and masked text and flips the icon's selected state.
            case R.id.user_update_password_eye_iv:
                if (!isPasswordVisible) {
                    newPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirmPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    password_eye_iv.setSelected(true);
                } else {
                    newPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    password_eye_iv.setSelected(false);
                }
                isPasswordVisible = !isPasswordVisible;
                // Places the caret at the end of the new password after the switch.
                newPwdEt.setSelection(newPwdEt.getText().length());
                newPwdEt.postInvalidate();
                confirmPwdEt.postInvalidate();
                break;
            case R.id.verification_code_send_tv:
                // Sending a code needs only the email; the other request fields go as null and
                // become empty strings in submitPasswordRequest.
                String userEmail = emailEt.getText().toString();
                if (TextUtils.isEmpty(userEmail)) {
                    showErrorTip(R.string.update_eamil_name_tv);
                    break;
                }
                submitPasswordRequest(userEmail, null, null, null);
                break;
            case R.id.email_address_delete_ib:
                emailEt.setText("");
                emailEt.setSelected(false);
                break;
            case R.id.verity_code_delete_ib:
                verifyCodeEt.setText("");
                verifyCodeEt.setSelected(false);
                break;
            case R.id.update_new_pwd_delete_ib:
                // Clearing the new password also clears the confirmation and hides its delete
                // button.
                newPwdEt.setText("");
                newPwdEt.setSelected(false);
                confirmPwdEt.setText("");
                confirmPwdEt.setSelected(false);
                confirmPwdDeleteIb.setVisibility(View.GONE);
                break;
            case R.id.update_old_pwd_delete_ib:
                currentPwdEt.setText("");
                currentPwdEt.setSelected(false);
                break;
            case R.id.update_confirm_pwd_delete_ib:
                confirmPwdEt.setText("");
                confirmPwdEt.setSelected(false);
                break;
            case R.id.update_pwd_save_bt:
                String confirmPassword = confirmPwdEt.getText().toString();
                String password = currentPwdEt.getText().toString();
                String newPassword = newPwdEt.getText().toString();
                String userNmae = null;
                String userCaptcha = null;
                // Checks run in a fixed order and stop at the first failure, showing one tip:
                // current password (normal mode only), confirmation, new password, then equality.
                // For example, new abc with confirm abd fails the equality check and sends
                // nothing.
                if (!isRecoverByEmail && TextUtils.isEmpty(password)) {
                    showErrorTip(R.string.update_pwd_current_null_tv);
                    break;
                }
                if (TextUtils.isEmpty(confirmPassword)) {
                    showErrorTip(R.string.update_pwd_Confirm_null_tv);
                    break;
                }
                if (TextUtils.isEmpty(newPassword)) {
                    showErrorTip(R.string.update_pwd_new_pwd_null_tv);
                    break;
                }

                if (!newPassword.equals(confirmPassword)) {
                    showErrorTip(R.string.update_pwd_new_confrim_tv);
                    break;
                }

                // Email mode also needs the address and the code; in normal mode both stay null.
                if (isRecoverByEmail) {
                    userNmae = emailEt.getText().toString();
                    userCaptcha = verifyCodeEt.getText().toString();
                    if (TextUtils.isEmpty(userNmae)) {
                        showErrorTip(R.string.update_eamil_name_tv);
                        break;
                    }
                    if (TextUtils.isEmpty(userCaptcha)) {
                        showErrorTip(R.string.verification_null_code_toast);
                        break;
                    }
                }

                // password is the current password in normal mode; in email mode it is passed but
                // not used by the email request.
                submitPasswordRequest(userNmae, userCaptcha, newPassword, password);
                break;
            default:
                break;
        }

        clickTracker.afterClick(v);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to the main looper so that network callbacks can be forwarded to runnables that
        // update views.
        handler = new Handler(Looper.getMainLooper());
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = hostActivity.getTheme();

        // recoverType stays null unless the page argument under the recover-password key is
        // non-empty.
        if (!TextUtils.isEmpty(getPageArgument(this.getString(R.string.key_recover_password)))) {
            recoverType = getPageArgument(this.getString(R.string.key_recover_password));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsUtils.logScreenView(appContext, "update_pwd", null);
        final View view = View.inflate(getActivity(), R.layout.fragment_update_pwd, null);
        confirmPwdEt = view.findViewById(R.id.update_pwd_Confirm_pwd_et);
        currentPwdEt = view.findViewById(R.id.update_pwd_current_pwd_et);
        newPwdEt = view.findViewById(R.id.update_pwd_new_pwd_et);
        mistakeTv = view.findViewById(R.id.update_pwd_mistake_tv);
        confirmPwdDeleteIb = view.findViewById(R.id.update_confirm_pwd_delete_ib);
        oldPwdDeleteIb = view.findViewById(R.id.update_old_pwd_delete_ib);
        newPwdDeleteIb = view.findViewById(R.id.update_new_pwd_delete_ib);
        saveBt = view.findViewById(R.id.update_pwd_save_bt);
        // Email recovery is on only when recoverType exactly equals the recover-password value
        // string; any other value, or none, gives normal mode.
        isRecoverByEmail = (recoverType != null && recoverType.equals(getString(R.string.values_recover_password)));
        // The email-mode fields are looked up only in this branch, and the listener block below
        // checks the same flag, so nothing touches them while they are null.
        if (isRecoverByEmail) {
            view.findViewById(R.id.email_address_ll).setVisibility(View.VISIBLE);
            view.findViewById(R.id.verity_code_line_ll).setVisibility(View.VISIBLE);
            view.findViewById(R.id.verity_code_ll).setVisibility(View.VISIBLE);
            view.findViewById(R.id.email_address_line_ll).setVisibility(View.VISIBLE);
            view.findViewById(R.id.verification_code_send_tv).setVisibility(View.VISIBLE);
            view.findViewById(R.id.update_old_pwd_ll).setVisibility(View.GONE);
            view.findViewById(R.id.update_old_pwd_line_ll).setVisibility(View.GONE);
            emailEt = view.findViewById(R.id.email_address_et);
            emailDeleteIb = view.findViewById(R.id.email_address_delete_ib);
            verifyCodeEt = view.findViewById(R.id.verity_code_et);
            verifyCodeDeleteIb = view.findViewById(R.id.verity_code_delete_ib);
            sendCodeTv = view.findViewById(R.id.verification_code_send_tv);
            password_eye_iv = view.findViewById(R.id.user_update_password_eye_iv);
        } else {
            view.findViewById(R.id.update_old_pwd_ll).setVisibility(View.VISIBLE);
            view.findViewById(R.id.update_old_pwd_line_ll).setVisibility(View.VISIBLE);
        }
        saveBt.setOnClickListener(this);
        confirmPwdDeleteIb.setOnClickListener(this);
        oldPwdDeleteIb.setOnClickListener(this);
        newPwdDeleteIb.setOnClickListener(this);
        if (isRecoverByEmail) {
            password_eye_iv.setOnClickListener(this);
            emailDeleteIb.setOnClickListener(this);
            verifyCodeDeleteIb.setOnClickListener(this);
            sendCodeTv.setOnClickListener(this);
        }
        saveBt.setBackgroundResource(R.drawable.select_ungreen_button_bg);
        saveBt.setEnabled(true);
        FragmentHooks.onFragmentViewCreated(UpdatePwdFragment.this, view);
        return view;
    }

    /**
     * eamil, captcha and newPassword may be null, since the send-code click passes only the email;
     * in email mode nulls are sent as empty strings.
     */
    public final void submitPasswordRequest(String eamil, String captcha, String newPassword, String password) {
        // Indeterminate progress dialog that is handed to the result runnables.
        final ProgressDialog progressDialog = ProgressDialog.show(appContext,
                getString(R.string.loading), getString(R.string.loading), true);
        // A fresh random string per request signs the endpoint path and is also placed in the
        // request body, as k in email mode and as confirmPassword in normal mode.
        String randomStr = ServerUtils2.randomString();
        byte[] postData;
        if (isRecoverByEmail) {
            // Both email actions send the same request message; only the endpoint differs, chosen
            // by the view that triggered the call.
            if (clickedViewId == R.id.verification_code_send_tv) {
                requestTag = NetworkApi.buildUrl("user/verify_email_for_pwd", ServerUtils2.createSignature("user/verify_email_for_pwd", randomStr), null);
            }
            if (clickedViewId == R.id.update_pwd_save_bt) {
                requestTag = NetworkApi.buildUrl("user/edit_password_by_email", ServerUtils2.createSignature("user/edit_password_by_email", randomStr), null);
            }

            UserRequestProtos.VerifyEmailRequest verifyEmailRequest = new UserRequestProtos.VerifyEmailRequest();
            verifyEmailRequest.email = StringUtils.defaultIfNull(eamil, "");
            verifyEmailRequest.captcha = StringUtils.defaultIfNull(captcha, "");
            verifyEmailRequest.k = StringUtils.defaultIfNull(randomStr, "");
            verifyEmailRequest.newPassword = StringUtils.defaultIfNull(newPassword, "");
            postData = MessageNano.toByteArray(verifyEmailRequest);
        } else {
            UserRequestProtos.EditPasswordRequest editPasswordRequest = new UserRequestProtos.EditPasswordRequest();
            editPasswordRequest.password = password;
            editPasswordRequest.newPassword = newPassword;
            requestTag = NetworkApi.buildUrl("user/edit_password", ServerUtils2.createSignature("user/edit_password", randomStr), null);
            editPasswordRequest.confirmPassword = randomStr;
            postData = MessageNano.toByteArray(editPasswordRequest);
        }

        // Callbacks are posted to the main-looper handler, so the runnables run on the UI thread
        // whichever thread the network layer calls back on.
        NetworkApi.postBytes(appContext, postData, requestTag, new NetworkApi.ResponseCallback() {
            @Override
            public final void onSuccess(ResultResponseProtos.ResponseWrapper responseWrapper) {
                handler.post(new UpdatePwdSuccessRunnable(UpdatePwdFragment.this, progressDialog));
            }

            @Override
            public final void onFailure(String responseData, String errorType) {
                handler.post(new UpdatePwdErrorRunnable(UpdatePwdFragment.this, progressDialog, errorType));
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops any running countdown so its ticks no longer write to the label of a destroyed
        // fragment.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsUtils.logActivityEvent(getActivity(), "update_pwd", "UpdatePwdFragment");
    }
}
