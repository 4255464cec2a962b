/*
 * Shows a two-tab screen, app management and APK/XAPK, each backed by its own fragment in a
 * ViewPager linked to a MagicIndicator. uploadApk takes an UploadApkParam and runs an
 * UploadApkValidator through RxJava, with the work on an io thread and the results on the main
 * thread. A progress dialog shows while the upload runs. On failure it shows a toast. On success
 * it builds an HTML APK button, copies the comment parameters the activity was started with into a
 * new CommentParamV2, opens the comment editor and finishes. Touch and configuration events are
 * also reported to the shared ClickTracker.
 */
package com.brilatia.aegon.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brilatia.aegon.download.model.UploadApkParam;
import com.brilatia.aegon.main.base.BaseActivity;
import com.brilatia.aegon.main.mainfragment.ApkShareFragment;
import com.brilatia.aegon.pages.InstalledAppFragment;
import com.brilatia.aegon.post.model.CommentParamV2;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.utils.HtmlStringUtils;
import com.brilatia.aegon.utils.ImagePlaceholderMap;
import com.brilatia.aegon.utils.ThemeUtils2;
import com.brilatia.aegon.utils.ToastUtils;
import com.brilatia.aegon.utils.ViewUtils;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.HashtagDetailInfoProtos;
import com.brilatia.proto.nano.ShareInfoProtos;
import com.brilatia.proto.nano.TopicInfoProtos;
import com.zendedex.community.R;
import com.google.protobuf.nano.MessageNano;

import adapter.FragmentsAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import app.error.ServiceException;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import tracking.ClickTracker;
import app.upload.UploadApkValidator;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ApkListActivity extends BaseActivity {
    public static final int DEFAULT_TAB;

    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    /**
     * Holds string resource ids, in the same order as the fragments array built in initViews.
     */
    public final ArrayList<Integer> tabTitles = new ArrayList<>();
    public ProgressDialog progressDialog;
    /**
     * Starts from the intent extra, or an empty CommentParamV2 when none was passed; the success
     * callback of uploadApk reads it.
     */
    public CommentParamV2 commentParams;

    @Override
    public final int getLayoutId() {
        ViewUtils.applyTheme(this);
        return R.layout.activity_apk_list;
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initListeners() {
    }

    @Override
    public final void initViews() {
        // Clearing first keeps the list at exactly two titles if initViews runs again.
        tabTitles.clear();
        tabTitles.add(R.string.app_management);
        tabTitles.add(R.string.apk_xapk);
        commentParams = getIntent().getParcelableExtra("KEY_PARCELABLE_PARAMS");
        if (commentParams == null) {
            commentParams = new CommentParamV2();
        }

        Toolbar mToolbar = findViewById(R.id.apk_list_toolbar);
        magicIndicator = findViewById(R.id.apk_list_magic_indicator);
        viewPager = findViewById(R.id.apk_list_view_pager);
        mToolbar.setNavigationIcon(ViewUtils.getVectorDrawable(R.drawable.ic_arrow_back_white_svg, context));
        mToolbar.setTitle(context.getString(R.string.upload_apk_xapk));
        mToolbar.setNavigationOnClickListener(new MultiActionClickListener3(this, 0));
        ThemeUtils2 themeUtils = ThemeUtils2.INSTANCE;
        themeUtils.applyToolbarTheme(mToolbar, this);

        // Index 0 is the installed-apps list and index 1 the APK share list, matching tabTitles.
        Fragment[] fragments = new Fragment[]{
                InstalledAppFragment.newInstance("app_share"),
                new ApkShareFragment(),
        };

        CommonNavigator mCommonNavigator = new CommonNavigator(context);
        mCommonNavigator.setReselectWhenLayout(false);
        mCommonNavigator.setAdjustMode(true);

        mCommonNavigator.setAdapter(new ApkListTabAdapter(this));
        magicIndicator.setNavigator(mCommonNavigator);
        // Binding lets swipes in the pager move the indicator; the navigator needs its adapter
        // before this call.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        magicIndicator.setBackgroundColor(themeUtils.getTabLayoutBackgroundColor(context));

        // A limit of 2 covers both pages, so neither tab's fragment view is destroyed when
        // switching.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentsAdapter(getSupportFragmentManager(), fragments));

    }

    /**
     * Reports the event to the tracker before dispatch and again with the handled result
     * afterwards, returning that same result.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        ClickTracker tracker = ClickTracker.ClickTrackerHolder.instance;
        tracker.onActivityTouch(this, getWindow(), ev, false, true);
        boolean handled = super.dispatchTouchEvent(ev);
        tracker.onActivityTouch(this, getWindow(), ev, handled, false);
        return handled;
    }

    /**
     * isShareApp and the parameter are handed to UploadApkValidator, which is the Observable's
     * source; uploadApkParam is also read later to build the HTML button and is put into the
     * comment copy.
     */
    public final void uploadApk(UploadApkParam uploadApkParam, boolean isShareApp) {
        Context context = this.context;
        UploadApkValidator uploadApkSource = new UploadApkValidator(isShareApp, uploadApkParam, context);
        io.reactivex.Observable createObservable =
                new io.reactivex.internal.operators.observable.ObservableCreate<>(uploadApkSource);
        MultiCallbackHandler callbackHandler = new MultiCallbackHandler(this);
        // callbackHandler runs when the chain is subscribed, with an empty action on dispose; the
        // source runs on an io thread and its events are delivered on the main thread.
        io.reactivex.Observable scheduledObservable =
                new io.reactivex.internal.operators.observable.ObservableDoOnLifecycle<>(createObservable, callbackHandler, io.reactivex.internal.functions.Functions.EMPTY_ACTION)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
        io.reactivex.Observable observerTransformer = scheduledObservable.unsubscribeOn(scheduler);
        com.brilatia.aegon.app.client.ErrorMapper errorMapper = new com.brilatia.aegon.app.client.ErrorMapper(this.context);
        // Upstream errors are handed to ErrorMapper, which replaces the error stream before it
        // reaches the observer below.
        new io.reactivex.internal.operators.observable.ObservableOnErrorNext<>(observerTransformer, errorMapper, false)
                .subscribe(new androidx.datastore.preferences.protobuf.n_2() {
            @Override
            public final void a(io.reactivex.disposables.Disposable subscription) {
                ApkListActivity apkListActivity = ApkListActivity.this;
                Dialog dialog = apkListActivity.progressDialog;
                // Creating a new dialog only when none is showing avoids stacking several dialogs;
                // it is indeterminate and cancelable with an empty title.
                if (dialog == null || !dialog.isShowing()) {
                    Context dialogContext = apkListActivity.context;
                    apkListActivity.progressDialog = ProgressDialog.show(dialogContext, "",
                            dialogContext.getString(R.string.loading), true, true);
                }
            }

            @Override
            public final void b(ServiceException error) {
                ApkListActivity apkListActivity = ApkListActivity.this;
                Dialog dialog = apkListActivity.progressDialog;
                // The dialog may be null if it was never shown, so it is checked before
                // dismissing.
                if (dialog != null && dialog.isShowing()) {
                    apkListActivity.progressDialog.dismiss();
                }
                // Prefers the server-provided message and falls back to a generic "unable to
                // upload" string when it is null or empty.
                if (!TextUtils.isEmpty(error.displayMessage)) {
                    ToastUtils.showText(apkListActivity.context, error.displayMessage);
                } else {
                    Context toastContext = apkListActivity.context;
                    ToastUtils.showText(toastContext, toastContext.getString(R.string.apk_unable_upload));
                }
            }

            @Override
            public final void c(Object o) {
                ShareInfoProtos.ShareInfo shareInfo = (ShareInfoProtos.ShareInfo) o;
                ApkListActivity apkListActivity = ApkListActivity.this;
                Dialog dialog = apkListActivity.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    apkListActivity.progressDialog.dismiss();
                }
                CommentParamV2 params = apkListActivity.commentParams;
                // With commentParams null the dialog is still dismissed, but no editor opens and
                // the activity stays open.
                if (params != null) {
                    Context commentContext = apkListActivity.context;
                    CommentParamV2.ParamHolder builder = params.toHolder();
                    ImagePlaceholderMap placeholderMap = HtmlStringUtils.imagePlaceholders;
                    String apkButtonHtml;
                    // Without ShareInfo no button HTML is built, and the comment text ends up
                    // null.
                    if (shareInfo != null) {
                        // Label and version name are HTML-escaped and a null value becomes "null";
                        // the package name is used unescaped.
                        String label = TextUtils.htmlEncode(String.valueOf(uploadApkParam.getLabel()));
                        String packageName = uploadApkParam.getPackageName();
                        String versionName = TextUtils.htmlEncode(String.valueOf(uploadApkParam.getVersionName()));
                        int versionCode = uploadApkParam.getVersionCode();
                        // fileName and record are identical: package name followed by version
                        // code, e.g. "com.example.app" and 42 give "com.example.app42".
                        String fileName = packageName + versionCode;
                        String record = packageName + versionCode;
                        apkButtonHtml = "<input style=\"color:#007AFF;border:1px solid #007AFF;border-radius:6px;font-size:14px;background:#fff;padding:5px;margin:5px;align:center\" type=\"button\" data-type=\"apk\" data-label=\""
                                + label + "\" data-vn=\"" + versionName + "\" data-fp=\"" + Build.FINGERPRINT
                                + "\" data-record=\"" + record + "\" data-id=\"" + packageName + "\"   data-vc=\""
                                + versionCode + "\" data-fn=\"" + fileName + "\"  value=\" \u300a" + label
                                + "\u300b&nbsp;&nbsp;&nbsp;V" + versionName
                                + "&nbsp;&nbsp;\" readonly=\"readonly\" /><br><br>";
                    } else {
                        apkButtonHtml = null;
                    }
                    // Content (the comment text) is set on source before copying, so the later
                    // copy carries this HTML or null.
                    CommentParamV2 source = builder.target;
                    source.setCommentInfo(apkButtonHtml);
                    // Builds a fresh object field by field instead of passing the source,
                    // serializing each protobuf to bytes and skipping null ones.
                    CommentParamV2 copy = new CommentParamV2();
                    CommentParamV2.setCommentParamSourceType(copy, source.getCommentParamSourceType());
                    CommentParamV2.setCommentTitle(copy, source.getCommentTitle());
                    if (shareInfo != null) {
                        // Share info is attached only when the upload returned one.
                        CommentParamV2.setShareApkInfoBytes(copy, MessageNano.toByteArray(shareInfo));
                    }
                    CommentParamV2.setUploadApkParam(copy, uploadApkParam);
                    AppDetailInfoProtos.AppDetailInfo appDetailInfo = source.getAppDetailInfo();
                    if (appDetailInfo != null) {
                        CommentParamV2.setAppDetailInfoBytes(copy, MessageNano.toByteArray(appDetailInfo));
                    }
                    TopicInfoProtos.TopicInfo topicInfo = source.getTopicInfo();
                    if (topicInfo != null) {
                        CommentParamV2.setTopicInfoBytes(copy, MessageNano.toByteArray(topicInfo));
                    }
                    CommentParamV2.setCommentInfo(copy, source.getCommentInfo());
                    HashtagDetailInfoProtos.HashtagDetailInfo hashtagDetailInfo = source.getHashtagDetailInfo();
                    if (hashtagDetailInfo != null) {
                        CommentParamV2.setHashtagDetailInfoBytes(copy, MessageNano.toByteArray(hashtagDetailInfo));
                    }
                    CommentParamV2.setScore(copy, source.getScore());
                    CommentParamV2.setDraftId(copy, source.getDraftId());
                    AppNavigator.openSubmitComment(commentContext, copy);
                    // Finishing removes the list screen so the editor returns to the previous
                    // screen.
                    apkListActivity.activity.finish();
                }
            }
        });
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The tracker is notified after the superclass has handled the change.
        ClickTracker.ClickTrackerHolder.instance.onConfigurationChanged(this, newConfig);
    }

    static {
        // 0 is the index of the first tab, app management.
        DEFAULT_TAB = 0;
    }
}
