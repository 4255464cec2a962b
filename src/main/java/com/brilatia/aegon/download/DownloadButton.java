package com.brilatia.aegon.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilatia.aegon.app.event.DownloadEvent;
import com.brilatia.aegon.app.model.AppDigest;
import com.brilatia.aegon.app.model.Asset;
import com.brilatia.aegon.app.model.SimpleDisplayInfo;
import com.brilatia.aegon.statistics.datong.element.DTStatInfo;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.zendedex.community.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Logger;

/**
 * The download button of an app: shows what can be done now (download, pause and progress,
 * continue, install, open, update) from the app's download task and install state, and does it on
 * click through DownloadManager. Subclasses change the layout and looks (initView, setText,
 * onStateChanged, bindDownloadingState).
 */
public class DownloadButton extends LinearLayout {

    public static final Logger LOG = Logger.getLogger("DownloadButton");

    /** Packages whose installed app the button offers to open. */
    public static final Set<String> openPackages = Collections.synchronizedSet(new HashSet<>());

    public enum DownloadButtonState {
        NORMAL, DEFAULT, DOWNLOAD_MANAGER
    }

    public enum ButtonStyle {
        NORMAL, DEFAULT, DOWNLOAD_MANAGER, SECOND_COMMENT
    }

    public static final ButtonStyle DEFAULT_STYLE = ButtonStyle.NORMAL;

    protected final Context mContext;
    public TextView textView;
    public AppDetailInfoProtos.AppDetailInfo appDetailInfo;
    /** The detail the button was bound to before the last bind. */
    public AppDetailInfoProtos.AppDetailInfo lastAppDetailInfo;
    public DownloadTask downloadTask;
    public DTStatInfo dtStatInfo;
    public ButtonStyle buttonStyle = DEFAULT_STYLE;
    public DownloadButtonState buttonState = DownloadButtonState.NORMAL;
    /** A notice to confirm before downloading (shown by the detail page), or null. */
    public String pendingTag;
    public boolean isNewTask;
    public int sourceType;
    /** While the button is shown, the download events of its app redraw it (DownloadEventListener). */
    private final DownloadEvent.Receiver downloadReceiver;

    public DownloadButton(Context context) {
        this(context, null);
    }

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.downloadReceiver = new DownloadEvent.Receiver(context, new DownloadEventListener(this));
        initView();
        setOnClickListener(this::onButtonClicked);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        downloadReceiver.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        downloadReceiver.unregister();
        super.onDetachedFromWindow();
    }

    /** Builds the views; the base shows one centred label. */
    protected void initView() {
        setGravity(Gravity.CENTER);
        setClickable(true);
        TextView label = new TextView(mContext);
        label.setId(R.id.new_download_btn);
        label.setGravity(Gravity.CENTER);
        label.setDuplicateParentStateEnabled(true);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = label;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setText(CharSequence charSequence) {
        TextView view = getTextView();
        if (view != null) {
            view.setText(charSequence == null ? "" : charSequence);
        }
    }

    public CharSequence getText() {
        TextView view = getTextView();
        return view == null ? "" : view.getText();
    }

    /** Label size in sp. */
    public float getTextSize() {
        TextView view = getTextView();
        if (view == null) {
            return 0f;
        }
        return view.getTextSize() / view.getResources().getDisplayMetrics().scaledDensity;
    }

    /** Label size in sp. */
    public void setTextSize(float size) {
        TextView view = getTextView();
        if (view != null) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    public void setDtStatInfo(DTStatInfo dtStatInfo) {
        this.dtStatInfo = dtStatInfo;
    }

    /** Called when the button leaves the downloading look. */
    protected void onStateChanged() {
    }

    public void refreshTheme() {
    }

    // ---- binding ---------------------------------------------------------------------------

    /** Binds with a look: the download manager look also sets that state. */
    public void bind(Context context, ButtonStyle style, AppDetailInfoProtos.AppDetailInfo appDetailInfo, DownloadTask task) {
        if (style != null) {
            this.buttonStyle = style;
        }
        bind(context, style == ButtonStyle.DOWNLOAD_MANAGER ? DownloadButtonState.DOWNLOAD_MANAGER : null, appDetailInfo, task);
    }

    public void bind(Context context, DownloadButtonState state, AppDetailInfoProtos.AppDetailInfo appDetailInfo, DownloadTask task) {
        if (state != null) {
            this.buttonState = state;
            if (state == DownloadButtonState.DOWNLOAD_MANAGER) {
                this.buttonStyle = ButtonStyle.DOWNLOAD_MANAGER;
            }
        }
        bindDownloadTask(task, appDetailInfo);
    }

    /** Binds the app (when given) and its task (looked up when null) and shows their state. */
    public void bindDownloadTask(DownloadTask task, AppDetailInfoProtos.AppDetailInfo appDetailInfo) {
        if (appDetailInfo != null && appDetailInfo != this.appDetailInfo) {
            this.lastAppDetailInfo = this.appDetailInfo;
            this.appDetailInfo = appDetailInfo;
        }
        if (task == null && this.appDetailInfo != null) {
            task = DownloadManager.getInstance(mContext).getTaskByPackageName(this.appDetailInfo.packageName);
        }
        updateButtonState(task, this.appDetailInfo);
    }

    public void refreshState() {
        updateButtonState(downloadTask, appDetailInfo);
    }

    /** Shows the label of the task's state, or of the install state when there is no task. */
    public void updateButtonState(DownloadTask task, AppDetailInfoProtos.AppDetailInfo appDetailInfo) {
        this.downloadTask = task;
        if (appDetailInfo != null) {
            this.appDetailInfo = appDetailInfo;
        }
        Context context = mContext;
        if (task != null && task.isActive() && this.appDetailInfo != null) {
            if (task.isDownloading()) {
                bindDownloadingState(context, task, this.appDetailInfo);
                return;
            }
            onStateChanged();
            setText(context.getString(task.isPreparing() ? R.string.preparing : R.string.waiting));
            return;
        }
        onStateChanged();
        if (task != null && (task.isCanceled() || task.isAborted() || task.isFailed())) {
            setText(context.getString(task.isFailed() ? R.string.restart : R.string.continue_));
            return;
        }
        if (task != null && task.isSuccess() && !isInstalled(context, task.getPackageName(), versionCodeOf(this.appDetailInfo))) {
            setText(context.getString(R.string.install));
            return;
        }
        if (this.appDetailInfo != null && isInstalled(context, this.appDetailInfo.packageName, 0)) {
            boolean newer = this.appDetailInfo.versionCode > installedVersion(context, this.appDetailInfo.packageName);
            setText(context.getString(newer ? R.string.update : R.string.open));
            return;
        }
        setText(context.getString(R.string.download));
    }

    /** Shows the progress of a running download. */
    protected void bindDownloadingState(Context context, DownloadTask task, AppDetailInfoProtos.AppDetailInfo appDetailInfo) {
        if (buttonStyle == ButtonStyle.DOWNLOAD_MANAGER) {
            setText(context.getString(R.string.pause));
            return;
        }
        setText(String.format(java.util.Locale.getDefault(), "%.1f%%", task.getDownloadPercent()));
    }

    // ---- clicking --------------------------------------------------------------------------

    /** Takes the app of this detail as the button's app (a null detail keeps the current one). */
    public void refreshAppId(AppDetailInfoProtos.AppDetailInfo info) {
        if (info != null) {
            this.appDetailInfo = info;
        }
    }

    /** A click on the button for this app, from the given context (e.g. a confirm dialog's). */
    public void handleClick(AppDetailInfoProtos.AppDetailInfo info, Context context, View view) {
        refreshAppId(info);
        onButtonClicked(view);
    }

    /**
     * The download click of a button whose app may need storage write access (before Android 10):
     * asks for it from an Activity and stops there (the next tap goes on); else runs the click.
     */
    public void checkPermissionThenRun(View view, AppDetailInfoProtos.AppDetailInfo info) {
        Context context = textView.getContext();
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q && context instanceof android.app.Activity
                && androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions((android.app.Activity) context,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            return;
        }
        handleClick(info, context, view);
    }

    /** A task was (re)started from this button: the button follows it from now on. */
    public void runInBackground(Context context, View view, DownloadTask task, Object extra) {
        downloadTask = task;
        refreshState();
    }

    /** Pauses a running task, installs a finished one, opens an installed app, else downloads. */
    protected void onButtonClicked(View view) {
        AppDetailInfoProtos.AppDetailInfo info = appDetailInfo;
        DownloadTask task = downloadTask;
        DownloadManager manager = DownloadManager.getInstance(mContext);
        if (task != null && task.isActive()) {
            manager.pauseDownload(task.getAsset());
        } else if (task != null && task.isSuccess() && task.getDownloadFilePath() != null
                && !isInstalled(mContext, task.getPackageName(), versionCodeOf(info))) {
            com.brilatia.aegon.app.assetmanager.AssetFileManager.installApk(mContext, task.getDownloadFilePath(),
                    task.getPackageName(), "DownloadButton", info != null && info.isAPKs);
        } else if ((task == null || task.isSuccess()) && info != null && isInstalled(mContext, info.packageName, info.versionCode)) {
            android.content.Intent launch = mContext.getPackageManager().getLaunchIntentForPackage(info.packageName);
            if (launch != null) {
                mContext.startActivity(launch);
            }
        } else if (task != null) {
            DownloadManager.restartTask(mContext, task, true);
        } else if (info != null) {
            startDownload(this, info, view);
        }
        refreshState();
    }

    /** Builds the task of the app's asset and starts it. */
    public static boolean startDownload(DownloadButton button, AppDetailInfoProtos.AppDetailInfo info, View view) {
        if (info == null || info.asset == null) {
            return false;
        }
        Asset asset = Asset.fromAssetInfo(info.asset);
        DownloadTask.Builder builder = new DownloadTask.Builder(asset);
        builder.simpleDisplayInfo = SimpleDisplayInfo.fromAppDetailInfo(info);
        builder.statInfo = obtainDtStatInfo(button);
        builder.userData = AppDigest.create(info.packageName, info.sign == null ? null : java.util.Arrays.asList(info.sign),
                info.versionCode, info.versionId).toJson();
        DownloadTask task = builder.build();
        button.isNewTask = true;
        boolean started = DownloadManager.startDownload(button.mContext, task, Boolean.TRUE);
        button.downloadTask = DownloadManager.getInstance(button.mContext).getTask(asset);
        return started;
    }

    /** Reports the download click on an ad app (isAd) with the button's stat info. */
    public static void trackAd(DownloadButton button, AppDetailInfoProtos.AppDetailInfo info) {
        if (info == null || !info.isAd) {
            return;
        }
        DTStatInfo statInfo = obtainDtStatInfo(button);
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        params.put("package_name", info.packageName);
        params.put("is_ad", 1);
        params.put("ad_type", statInfo.adType);
        params.put("recommend_id", statInfo.recommendId);
        com.brilatia.aegon.statistics.datong.DatongTracker.reportEvent("ad_download_click", params);
    }

    // ---- helpers used by the cards ---------------------------------------------------------

    public static DTStatInfo obtainDtStatInfo(DownloadButton button) {
        if (button.dtStatInfo == null) {
            button.dtStatInfo = new DTStatInfo();
        }
        return button.dtStatInfo;
    }

    /** The key a download of this app is reported under: version id, else package and version. */
    public static String getDownloadKey(DownloadButton button, AppDetailInfoProtos.AppDetailInfo info) {
        if (info == null) {
            return null;
        }
        if (info.versionId != null && !info.versionId.isEmpty()) {
            return info.versionId;
        }
        return info.packageName + "_" + info.versionCode;
    }

    public static boolean isSameTask(DownloadButton button, DownloadTask task) {
        return matchesDownloadTask(task, button);
    }

    /** The task is of the app the button shows. */
    public static boolean matchesDownloadTask(DownloadTask task, DownloadButton button) {
        if (task == null || button == null || button.appDetailInfo == null) {
            return false;
        }
        String pkg = task.getPackageName();
        return pkg != null && pkg.equals(button.appDetailInfo.packageName);
    }

    /** A finished download of the app waits to be installed. */
    public static boolean showInstallLabel(Context context, AppDetailInfoProtos.AppDetailInfo info) {
        if (info == null) {
            return false;
        }
        DownloadTask task = DownloadManager.getInstance(context).getTaskByPackageName(info.packageName);
        return task != null && task.isSuccess() && !isInstalled(context, info.packageName, info.versionCode);
    }

    /** The usual button width, in px. */
    public static float getButtonWidth() {
        return 72f * Resources.getSystem().getDisplayMetrics().density;
    }

    /** The label size (sp) at which text fits the button, as measureTextWidth gives it. */
    public static float getTextWidth(Context context, DownloadButton button, String text) {
        return measureTextWidth(context, text);
    }

    /** The button's width: its measured width, else the usual width. */
    public static float getViewWidth(DownloadButton button) {
        int width = button == null ? 0 : button.getWidth();
        return width > 0 ? width : getButtonWidth();
    }

    /** The label size (sp) at which text fits the usual button width: 14sp down to 9sp. */
    public static float measureTextWidth(Context context, String text) {
        Paint paint = new Paint();
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        float available = getButtonWidth() - 16f * context.getResources().getDisplayMetrics().density;
        float size = 14f;
        while (size > 9f) {
            paint.setTextSize(size * density);
            if (paint.measureText(text == null ? "" : text) <= available) {
                break;
            }
            size -= 0.5f;
        }
        return size;
    }

    static int versionCodeOf(AppDetailInfoProtos.AppDetailInfo info) {
        return info == null ? 0 : info.versionCode;
    }

    static long installedVersion(Context context, String packageName) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return -1;
        }
    }

    /** Installed in at least versionCode (0: any version). */
    static boolean isInstalled(Context context, String packageName, int versionCode) {
        if (packageName == null) {
            return false;
        }
        long installed = installedVersion(context, packageName);
        return installed >= 0 && installed >= versionCode;
    }
}
