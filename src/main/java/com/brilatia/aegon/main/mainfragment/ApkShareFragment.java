/*
 * Lists local APK and XAPK asset files for sharing. onLoadData calls checkPermissionAndLoad, which
 * runs a GameServerPollRunnable on the shared executor when storage can be read, and otherwise
 * shows the failure view and a settings dialog. View changes from loading arrive through the
 * main-looper handler, and each load stage installs a fresh RecyclerView adapter rather than
 * changing the current one. onDestroy stops the asset manager by clearing its running flag. The
 * inner adapter binds one AssetInfo per row and sends row clicks to ActionClickListener.
 */
package com.brilatia.aegon.main.mainfragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.analytics.AnalyticsLogger;
import app.globals.AppBootstrap;
import com.brilatia.aegon.app.activity.ClickHandler;
import com.brilatia.aegon.app.assetmanager.AssetFileManager;
import com.brilatia.aegon.app.model.AssetInfo;
import com.brilatia.aegon.logevent.model.LogEventKeys;
import com.brilatia.aegon.main.base.AbstractPageFragment;
import com.brilatia.aegon.pages.views.BearIpAnimationView;
import com.brilatia.aegon.utils.AnalyticsUtils;
import com.brilatia.aegon.utils.AttrUtils;
import com.brilatia.aegon.utils.OpenSettingsListener;
import com.brilatia.aegon.utils.ThemeUtils;
import com.brilatia.aegon.widgets.HtmlAlertDialogBuilder;
import com.brilatia.aegon.widgets.ThreadSafeListAdapter;
import com.brilatia.aegon.widgets.textview.RoundTextView;
import com.zendedex.community.R;
import com.community.application.CommunityApplicationLike;
import compat.ColorResolver;
import fentatia.FragmentHooks;
import app.image.ImageLoader;
import com.bumptech.glide.request.RequestOptions;
import app.booster.task.ExecutorHolder;
import tracking.ClickTracker;
import app.card.grid.ViewInflater;

import java.util.ArrayList;

public class ApkShareFragment extends AbstractPageFragment {
    /**
     * Bound to the main looper so work posted to it, such as AssetManagerCallback's runnables,
     * runs on the UI thread where views may be touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * May be null; onDestroy only clears its running flag when it is set.
     */
    public AssetFileManager assetManager;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public View loadFailedView;
    public BearIpAnimationView loadFailedTextView;
    public Button refreshButton;

    /**
     * Loading starts at once below API 23, where storage access is granted at install time; from
     * API 23 on, READ_EXTERNAL_STORAGE must already be granted or the page shows the failure state
     * and a dialog leading to system settings. This method never requests the permission itself.
     */
    public final void checkPermissionAndLoad() {
        int bootstrapState;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ExecutorHolder.ConfigurableExecutor executor = ExecutorHolder.getInstance();
            GameServerPollRunnable runnable = new GameServerPollRunnable(this, 0);
            bootstrapState = AppBootstrap.initState;
            CommunityApplicationLike.Companion.getClass();
            Context applicationContext = CommunityApplicationLike.Companion.getContext();
            String threadNormal = applicationContext.getString(R.string.thread_normal);
            executor.execute(runnable);
            return;
        }

        // A result of 0 is PackageManager.PERMISSION_GRANTED.
        if (ColorResolver.checkSelfPermission(hostActivity, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            ExecutorHolder.ConfigurableExecutor executor = ExecutorHolder.getInstance();
            GameServerPollRunnable runnable = new GameServerPollRunnable(this, 0);
            bootstrapState = AppBootstrap.initState;
            CommunityApplicationLike.Companion.getClass();
            Context applicationContext = CommunityApplicationLike.Companion.getContext();
            String threadNormal = applicationContext.getString(R.string.thread_normal);
            executor.execute(runnable);
            return;
        }

        // Without permission the list is hidden and the failure view is shown with its error text
        // and refresh button, so the page is not left blank.
        refreshLayout.setVisibility(View.GONE);
        loadFailedView.setVisibility(View.VISIBLE);
        loadFailedTextView.setText(R.string.load_failed_error);
        loadFailedTextView.updateState(1002, -10);
        refreshButton.setVisibility(View.VISIBLE);

        FragmentActivity fragmentActivity = hostActivity;
        // No dialog is built when the host is null, finishing or destroyed, since a dialog cannot
        // be attached to a window that is going away; the failure view set above still applies.
        if (!(fragmentActivity instanceof Activity) ||
                fragmentActivity.isFinishing() ||
                fragmentActivity.isDestroyed()) {
            return;
        }

        boolean notCancelable = true;
        HtmlAlertDialogBuilder dialogBuilder = new HtmlAlertDialogBuilder(fragmentActivity, notCancelable);
        String permissionDenied = fragmentActivity.getString(R.string.external_storage_permission_denied);
        dialogBuilder.setHtmlMessage(permissionDenied);

        int positiveTextResId = R.string.setting;
        // The positive button goes to OpenSettingsListener for the host activity; the negative
        // button uses the platform Cancel label and has no listener.
        dialogBuilder.setHtmlPositiveButtonRes(positiveTextResId, new OpenSettingsListener(fragmentActivity));

        int negativeLabel = android.R.string.cancel;
        dialogBuilder.setHtmlNegativeButtonRes(negativeLabel, null);
        dialogBuilder.create();
    }

    @Override
    public final void onFirstVisible() {
        // The isAdded check guards getString, which throws IllegalStateException when the fragment
        // is not attached to a context.
        if (isAdded()) {
            String screenClass = getString(R.string.prv_screen_share_apk_class);
            AnalyticsLogger.logScreen(hostActivity, screenClass, "");
        }
    }

    @Override
    public final void onLoadData() {
        final FragmentActivity activity = getActivity();
        // Loading starts before the page arguments are read, so the list fills whatever action was
        // passed; the activity used below is the one captured on entry.
        checkPermissionAndLoad();

        String action = getPageArgument("action");
        // Only an OPEN_FILE action with a non-null file_path argument schedules
        // BoosterStartRunnable; equals on the constant also handles a null action.
        if ("OPEN_FILE".equals(action)) {
            String filePath = getPageArgument("file_path");
            if (filePath != null) {
                ExecutorHolder.getInstance().execute(new BoosterStartRunnable(this, activity, filePath));
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FragmentActivity context = getActivity();

        // A screen view is logged every time the view is created.
        AnalyticsUtils.logScreenView(context, "APK_XAPK_share", null);

        View rootView = inflater.inflate(R.layout.fragment_apk_share, container, false);
        RecyclerView rv = rootView.findViewById(R.id.recycler_view);
        recyclerView = rv;

        rv.getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(rv.getContext());
        rv.setLayoutManager(layoutManager);

        // The adapter starts empty; the loading stages later install new adapters instead of
        // filling this one.
        ApkShareAdapter adapter = createAdapter(context, null);
        rv.setAdapter(adapter);

        rv.addItemDecoration(AttrUtils.createDecoration(context));
        // A null item animator turns off the change animations for rows.
        rv.setItemAnimator(null);

        View swipeLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        SwipeRefreshLayout srl = (SwipeRefreshLayout) swipeLayout;
        refreshLayout = srl;
        // The pull gesture is disabled; the layout is used only for its spinner, which
        // LoadingRunnable and SwitchRunnable2 switch through setRefreshing.
        srl.setEnabled(false);
        AttrUtils.setRefreshColors(hostActivity, srl);

        loadFailedView = rootView.findViewById(R.id.load_failed_view);
        BearIpAnimationView tv = rootView.findViewById(R.id.load_failed_text_view);
        loadFailedTextView = tv;
        Button btn = rootView.findViewById(R.id.load_failed_refresh_button);
        refreshButton = btn;
        btn.setOnClickListener(new ClickHandler(this, context));

        FragmentHooks.onFragmentViewCreated(this, rootView);
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing running is the only teardown here; posted UI runnables check isAdded themselves
        // before touching views.
        AssetFileManager manager = assetManager;
        if (manager != null) {
            manager.running = false;
        }
    }

    /**
     * Returns a new adapter, filled from assets when the list is non-null; a null list gives an
     * empty adapter, which is how the loading stage clears the list.
     */
    public final ApkShareAdapter createAdapter(Context context, ArrayList assets) {
        ApkShareAdapter adapter = new ApkShareAdapter(context);
        if (assets == null) {
            return adapter;
        }
        adapter.addAll(assets);
        return adapter;
    }

    /**
     * Adapter over AssetInfo entries held in ThreadSafeListAdapter's items; as an inner class it
     * reaches the enclosing fragment through getFragment.
     */
    public final class ApkShareAdapter extends ThreadSafeListAdapter {
        public final Context context;

        public ApkShareAdapter(Context context) {
            this.context = context;
        }

        public final ApkShareFragment getFragment() {
            return ApkShareFragment.this;
        }

        /**
         * Logs a click on the item position of the share-APK screen, with empty tag and slot
         * strings.
         */
        public final void logShareClick() {
            Context context = this.context;

            String screenClass = context.getString(R.string.prv_screen_share_apk_class);
            String screenTag = "";
            String position = context.getString(R.string.prv_screen_share_apk_position_item);
            String slot = "";

            LogEventKeys.logClick(screenClass, screenTag, position, slot);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Rows are always ApkViewHolder because onCreateViewHolder builds only that type.
            ApkViewHolder apkViewHolder = (ApkViewHolder) holder;
            AssetInfo assetInfo = (AssetInfo) items.get(position);
            // A null entry skips all binding; only the click tracking below runs for it.
            if (assetInfo != null) {
                apkViewHolder.labelView.setText(assetInfo.label);

                String iconUrl = assetInfo.iconUrl;
                Context context = this.context;
                // The request options carry a default image resource chosen by ThemeUtils for the
                // current theme.
                RequestOptions imageOptions = ImageLoader.sizedRequestOptions(ThemeUtils.getDefaultImageResId(1, context));
                ImageLoader.loadWithOptions(context, iconUrl, apkViewHolder.iconView, imageOptions);

                String versionName = assetInfo.versionName;
                String formattedVersion = com.google.firebase.b_2.i(assetInfo.versionCode, versionName);
                apkViewHolder.versionView.setText(formattedVersion);

                long size = assetInfo.size;
                String formattedSize = com.google.firebase.b_2.h(size, "%.2f");
                apkViewHolder.sizeView.setText(formattedSize);

                String assetType = assetInfo.type;
                // type must be non-null, since toUpperCase is called on it; the comparison ignores
                // case in effect, so both "xapk" and "XAPK" show the flag and "apk" hides it.
                String upperType = assetType.toUpperCase();
                String xapkType = "XAPK";
                boolean isXapk = TextUtils.equals(upperType, xapkType);
                int visibility = isXapk ? View.VISIBLE : View.GONE;
                apkViewHolder.xapkFlagView.setVisibility(visibility);

                apkViewHolder.labelView.requestLayout();

                // The listener gets kind 0, this adapter and the asset bound now, so a later click
                // acts on this row's asset.
                View.OnClickListener clickListener = new ActionClickListener(0, this, assetInfo);
                apkViewHolder.rootView.setOnClickListener(clickListener);
            }

            String tag = ClickTracker.TAG;
            // Tracking runs on every bind, null entries included, with the row position and its
            // item id.
            ClickTracker.Holder.INSTANCE.trackBindViewHolder(apkViewHolder, position, getItemId(position));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = ViewInflater.inflate(parent, R.layout.list_item_apk_share, parent, false);
            return new ApkViewHolder(itemView);
        }

        /**
         * Looks up the row's child views once per inflated item so binding does no view lookups.
         */
        public final class ApkViewHolder extends RecyclerView.ViewHolder {
            public final View rootView;
            public final TextView labelView;
            public final ImageView iconView;
            public final TextView versionView;
            public final TextView sizeView;
            public final RoundTextView xapkFlagView;

            public ApkViewHolder(View itemView) {
                super(itemView);
                this.rootView = itemView;
                labelView = (TextView) itemView.findViewById(R.id.label_text_view);
                iconView = (ImageView) itemView.findViewById(R.id.icon_image_view);
                versionView = (TextView) itemView.findViewById(R.id.version_text_view);
                sizeView = (TextView) itemView.findViewById(R.id.size_text_view);
                xapkFlagView = (RoundTextView) itemView.findViewById(R.id.xapk_flag_tv2);
            }
        }
    }
}
