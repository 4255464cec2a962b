/*
 * Runs the e-mail sign-up form: submitRegister reads the three fields, stops at the first check
 * that fails and shows its message in mistakeTv, or else shows a blocking progress dialog and
 * posts a serialized RegisterRequest to a signed user/register URL. The answer comes back through
 * RegisterFragment$3, which posts it onto handler so that the result runnables run on the main
 * thread.
 */
package com.brilatia.aegon.pages;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brilatia.aegon.main.base.AbstractPageFragment;
import com.brilatia.aegon.main.launcher.PageConfig;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.network.server.ServerUtils2;
import com.brilatia.proto.nano.UserInfoProtos;
import com.brilatia.proto.nano.UserRequestProtos;
import com.google.protobuf.nano.MessageNano;
import com.zendedex.community.R;

import tracking.ClickTracker;
import validation.EmailValidator;

/**
 * The e-mail sign-up page (a page of FrameActivity): e-mail, nick name and password go to
 * user/register. When the server asks for a captcha, the failure message opens the captcha dialog
 * (RegisterResultRunnable); once it is confirmed, FrameActivity calls submitRegister again.
 */
public class RegisterFragment extends AbstractPageFragment implements View.OnClickListener {

    public EditText emailEt;
    public EditText nickNameEt;
    public EditText passwordEt;
    public TextView mistakeTv;
    public Button registerBt;
    public ProgressDialog progressDialog;
    /**
     * Bound to the main looper in onCreate; RegisterFragment$3 posts every result through it,
     * whatever thread the network callback runs on.
     */
    public Handler handler;

    public static AbstractPageFragment newInstance(PageConfig pageConfig) {
        return AbstractPageFragment.newInstance(RegisterFragment.class, pageConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, before onCreateView attaches the click listener, so handler already exists by
        // the time any request can be sent.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        emailEt = view.findViewById(R.id.register_email_et);
        nickNameEt = view.findViewById(R.id.register_nick_name_et);
        passwordEt = view.findViewById(R.id.register_password_et);
        mistakeTv = view.findViewById(R.id.register_mistake_tv);
        registerBt = view.findViewById(R.id.register_bt);
        // The fragment is the listener; onClick picks the action by view id.
        registerBt.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // beforeClick and afterClick wrap every click, including ids that do nothing here.
        ClickTracker clickTracker = ClickTracker.Holder.INSTANCE;
        clickTracker.beforeClick(v);
        if (v.getId() == R.id.register_bt) {
            submitRegister();
        }
        clickTracker.afterClick(v);
    }

    public final void showErrorTip(int errTipsResId) {
        mistakeTv.setVisibility(View.VISIBLE);
        mistakeTv.setText(errTipsResId);
    }

    /** Checks the form and sends the sign-up request; an invalid form only shows its error. */
    public final void submitRegister() {
        // E-mail and nick name are trimmed but the password is not, so a password of only spaces
        // passes the empty check and is sent as typed.
        String email = emailEt.getText().toString().trim();
        String nickName = nickNameEt.getText().toString().trim();
        String password = passwordEt.getText().toString();
        // Checks run in a fixed order and return at the first failure. For example, an empty
        // e-mail together with an empty nick name shows only the e-mail tip.
        if (TextUtils.isEmpty(email)) {
            showErrorTip(R.string.update_eamil_name_tv);
            return;
        }
        if (!EmailValidator.isValidEmail(email)) {
            showErrorTip(R.string.email_illegal);
            return;
        }
        if (TextUtils.isEmpty(nickName)) {
            showErrorTip(R.string.update_nick_name_tv);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showErrorTip(R.string.update_pwd_new_pwd_null_tv);
            return;
        }
        mistakeTv.setVisibility(View.GONE);
        // Indeterminate dialog on hostActivity, kept in progressDialog while the request runs.
        progressDialog = ProgressDialog.show(hostActivity, getString(R.string.sign_up), getString(R.string.loading), true);
        UserRequestProtos.RegisterRequest request = new UserRequestProtos.RegisterRequest();
        request.deviceInfo = ServerUtils2.buildDeviceInfo();
        UserInfoProtos.UserInfo userInfo = new UserInfoProtos.UserInfo();
        // The e-mail serves as both account and e-mail, with registration type "email".
        userInfo.account = email;
        userInfo.email = email;
        userInfo.nickName = nickName;
        userInfo.regType = "email";
        request.userInfo = userInfo;
        request.k = password;
        // Each submit signs the same path with a fresh random string. The third argument is left
        // null.
        String url = NetworkApi.buildUrl("user/register", ServerUtils2.createSignature("user/register", ServerUtils2.randomString()), null);
        // Sends the nano proto as raw bytes through the application context. The callback holds
        // this fragment so that its runnables can reach the views and handler.
        NetworkApi.postBytes(appContext, MessageNano.toByteArray(request), url, new RegisterFragment$3(this));
    }
}
