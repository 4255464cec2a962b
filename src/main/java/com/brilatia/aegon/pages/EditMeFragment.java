/*
 * Runs a profile-edit page whose mode comes from the update page argument: nickname (the default,
 * also when the argument is missing), intro, update email or bind email. onCreate reads the
 * arguments, onCreateView shapes one text input and an optional code row for that mode and wires
 * the buttons, and the save click leads into submitUserInfo. That method checks the input, shows a
 * loading dialog, builds a protobuf body, signs the endpoint URL with a random string that the
 * body also carries, and posts it. Results come back through NetworkApi callbacks that use the
 * public fields and mainHandler.
 */
package com.brilatia.aegon.pages;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.brilatia.aegon.main.base.AbstractPageFragment;
import com.brilatia.aegon.main.launcher.PageConfig;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.network.server.ServerUtils2;
import com.brilatia.aegon.utils.AnalyticsUtils;
import com.brilatia.proto.nano.ResultResponseProtos;
import com.brilatia.proto.nano.UserInfoProtos;
import com.brilatia.proto.nano.UserRequestProtos;
import com.zendedex.community.R;
import com.google.protobuf.nano.MessageNano;
import fentatia.FragmentHooks;
import java.util.Objects;
import tracking.ClickTracker;

public class EditMeFragment extends AbstractPageFragment {
    /**
     * One view reused for every message on the page: the update-info text, the email tip and the
     * empty-input errors.
     */
    public AppCompatTextView mistakeTipView;
    /**
     * Public so EditMeCountDownTimer can rewrite its text and enabled state on every tick.
     */
    public AppCompatTextView resendCodeView;
    public ImageButton nickClearButton;
    public ImageButton codeClearButton;
    public Button saveButton;
    /**
     * Replaced with a new dialog each time submitUserInfo gets past validation.
     */
    public ProgressDialog loadingDialog;
    /**
     * Selects the page mode by comparison with the values_* string resources. A null value acts as
     * nickname mode, and the save handler overwrites it with the bind-email value whenever the
     * code field is visible.
     */
    public String updateType;
    /**
     * A non-empty value makes the Skip menu item visible.
     */
    public String skipType;
    /**
     * An optional message from the page arguments; when it is non-empty, onCreateView shows it and
     * disables save.
     */
    public String updateInfo;
    /**
     * The signed URL of the latest submission, rebuilt on every call to submitUserInfo.
     */
    public String requestPath;
    /**
     * Only cancelled in this class, in onDestroy, when it is non-null.
     */
    public CountDownTimer countDownTimer;
    /**
     * Bound to the main looper, so failure handling posted from network callbacks runs on the UI
     * thread.
     */
    public Handler mainHandler;

    /**
     * Serialises a VerifyEmailRequest. The captcha passes through Objects.toString with "" as
     * the default. The key must be the same string used to sign the request URL in submitUserInfo.
     */
    public static byte[] buildVerifyEmailRequest(String email, String captcha, String key) {
        UserRequestProtos.VerifyEmailRequest verifyEmailRequest = new UserRequestProtos.VerifyEmailRequest();
        verifyEmailRequest.email = email;
        verifyEmailRequest.captcha = Objects.toString(captcha, "");
        verifyEmailRequest.k = key;
        return MessageNano.toByteArray(verifyEmailRequest);
    }

    public static AbstractPageFragment newInstance(@NonNull PageConfig pageConfig) {
        return newInstance(EditMeFragment.class, pageConfig);
    }

    /**
     * Sets the grey background and the disabled state together so the look matches whether the
     * button can be clicked.
     */
    public final void disableSaveButton() {
        saveButton.setBackgroundResource(R.drawable.select_ungreen_button_bg);
        saveButton.setEnabled(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the view exists, so it is ready before any request can be submitted.
        mainHandler = new Handler(Looper.getMainLooper());
        // An empty or missing argument leaves updateType null, which every later check treats as
        // nickname mode.
        if (!TextUtils.isEmpty(getPageArgument(getString(R.string.key_update)))) {
            updateType = getPageArgument(getString(R.string.key_update));
        }
        if (!TextUtils.isEmpty(getPageArgument(getString(R.string.key_show_skip)))) {
            this.skipType = getPageArgument(getString(R.string.key_show_skip));
        }
        // Stored even when empty; onCreateView tests it with TextUtils.isEmpty before showing it.
        updateInfo = getPageArgument(getString(R.string.key_update_info));
        TypedValue typedValue = new TypedValue();
        hostActivity.getTheme();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.menu_edit_me_skip, menu);
        // Skip is visible only when a non-empty skip argument was supplied.
        if (TextUtils.isEmpty(skipType)) {
            menu.findItem(R.id.action_skip).setVisible(false);
        } else {
            menu.findItem(R.id.action_skip).setVisible(true);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the same screen name that onResume logs as its activity event.
        AnalyticsUtils.logScreenView(appContext, "update_nick_email", null);
        View viewInflate = LayoutInflater.from(appContext).inflate(R.layout.fragment_update_me, null, false);
        EditText nickNameInput = viewInflate.findViewById(R.id.update_nick_name_et);
        EditText codeInput = viewInflate.findViewById(R.id.update_code_name_et);
        LinearLayout codeLayout = viewInflate.findViewById(R.id.update_code_ll);
        mistakeTipView = viewInflate.findViewById(R.id.update_nick_name_mistake_tv);
        resendCodeView = viewInflate.findViewById(R.id.verification_code_resend_tv);
        nickClearButton = viewInflate.findViewById(R.id.update_info_delete_ib);
        codeClearButton = viewInflate.findViewById(R.id.update_code_delete_ib);
        saveButton = viewInflate.findViewById(R.id.update_nick_save_bt);
        AppCompatTextView bindEmailHintView = viewInflate.findViewById(R.id.bind_email_hint_tv);
        // This runs before the mode setup, so in the email modes the tip text is replaced by the
        // email tip but stays visible.
        if (!TextUtils.isEmpty(updateInfo)) {
            mistakeTipView.setVisibility(View.VISIBLE);
            mistakeTipView.setText(updateInfo);
            disableSaveButton();
        }
        // Writing the comparison as resource.equals(updateType) keeps a null updateType from
        // throwing. Update-email mode keeps the code row and shows the resend label.
        if (getString(R.string.values_update_email).equals(updateType)) {
            resendCodeView.setVisibility(View.VISIBLE);
            nickNameInput.setHint(R.string.update_email_name_et);
            mistakeTipView.setText(R.string.update_eamil_name_tv);
            bindEmailHintView.setVisibility(View.VISIBLE);
            bindEmailHintView.setText(R.string.update_email_tv);
            InputFilter[] arrayOf = {new InputFilter.LengthFilter(100)};
            nickNameInput.setFilters(arrayOf);
            // setFilters replaces the earlier array, so the email field ends up limited to 50
            // characters.
            InputFilter[] arrayOf2 = {new InputFilter.LengthFilter(50)};
            nickNameInput.setFilters(arrayOf2);
            disableSaveButton();
        } else if (getString(R.string.values_bind_email).equals(updateType)) {
            resendCodeView.setVisibility(View.VISIBLE);
            nickNameInput.setHint(R.string.update_email_name_et);
            mistakeTipView.setText(R.string.update_eamil_name_tv);
            saveButton.setText(R.string.auto_service_ensure);
            bindEmailHintView.setVisibility(View.VISIBLE);
            InputFilter[] arrayOf = {new InputFilter.LengthFilter(100)};
            nickNameInput.setFilters(arrayOf);
            InputFilter[] arrayOf2 = {new InputFilter.LengthFilter(50)};
            nickNameInput.setFilters(arrayOf2);
            disableSaveButton();
        } else if (getString(R.string.values_update_intro).equals(updateType)) {
            // Hiding codeInput matters because the save handler checks its
            // visibility to decide whether a code is required.
            codeLayout.setVisibility(View.GONE);
            codeInput.setVisibility(View.GONE);
            nickNameInput.setHint(R.string.update_intro_et);
            // An intro may be up to 60 characters.
            InputFilter[] arrayOf4 = {new InputFilter.LengthFilter(60)};
            nickNameInput.setFilters(arrayOf4);
        } else {
            // Any other updateType, including null, is nickname mode: the code row is hidden and
            // input is limited to 20 characters.
            codeLayout.setVisibility(View.GONE);
            codeInput.setVisibility(View.GONE);
            InputFilter[] arrayOf5 = {new InputFilter.LengthFilter(20)};
            nickNameInput.setFilters(arrayOf5);
        }
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ClickTracker.ClickTrackerHolder.INSTANCE.beforeClick(view);
                String trim = nickNameInput.getText().toString().trim();
                String trim2 = codeInput.getText().toString().trim();
                // A visible code field with empty trimmed input stops here with a tip. For
                // example, a code of "  " in update-email mode trims to empty and shows the
                // null-code message.
                if (codeInput.getVisibility() == View.VISIBLE && TextUtils.isEmpty(trim2)) {
                    mistakeTipView.setVisibility(View.VISIBLE);
                    mistakeTipView.setText(R.string.verification_null_code_toast);
                } else {
                    // A visible code field forces bind-email mode, so update-email pages also
                    // submit through user/verify_email with the code. The change to updateType
                    // persists for later clicks.
                    if (codeInput.getVisibility() == View.VISIBLE) {
                        updateType = getString(R.string.values_bind_email);
                    }
                    submitUserInfo(trim, trim2);
                }
                ClickTracker.ClickTrackerHolder.INSTANCE.afterClick(view);
            }
        });
        nickClearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ClickTracker.ClickTrackerHolder.INSTANCE.beforeClick(view);
                nickNameInput.setText("");
                // Clearing either field also hides any message that is showing.
                mistakeTipView.setVisibility(View.GONE);
                ClickTracker.ClickTrackerHolder.INSTANCE.afterClick(view);
            }
        });
        codeClearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ClickTracker.ClickTrackerHolder.INSTANCE.beforeClick(view);
                codeInput.setText("");
                mistakeTipView.setVisibility(View.GONE);
                ClickTracker.ClickTrackerHolder.INSTANCE.afterClick(view);
            }
        });
        // Resend label clicks go to EditMeSubmitClickListener, which receives both inputs.
        resendCodeView.setOnClickListener(new EditMeSubmitClickListener(this, nickNameInput, codeInput));
        FragmentHooks.onFragmentViewCreated(this, viewInflate);
        return viewInflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from writing into resendCodeView after the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        // Skip finishes the host activity only while the fragment is attached. The item still goes
        // to the superclass either way.
        if (menuItem.getItemId() == R.id.action_skip && isAdded()) {
            hostActivity.finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtils.logActivityEvent(getActivity(), "update_nick_email", "EditMeFragment");
    }

    /**
     * newValue is the trimmed main input and code is the trimmed code field. code is not checked
     * here because the save handler already did that.
     */
    public void submitUserInfo(final String newValue, String code) {
        // The message for empty input depends on the mode: the three email-related modes share the
        // email tip, intro has its own, and any other mode, null included, gets the nickname tip.
        if (!getString(R.string.values_update_email).equals(updateType) && !getString(R.string.values_bind_email).equals(updateType) && !getString(R.string.values_send_verity).equals(updateType)) {
            if (getString(R.string.values_update_intro).equals(updateType)) {
                if (TextUtils.isEmpty(newValue)) {
                    mistakeTipView.setVisibility(View.VISIBLE);
                    mistakeTipView.setText(R.string.update_intro_tv);
                    return;
                }
            } else if (TextUtils.isEmpty(newValue)) {
                mistakeTipView.setVisibility(View.VISIBLE);
                mistakeTipView.setText(R.string.update_nick_name_tv);
                return;
            }
        } else if (TextUtils.isEmpty(newValue)) {
            mistakeTipView.setVisibility(View.VISIBLE);
            mistakeTipView.setText(R.string.update_eamil_name_tv);
            return;
        }
        // This overload makes the dialog indeterminate and not cancelable by the user.
        this.loadingDialog = ProgressDialog.show(appContext, getString(R.string.loading), getString(R.string.loading), true);
        // Save is disabled only if the dialog reports that it is showing.
        if (loadingDialog.isShowing()) {
            this.saveButton.setBackgroundResource(R.drawable.select_ungreen_button_bg);
            this.saveButton.setEnabled(false);
        }
        byte[] byteArray;
        // One random string per submission. It goes into the URL signature and into the body (k
        // for email verification, extraInfo otherwise), so both must use this same value.
        String extraInfo = ServerUtils2.randomString();
        // Send-verify and bind-email modes share the VerifyEmailRequest body and differ only in
        // the endpoint path.
        if (getString(R.string.values_send_verity).equals(updateType)) {
            requestPath = NetworkApi.buildUrl("user/send_verify_email",
                    ServerUtils2.createSignature("user/send_verify_email", extraInfo), null);
            byteArray = buildVerifyEmailRequest(newValue, code, extraInfo);
        } else if (getString(R.string.values_bind_email).equals(updateType)) {
            requestPath = NetworkApi.buildUrl("user/verify_email",
                    ServerUtils2.createSignature("user/verify_email", extraInfo), null);
            byteArray = buildVerifyEmailRequest(newValue, code, extraInfo);
        } else {
            // Every remaining mode posts to user/edit_user_info and fills only the UserInfo field
            // for that mode. For example, intro mode with "hi" sends userInfo.intro = "hi" and
            // leaves the email and nickname fields unset.
            UserRequestProtos.EditUserInfoRequest editUserInfoRequest = new UserRequestProtos.EditUserInfoRequest();
            UserInfoProtos.UserInfo userInfo = new UserInfoProtos.UserInfo();
            if (getString(R.string.values_update_email).equals(updateType)) {
                this.requestPath = NetworkApi.buildUrl("user/edit_user_info", ServerUtils2.createSignature("user/edit_user_info", extraInfo), null);
                userInfo.email = newValue;
            } else if (getString(R.string.values_update_intro).equals(updateType)) {
                this.requestPath = NetworkApi.buildUrl("user/edit_user_info", ServerUtils2.createSignature("user/edit_user_info", extraInfo), null);
                userInfo.intro = newValue;
            } else {
                this.requestPath = NetworkApi.buildUrl("user/edit_user_info", ServerUtils2.createSignature("user/edit_user_info", extraInfo), null);
                userInfo.nickName = newValue;
            }
            editUserInfoRequest.userInfo = userInfo;
            editUserInfoRequest.extraInfo = extraInfo;
            byteArray = MessageNano.toByteArray(editUserInfoRequest);
        }
        NetworkApi.postBytes(appContext, byteArray, requestPath, new NetworkApi.ResponseCallback() {
            @Override
            public void onSuccess(ResultResponseProtos.ResponseWrapper responseWrapper) {
                // This callback is built for the follow-up user/info request and is invoked only
                // when that request fails.
                EditMeEmailCallback callback = new EditMeEmailCallback(EditMeFragment.this);
                NetworkApi.get(
                        appContext,
                        NetworkApi.buildUrl("user/info", "", null),
                        new NetworkApi.ResponseCallback() {
                            @Override
                            public void onSuccess(ResultResponseProtos.ResponseWrapper responseWrapper) {
                                UserInfoProtos.UserInfo userInfo = responseWrapper.payload.userInfoResponse;
                            }

                            @Override
                            public void onFailure(String message, String detail) {
                                callback.invoke();
                            }
                        });
            }

            @Override
            public void onFailure(String message, String detail) {
                // The failure detail reaches EditMeUpdateRunnable through mainHandler, so it runs
                // on the main looper.
                mainHandler.post(new EditMeUpdateRunnable(EditMeFragment.this, detail));
            }
        });
    }

    /**
     * A no-argument, no-result callback interface nested in the fragment.
     */
    public interface Function0 {
        void invoke();
    }
}
