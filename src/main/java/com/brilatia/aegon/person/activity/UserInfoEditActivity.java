/*
 * Lets the signed-in user edit profile fields. onClick routes each row to a page opened through
 * FrameConfigBuilder and AppNavigator (nickname, email, intro, password, account deletion), to a
 * dialog shown in place (gender, birthday, avatar, sign-out) or, for the privacy switch, to an
 * immediate server call. Edits gathered in the shared userInfo message are sent by uploadUserInfo
 * as a signed protobuf POST to user/edit_user_info, with a fresh nonce for each send. Picker
 * results reach onActivityResult only after the head-portrait row has set pickingImage; the image
 * path then runs through AvatarUploadTask on an IO thread, and results arrive on the main thread.
 */
package com.brilatia.aegon.person.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.brilatia.aegon.app.client.ClientActionHandler;
import com.brilatia.aegon.app.client.ErrorMapper;
import com.brilatia.aegon.cms.model.CommentParamImageInfo;
import com.brilatia.aegon.main.base.BaseActivity;
import com.brilatia.aegon.main.launcher.FrameConfig;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.network.server.ServerUtils2;
import com.brilatia.aegon.utils.AnalyticsUtils;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.utils.ThemeUtils2;
import com.brilatia.aegon.utils.ToastUtils;
import com.brilatia.aegon.utils.ViewUtils;
import com.brilatia.aegon.widgets.CircleImageView;
import com.brilatia.aegon.widgets.HtmlAlertDialogBuilder;
import com.brilatia.proto.nano.UserInfoProtos;
import com.brilatia.proto.nano.UserRequestProtos;
import com.zendedex.community.R;
import com.google.protobuf.nano.MessageNano;
import com.luck.picture.lib.basic.PictureSelector;
import tracking.ClickTracker;
import com.community.common.login.LoginManager;

import java.util.Calendar;

public class UserInfoEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Rebuilt by every dialog-opening branch of onClick, so it holds only the most recent dialog's
     * builder.
     */
    public androidx.appcompat.app.AlertDialog.Builder dialogBuilder;
    /**
     * Signature for the pending user/edit_user_info call; overwritten with one built from a new
     * nonce before every upload.
     */
    public String userInfoUrl;
    /**
     * Reused for every uploadUserInfo call; extraInfo carries the nonce that the signature in
     * userInfoUrl was built from.
     */
    public UserRequestProtos.EditUserInfoRequest editUserInfoRequest;
    /**
     * Collects profile edits until uploadUserInfo attaches it to the request; the gender branch of
     * onClick writes to it directly.
     */
    public UserInfoProtos.UserInfo userInfo;
    public TextView genderText;
    /**
     * Preselected row of the gender dialog: 0 for male, 1 for female.
     */
    public int genderIndex = NO_VALUE;
    public RelativeLayout facebookLayout;
    public RelativeLayout googleLayout;
    public RelativeLayout twitterLayout;
    public SwitchCompat privacySwitch;

    /**
     * Zero, so the default genderIndex is the same as the male row.
     */
    public static final int NO_VALUE = 0;
    public ProgressDialog progressDialog;
    /**
     * Bound to the main looper in onCreate; null before that.
     */
    public Handler handler;

    /**
     * Set by the head-portrait row and never cleared in this class, so from then on
     * onActivityResult handles every later picker result.
     */
    public boolean pickingImage;
    public Toolbar toolbar;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_user_info_edit;
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initViews() {
        toolbar = findViewById(R.id.toolbar);
        CircleImageView civPortrait = findViewById(R.id.user_info_portrait);
        View headPortraitRL = findViewById(R.id.user_info_edit_head_portrait);
        headPortraitRL.setOnClickListener(this);
        RelativeLayout usernameRL = findViewById(R.id.user_info_edit_username_rl);
        View nicknameRL = findViewById(R.id.user_info_edit_nickname_rl);
        nicknameRL.setOnClickListener(this);
        RelativeLayout mailRL = findViewById(R.id.user_info_edit_email_rl);
        mailRL.setOnClickListener(this);
        View sexRL = findViewById(R.id.user_info_edit_gender_rl);
        sexRL.setOnClickListener(this);
        View birthdayRL = findViewById(R.id.user_info_edit_birthday_rl);
        birthdayRL.setOnClickListener(this);
        View introRL = findViewById(R.id.user_info_edit_intro_rl);
        introRL.setOnClickListener(this);
        RelativeLayout changePwdRL = findViewById(R.id.user_info_edit_change_pwd_rl);
        changePwdRL.setOnClickListener(this);
        ImageView nickWarnIv = findViewById(R.id.user_info_edit_nickname_warn_iv);
        View loginOutTv = findViewById(R.id.user_info_edit_login_out_tv);
        loginOutTv.setOnClickListener(this);
        TextView nameTextView = findViewById(R.id.user_info_edit_name);
        TextView nicknameTextView = findViewById(R.id.user_info_edit_nickname);
        TextView introTextView = findViewById(R.id.user_info_edit_intro);
        TextView mailTextView = findViewById(R.id.user_info_edit_email_tv);
        genderText = (TextView) findViewById(R.id.user_info_edit_gender_tv);
        TextView birthdayTextView = findViewById(R.id.user_info_edit_birthday_tv);
        LinearLayout bindShareAccountLl = findViewById(R.id.bind_share_account_ll);
        facebookLayout = (RelativeLayout) findViewById(R.id.face_book_rl);
        TextView faceBookNickNameTv = findViewById(R.id.face_book_nick_name_tv);
        googleLayout = (RelativeLayout) findViewById(R.id.google_rl);
        TextView googleNickNameTv = findViewById(R.id.google_nick_name_tv);
        twitterLayout = (RelativeLayout) findViewById(R.id.twitter_rl);
        TextView twitterNickNameTv = findViewById(R.id.twitter_nick_name_tv);
        facebookLayout.setOnClickListener(this);
        googleLayout.setOnClickListener(this);
        twitterLayout.setOnClickListener(this);
        privacySwitch = (SwitchCompat) findViewById(R.id.userInfo_edit_privacy_switch);
        privacySwitch.setOnClickListener(this);
        findViewById(R.id.user_info_edit_del).setOnClickListener(this);
        // Both messages start empty here and are filled by later edits.
        editUserInfoRequest = new UserRequestProtos.EditUserInfoRequest();
        userInfo = new UserInfoProtos.UserInfo();
        // The same nonce goes into the signature and into extraInfo; uploadUserInfo repeats both
        // steps with a new nonce before sending.
        String nonce = ServerUtils2.randomString();
        userInfoUrl = ServerUtils2.createSignature("user/edit_user_info", nonce);
        editUserInfoRequest.extraInfo = nonce;
    }

    @Override
    public final void initListener() {

    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // The tracker is called on both sides of the normal dispatch: first with a false result
        // and the before-flag true, then with the real result and the flag false, so it sees each
        // touch before and after the views handle it.
        ClickTracker clickTracker = ClickTracker.ClickTrackerHolder.instance;
        clickTracker.onDispatchTouchEvent(this, this.getWindow(), ev, false, true);
        boolean result = super.dispatchTouchEvent(ev);
        clickTracker.onDispatchTouchEvent(this, this.getWindow(), ev, result, false);
        return result;
    }

    /**
     * Sends the accumulated userInfo in one protobuf POST; AvatarUploadCallback handles the reply.
     */
    public final void uploadUserInfo() {
        // A new nonce and signature for each call, so a repeated upload never reuses the previous
        // signature.
        String nonce = ServerUtils2.randomString();
        userInfoUrl = ServerUtils2.createSignature("user/edit_user_info", nonce);
        editUserInfoRequest.extraInfo = nonce;
        // userInfo is attached at send time, so any field changed since the last call is included.
        editUserInfoRequest.userInfo = userInfo;
        byte[] bytes = MessageNano.toByteArray(editUserInfoRequest);
        NetworkApi.postBytes(context, bytes, NetworkApi.buildUrl("user/edit_user_info", userInfoUrl, null), new AvatarUploadCallback(this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Without the picking flag the result goes straight to super.
        if (pickingImage) {
            // A cancelled pick or another request code returns early, and these returns also skip
            // super.onActivityResult.
            if (resultCode != RESULT_OK) {
                return;
            }
            // 188 is the image picker request
            if (188 != requestCode) {
                return;
            }
            PictureSelector.obtainSelectorList(data);
            CommentParamImageInfo image = ViewUtils.buildImageInfo(PictureSelector.obtainSelectorList(data));
            // No image or an empty path shows an error toast and stops before any upload.
            if (image == null || TextUtils.isEmpty(image.getImagePath())) {
                ToastUtils.show(R.string.submit_add_title_image_error_toast, this);
                return;
            }
            String path = image.getImagePath();
            // The task becomes the source of an ObservableCreate, so its emission runs when the
            // chain below is subscribed.
            AvatarUploadTask task = new AvatarUploadTask(this, path);
            // The upload task is wired to io.reactivex.schedulers.Schedulers.io() and
            // io.reactivex.android.schedulers.AndroidSchedulers.mainThread() before the default pool scheduler is applied.
            io.reactivex.Observable observed = new io.reactivex.internal.operators.observable.ObservableCreate<>(task)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            // unsubscribeOn moves disposal of the upstream onto an IO thread instead of the thread
            // that disposes.
            io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
            io.reactivex.Observable scheduled = observed.unsubscribeOn(scheduler);
            // With the flag false, every error, not only Exceptions, is passed to ErrorMapper, and
            // the observable it returns replaces the failed stream.
            ErrorMapper errorMapper = new ErrorMapper(context);
            io.reactivex.Observable mapped = new io.reactivex.internal.operators.observable.ObservableOnErrorNext<>(scheduled,
                    errorMapper, false);
            // ClientActionHandler runs as the onSubscribe hook and the empty action as the
            // onDispose hook; subscribing UploadProgressCallback starts the whole chain.
            ClientActionHandler actionHandler = new ClientActionHandler(this);
            new io.reactivex.internal.operators.observable.ObservableDoOnLifecycle<>(mapped, actionHandler, io.reactivex.internal.functions.Functions.EMPTY_ACTION).subscribe(new UploadProgressCallback(this));
        }
        // Reached on every path that is not returned early above, including the non-picking case.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Logged on every resume, so returning from a sub-page counts again.
        AnalyticsUtils.logActivityEvent(activity, "user_info_edit", "UserInfoEditFragment");
        Toolbar toolbar = this.toolbar;
        String title = context.getString(R.string.user_info_edit_title);
        // Guarded because toolbar stays null if initViews has not run.
        if (null != toolbar) {
            setSupportActionBar(toolbar);
            androidx.appcompat.app.ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayShowHomeEnabled(true);
                ab.setDisplayHomeAsUpEnabled(true);
                ab.setHomeButtonEnabled(true);
            }

            // An empty title string leaves the toolbar's current title in place.
            if (!TextUtils.isEmpty(title)) {
                toolbar.setTitle(title);
            }
        }
        if (null != this.toolbar) {
            // Applied on every resume, after setSupportActionBar, whenever the toolbar exists.
            ThemeUtils2.INSTANCE.applyToolbarTheme(this.toolbar, this);
        }
        getString(R.string.user_info_edit_not_choose);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ClickTracker.ClickTrackerHolder.instance.onConfigurationChanged(this, newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate on the main looper, so anything posted to it runs on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
    }


    @Override
    public void onClick(View v) {
        // onClickStart here pairs with onClickEnd after the switch; break only leaves the switch,
        // so early exits and ids with no case still reach onClickEnd.
        ClickTracker clickTracker = ClickTracker.ClickTrackerHolder.instance;
        clickTracker.onClickStart(v);
        int viewId = v.getId();
        switch (viewId) {
            // Opens the update_nick page in the frame activity under the nickname title; as in
            // every branch here, commitPage is called before frameConfig is handed to
            // AppNavigator.
            case R.id.user_info_edit_nickname_rl:
                Context context = this.context;
                FrameConfig.FrameConfigBuilder builder = new FrameConfig.FrameConfigBuilder(context);
                builder.addPageFromTitleRes(R.string.update_nick_title, getString(R.string.update_nick));
                builder.commitPage();
                AppNavigator.startFrameActivity(context, builder.frameConfig);
                break;
            // Email reuses the same update_nick page; only the key_update argument, set to
            // values_update_email, sets it apart from the nickname branch.
            case R.id.user_info_edit_email_rl:
                context = this.context;
                builder = new FrameConfig.FrameConfigBuilder(context);
                builder.addPageFromTitleRes(R.string.me_info_email_label, getString(R.string.update_nick));
                builder.putArgument(getString(R.string.key_update), getString(R.string.values_update_email));
                builder.commitPage();
                AppNavigator.startFrameActivity(context, builder.frameConfig);
                break;
            case R.id.user_info_edit_gender_rl:
                // Labels are read from resources, so the comparison below uses the current
                // locale's text.
                final String[] str = new String[]{getString(R.string.user_info_edit_gender_male), getString(R.string.user_info_edit_gender_female)};
                // The current label picks the preselected row: an exact match with the male label
                // after trimming gives row 0, and anything else, including a blank label, gives
                // row 1 and female. The gender value is written to userInfo before the user
                // chooses.
                String text = genderText.getText().toString().trim();
                if (text.equals(str[0])) {
                    userInfo.gender = getString(R.string.values_gender_male);
                    genderIndex = NO_VALUE;
                } else {
                    genderIndex = 1;
                    userInfo.gender = getString(R.string.values_gender_female);
                }
                dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                int checkItem = genderIndex;
                // The listener receives the same label array the dialog shows.
                GenderChoiceClickListener choiceListener = new GenderChoiceClickListener(this, str);
                dialogBuilder.setSingleChoiceItems(str, checkItem, choiceListener);
                dialogBuilder.setCancelable(true);
                Dialog dialog = dialogBuilder.create();
                // Showing a dialog on a finishing activity can fail, so the show is skipped then.
                if (!isFinishing()) {
                    dialog.show();
                }
                break;
            case R.id.user_info_edit_birthday_rl:
                // Opens on today's date; Calendar.MONTH is zero-based, as DatePicker.init expects,
                // so March is passed as 2 unchanged.
                Calendar calendar = Calendar.getInstance();
                int yearSpinner = calendar.get(Calendar.YEAR);
                int monthSpinner = calendar.get(Calendar.MONTH);
                int dayOfMonthSpinner = calendar.get(Calendar.DATE);

                dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                View datePickerView = View.inflate(activity, R.layout.dialog_datepicker, null);
                DatePicker datePicker = datePickerView.findViewById(R.id.dialog_dashboard_date_datePicker);
                // Dates after now cannot be picked.
                datePicker.setMaxDate(System.currentTimeMillis());
                // BirthdayChangedListener receives the same Calendar instance that supplied the
                // start date.
                datePicker.init(yearSpinner, monthSpinner, dayOfMonthSpinner, new BirthdayChangedListener(this, calendar));
                dialogBuilder.setView(datePickerView);
                dialogBuilder.setPositiveButton(R.string.user_info_edit_ok, new BirthdayClearClickListener(this));
                dialogBuilder.setCancelable(true);
                dialog = dialogBuilder.create();
                if (!isFinishing()) {
                    dialog.show();
                }
                break;
            case R.id.user_info_edit_intro_rl:
                // Intro editing is silently unavailable when logged out; the break still reaches
                // onClickEnd.
                if (!LoginManager.isLoggedIn()) {
                    break;
                }
                context = this.context;
                builder = new FrameConfig.FrameConfigBuilder(context);
                // The same resource titles both the frame and its page; key_update set to
                // values_update_intro distinguishes it from the nickname and email branches.
                builder.setTitleFromRes(R.string.update_intro_title);
                builder.addPageFromTitleRes(R.string.update_intro_title, getString(R.string.update_nick));
                builder.putArgument(getString(R.string.key_update), getString(R.string.values_update_intro));
                builder.commitPage();
                AppNavigator.startFrameActivity(context, builder.frameConfig);
                break;
            case R.id.user_info_edit_head_portrait:
                // Login is required; pickingImage is set before the dialog appears, so the result
                // of a later image pick is handled in onActivityResult.
                if (!LoginManager.isLoggedIn()) {
                    break;
                }
                pickingImage = true;
                dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                dialogBuilder.setCancelable(true);
                dialog = dialogBuilder.create();
                if (!isFinishing()) {
                    dialog.show();
                }
                break;
            case R.id.userInfo_edit_privacy_switch:
                // CompoundButton toggles before onClick fires, so isChecked already holds the new
                // state.
                boolean checked = privacySwitch.isChecked();
                // A separate message holding only privacySetting is sent, so edits pending in the
                // shared userInfo are not included.
                UserInfoProtos.UserInfo userInfo = new UserInfoProtos.UserInfo();
                // Checked sends {"PROFILE"}; unchecked sends a one-element array holding an empty
                // string, not an empty array.
                userInfo.privacySetting = new String[]{checked ? "PROFILE" : ""};
                // Uses its own nonce and signature and leaves userInfoUrl and editUserInfoRequest
                // untouched; UserInfoCallback handles the reply.
                String nonce = ServerUtils2.randomString();
                String url = ServerUtils2.createSignature("user/edit_user_info", nonce);
                UserRequestProtos.EditUserInfoRequest request = new UserRequestProtos.EditUserInfoRequest();
                request.extraInfo = nonce;
                request.userInfo = userInfo;
                byte[] bytes = MessageNano.toByteArray(request);
                NetworkApi.postBytes(this.context, bytes, NetworkApi.buildUrl("user/edit_user_info", url, null), new UserInfoCallback());
                break;
            // Password change opens the update_pwd page with its own frame title.
            case R.id.user_info_edit_change_pwd_rl:
                context = this.context;
                builder = new FrameConfig.FrameConfigBuilder(context);
                builder.setTitleFromRes(R.string.update_pwd_title);
                builder.addPageFromTitleRes(R.string.update_pwd, getString(R.string.update_pwd));
                builder.commitPage();
                AppNavigator.startFrameActivity(context, builder.frameConfig);
                break;
            case R.id.user_info_edit_login_out_tv:
                // Sign-out asks for confirmation; UserInfoExitClickListener runs only on the
                // positive button.
                HtmlAlertDialogBuilder alertDialogBuilder = new HtmlAlertDialogBuilder(this.context, true);
                alertDialogBuilder.setTitle(R.string.sign_out);
                alertDialogBuilder.setMessage(R.string.login_out_message_hint);

                alertDialogBuilder.setPositiveButton(android.R.string.yes, new UserInfoExitClickListener(this));
                alertDialogBuilder.setNegativeButton(android.R.string.no, new UserInfoDismissClickListener());
                alertDialogBuilder.show();
                break;

            // Account deletion opens the del_account_page page under the account-deletion title.
            case R.id.user_info_edit_del:
                context = this.context;
                builder = new FrameConfig.FrameConfigBuilder(context);
                builder.setTitleFromRes(R.string.privacy_setting_account_del);
                builder.addPageFromTitleRes(R.string.privacy_setting_account_del, context.getString(R.string.del_account_page));
                builder.commitPage();
                AppNavigator.startFrameActivity(context, builder.frameConfig);
                break;
        }
        clickTracker.onClickEnd(v);
    }
}
