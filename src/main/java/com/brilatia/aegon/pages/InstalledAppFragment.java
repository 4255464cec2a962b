/*
 * Lists the user's installed apps whose package files can be uploaded, and lets the user pick one
 * either to hand back to the calling screen or to upload through ApkListActivity. The first time
 * the page becomes visible, a background scan gathers non-system apps, sorts them in the reverse
 * of InstallTimeComparator's order, keeps the uploadable ones and installs a fresh adapter. While
 * the view exists, a package receiver adds newly installed apps to the top of the list and removes
 * uninstalled ones. Every change to the adapter's items is made while holding the shared lock. The
 * views are assigned in onCreateView, and the scan and the receiver callbacks work on them.
 */
package com.brilatia.aegon.pages;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import app.booster.task.AppUtils;
import params.SearchParams;
import app.listeners.ThrottledClickListener;
import com.brilatia.aegon.app.activity.ApkListActivity;
import com.brilatia.aegon.app.appmanager.AppInfo;
import com.brilatia.aegon.app.event.PackageEvent;
import com.brilatia.aegon.app.model.TextHolder;
import com.brilatia.aegon.logevent.model.LogEventKeys;
import com.brilatia.aegon.main.base.PageOneFragment;
import com.brilatia.aegon.pages.views.BearIpAnimationView;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.AnalyticsUtils;
import com.brilatia.aegon.utils.ThemeUtils;
import com.brilatia.aegon.utils.ViewUtils;
import com.brilatia.aegon.widgets.ModalAlertDialogBuilder;
import com.brilatia.aegon.widgets.ThreadSafeListAdapter;
import com.brilatia.aegon.widgets.textview.RoundTextView;
import com.brilatia.proto.nano.OpenConfigProtos;
import com.zendedex.community.R;
import tracking.ClickTracker;
import fentatia.FragmentHooks;
import app.image.ImageLoader;
import app.card.grid.ViewInflater;
import app.upload.UploadUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class InstalledAppFragment extends PageOneFragment {
    public SwipeRefreshLayout swipeRefreshLayout;

    public RecyclerView recyclerView;
    public View loadFailedView;
    public BearIpAnimationView loadFailedTextView;
    public Button loadFailedRefreshButton;

    /**
     * Replaced in onCreateView by a non-empty "in_type" argument; only "game_recommend" and
     * "app_share" trigger analytics and row-tap actions, so any other value shows the list but
     * taps do nothing.
     */
    public String inType = "game_recommend";

    /**
     * Guards every add, addAll and remove on an adapter, because package callbacks and scan
     * results both change the list.
     */
    public final Object lock = new Object();

    /**
     * Registered in onCreateView and unregistered in onDestroyView, so each created view has
     * exactly one live receiver.
     */
    public PackageEvent.Receiver packageReceiver;

    /**
     * Does not put "in_type" into the arguments itself, so inType keeps its "game_recommend"
     * default unless createWithConfig supplies that key.
     */
    public static PageOneFragment newInstance(OpenConfigProtos.OpenConfig pageConfig) {
        return createWithConfig(InstalledAppFragment.class, pageConfig);
    }

    public static InstalledAppFragment newInstance(String inType) {
        InstalledAppFragment installedAppFragment = new InstalledAppFragment();
        Bundle args = new Bundle();
        // Stored under the same "in_type" key that onCreateView reads back.
        args.putString("in_type", inType);
        installedAppFragment.setArguments(args);
        return installedAppFragment;
    }

    @Override
    public final void onDataRefresh() {
        // Only logs the screen; the list itself is reloaded by ScanAppTask, not here.
        AnalyticsLogger.logScreen(hostActivity, getString(R.string.prv_screen_installed_app_class), "");
    }

    @Override
    public final void onFirstVisible() {
        onDataRefresh();
        final FragmentActivity activity = getActivity();
        // The host activity is the context that ScanAppTask uses both to read installed apps and
        // to build adapters.
        new ScanAppTask(activity).execute();
    }

    /**
     * Each run builds a brand-new adapter and never edits the old one, so apps added to the
     * previous adapter by package events are lost when it is replaced.
     */
    public class ScanAppTask extends AsyncTask<Void, Void, List<AppInfo>> {
        final InstalledAppFragment fragment = InstalledAppFragment.this;

        public final Context context;
        /**
         * Used both as the threshold for an empty result and as the first argument to updateState.
         */
        public static final int DEFAULT_VALUE = 0;

        public ScanAppTask(Context context) {
            this.context = context;
        }

        @Override
        public final void onPreExecute() {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            loadFailedView.setVisibility(View.GONE);
            // Swapping in an empty adapter hides stale rows while the scan runs.
            recyclerView.setAdapter(createAdapter(context, null));
            // onPreExecute runs on the main thread, so this Handler posts the start runnable to
            // the main looper.
            new Handler().post(new InstalledAppScanStartRunnable(this));
        }

        @Override
        public final List<AppInfo> doInBackground(Void... params) {
            List<AppInfo> appInfos = new ArrayList<>();
            // Runs off the main thread, so the package scan does not block the UI.
            ArrayList<AppInfo> allAppInfos = AppUtils.getNonSystemAppInfos(context);
            // Reversing the comparator lists the items in the opposite of InstallTimeComparator's
            // order.
            Collections.sort(allAppInfos, Collections.<AppInfo>reverseOrder(new InstallTimeComparator()));
            // Only apps whose package files can be uploaded are listed.
            for (AppInfo appInfo : allAppInfos) {
                if (appInfo.isUploadFile) {
                    appInfos.add(appInfo);
                }
            }
            return appInfos;
        }

        @Override
        public final void onPostExecute(List<AppInfo> appInfos) {
            // doInBackground never returns null, but the null check also sends that case to the
            // failure view, together with an empty list.
            if (appInfos != null && appInfos.size() > DEFAULT_VALUE) {
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                loadFailedView.setVisibility(View.GONE);
            } else {
                swipeRefreshLayout.setVisibility(View.GONE);
                loadFailedView.setVisibility(View.VISIBLE);

                loadFailedTextView.setText(R.string.load_failed_empty);
                // Shows the empty-result text and the refresh button, which starts a new scan.
                loadFailedTextView.updateState(DEFAULT_VALUE, -10);
                loadFailedRefreshButton.setVisibility(View.VISIBLE);
            }

            // The adapter is replaced even for an empty result, so the list always matches the
            // latest scan.
            recyclerView.setAdapter(createAdapter(context, appInfos));
            new Handler().post(new InstalledAppScanStopRunnable(this));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        // A missing or empty "in_type" keeps the current value of inType.
        if (arguments != null) {
            String inTypeStr = arguments.getString("in_type");
            if (!TextUtils.isEmpty(inTypeStr)) {
                inType = inTypeStr;
            }
        }
        // Each mode logs its own screen name; other modes log none.
        if ("game_recommend".equals(inType)) {
            AnalyticsUtils.logScreenView(appContext, "installed_app", null);
        } else if ("app_share".equals(inType)) {
            AnalyticsUtils.logScreenView(appContext, "share_installed_app", null);
        }
        View view = inflater.inflate(R.layout.fragment_installed_app, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // Starting with an empty adapter means the package callbacks find an adapter to update
        // before the first scan finishes.
        recyclerView.setAdapter(createAdapter(appContext, null));
        recyclerView.addItemDecoration(ViewUtils.createDecoration(hostActivity));

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        // The pull gesture is turned off, so the list is rescanned only by the failure view's
        // refresh button or by the first-visible scan.
        swipeRefreshLayout.setEnabled(false);
        ViewUtils.setRefreshColors(hostActivity, swipeRefreshLayout);

        loadFailedView = view.findViewById(R.id.load_failed_view);
        loadFailedTextView = view.findViewById(R.id.load_failed_text_view);
        loadFailedRefreshButton = view.findViewById(R.id.load_failed_refresh_button);
        // The refresh button gets a ScanAppClickListener bound to this fragment.
        loadFailedRefreshButton.setOnClickListener(new ScanAppClickListener(this));

        packageReceiver = new PackageEvent.Receiver(appContext, new PackageEvent.Listener() {

            @Override
            public void onPackageReplaced(Context context, String packageName) {

            }

            @Override
            public void onPackageAdded(Context context, String packageName) {
                if (packageName == null) {
                    return;
                }
                // createAdapter is the only source of adapters here, so the cast holds; a missing
                // view or adapter skips the update.
                AppInfosRecyclerAdapter appInfosRecyclerAdapter = (AppInfosRecyclerAdapter) (recyclerView != null ? recyclerView.getAdapter() : null);
                if (appInfosRecyclerAdapter != null) {
                    // getAppInfo's result must pass the same upload check as the scan, plus
                    // explicit system and core checks; otherwise it is dropped.
                    AppInfo appInfo = AppUtils.getAppInfo(context, packageName);
                    // System and core apps are not shown in the list.
                    if (appInfo != null && !appInfo.isSystemApp && !appInfo.isCoreApp && appInfo.isUploadFile) {
                    } else {
                        appInfo = null;
                    }
                    if (appInfo != null) {
                        synchronized (lock) {
                            // This path does not check whether the package is already listed.
                            appInfosRecyclerAdapter.add(0, appInfo);
                        }
                    }
                }
            }

            @Override
            public void onPackageRemoved(Context context, String packageName) {
                if (packageName == null) {
                    return;
                }
                AppInfosRecyclerAdapter appInfosRecyclerAdapter = (AppInfosRecyclerAdapter) (recyclerView != null ? recyclerView.getAdapter() : null);
                if (appInfosRecyclerAdapter != null) {
                    synchronized (lock) {
                        // A linear search by package name removes only the first match, even if
                        // the same package was added twice.
                        for (int i = 0; i < appInfosRecyclerAdapter.size(); i++) {
                            AppInfo appInfo = (AppInfo) appInfosRecyclerAdapter.items.get(i);
                            if (appInfo != null && appInfo.packageName.equals(packageName)) {
                                // Marked as uninstalled before removal, so any other code holding
                                // this AppInfo sees the change.
                                appInfo.isUninstalled = true;
                                appInfosRecyclerAdapter.remove(i);
                                break;
                            }
                        }
                    }
                }
            }
        });
        packageReceiver.register(0);
        FragmentHooks.naOnFragmentViewCreated(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super, so the callbacks stop touching recyclerView once the view is
        // torn down.
        packageReceiver.unregister();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs an activity event on every resume, using the name that matches the current mode.
        if ("game_recommend".equals(inType)) {
            AnalyticsUtils.logActivityEvent(getActivity(), "app_installed_list", "InstalledAppFragment");
        } else if ("app_share".equals(inType)) {
            AnalyticsUtils.logActivityEvent(getActivity(), "share_app_installed_list", "InstalledAppFragment");
        }
    }

    /**
     * A null list returns an empty adapter without taking the lock; otherwise addAll copies the
     * items in their given order, so a scan of three apps yields three rows in that order.
     */
    public final AppInfosRecyclerAdapter createAdapter(Context context, List<AppInfo> appInfos) {
        AppInfosRecyclerAdapter appInfosRecyclerAdapter = new AppInfosRecyclerAdapter(context);
        if (appInfos == null) {
            return appInfosRecyclerAdapter;
        }
        synchronized (lock) {
            appInfosRecyclerAdapter.addAll(appInfos);
        }
        return appInfosRecyclerAdapter;
    }

    /**
     * Rows come from the items list inherited from ThreadSafeListAdapter, which the fragment
     * changes only while holding the shared lock.
     */
    public class AppInfosRecyclerAdapter extends ThreadSafeListAdapter {
        final InstalledAppFragment fragment = InstalledAppFragment.this;

        public final Context context;

        /**
         * Looks up each row's child views once, when the row is created, rather than on every
         * bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public final View rootView;
            public final TextView labelTextView;
            public final ImageView iconImageView;
            public final TextView versionTextView;
            public final TextView sizeTextView;
            public final RoundTextView xapkFlagView;

            public ViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                labelTextView = (TextView) itemView.findViewById(R.id.label_text_view);
                iconImageView = (ImageView) itemView.findViewById(R.id.icon_image_view);
                versionTextView = (TextView) itemView.findViewById(R.id.version_text_view);
                sizeTextView = (TextView) itemView.findViewById(R.id.size_text_view);
                xapkFlagView = itemView.findViewById(R.id.xapk_flag_tv3);
            }
        }

        public AppInfosRecyclerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = ViewInflater.inflate(parent, R.layout.item_installed_app, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            final AppInfo appInfo = (AppInfo) this.items.get(position);
            // The position recorded for tracking is the adapter position at bind time, so it
            // shifts as items are inserted or removed.
            AbstractMap<String, Object> cardParams = new LinkedHashMap<>();
            cardParams.put("model_type", 1052);
            cardParams.put("position", position);
            cardParams.put("module_name", "app_arrange_list");
            DatongTracker.bindReportParams(holder.rootView, "card", cardParams, false);

            holder.labelTextView.setText(appInfo.label);

            // The flag appears only for apps that have OBB files.
            holder.xapkFlagView.setVisibility(appInfo.isObbExists ? View.VISIBLE : View.GONE);
            holder.labelTextView.requestLayout();

            // Without an icon URL the icon is loaded from the installed package.
            if (TextUtils.isEmpty(appInfo.iconUrl) && !TextUtils.isEmpty(appInfo.packageName)) {
                // The icon is looked up by package name, so installed apps show their own launcher
                // icon.
                TextHolder iconHolder = new TextHolder(appInfo.packageName, 0);
                ImageLoader.loadAppIcon(context, iconHolder, holder.iconImageView);
            } else {
                // Reached when iconUrl is set or packageName is empty; the rounded request options
                // use the theme's default image resource.
                ImageLoader.loadWithOptions(context,
                        appInfo.iconUrl, holder.iconImageView,
                        ImageLoader.roundedRequestOptions(ThemeUtils.getDefaultImageResId(1, hostActivity)));
            }

            String versionName = appInfo.versionName;
            versionName = com.google.firebase.b_2.i(appInfo.versionCode, versionName);
            holder.versionTextView.setText(versionName);
            // The click target is the install_app_view inside the row, and a new listener is
            // created on each bind so it captures the appInfo for this position.
            final View installAppView = holder.rootView.findViewById(R.id.install_app_view);
            installAppView.setOnClickListener(new ThrottledClickListener() {
                @Override
                public final void onViewClicked(View v) {
                    // Returns the chosen AppInfo to the caller under "appInfo" with result code
                    // 275, then closes the host activity.
                    if ("game_recommend".equals(inType)) {
                        logPosition("game_recommend");
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("appInfo", appInfo);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        getActivity().setResult(275, intent);
                        getActivity().finish();
                    } else if ("app_share".equals(inType)) {
                        // In share mode a tap does something only when the host is an
                        // ApkListActivity; any other host ignores it.
                        if (getActivity() instanceof ApkListActivity) {
                            // Apps with OBB files need confirmation first; OK passes this adapter
                            // and appInfo to InstalledAppShareClickListener, and Cancel just
                            // closes the dialog.
                            if(appInfo.isObbExists){
                                ModalAlertDialogBuilder modalAlertDialogBuilder = new ModalAlertDialogBuilder(context);
                                modalAlertDialogBuilder.setTitle(R.string.hint);
                                modalAlertDialogBuilder.setMessage(context.getString(R.string.xapk_upload_hint_info));
                                modalAlertDialogBuilder.setPositiveButton(
                                        android.R.string.ok,
                                        new InstalledAppShareClickListener(AppInfosRecyclerAdapter.this,appInfo)
                                );
                                modalAlertDialogBuilder.setNegativeButton(android.R.string.cancel, null)
                                        .show();
                            }else {
                                ApkListActivity apkListActivity = (ApkListActivity) getActivity();
                                logPosition("app_share");
                                // Apps without OBB files are uploaded at once, with isExpandXApk
                                // passed into the upload item.
                                apkListActivity.uploadApk(
                                        UploadUtils.createFromApp(
                                                appInfo,
                                                appInfo.isExpandXApk
                                        ), true
                                );
                            }

                        }
                    }
                }

                @Override
                public final SearchParams createClickEvent() {
                    // Builds the click event from the row root and the clicked child view.
                    return SearchParams.of(false,holder.rootView,installAppView);
                }
            });
            // The install view carries its own "app" tracking params, keyed by package name, apart
            // from the row's "card" params.
            AbstractMap<String, Object> appParams = new LinkedHashMap<>();
            appParams.put("package_name", appInfo.packageName);
            appParams.put("small_position", 1);
            DatongTracker.bindReportParams(installAppView, "app", appParams, false);

            // The app length and OBB size are added before formatting, so an app of 40 with OBB
            // data of 10 is passed on as 50.
            String sizeText = com.google.firebase.b_2.h(appInfo.appLength + appInfo.xApkObbSize, "%.2f");
            holder.sizeTextView.setText(sizeText);

            // Registers each bound row with the click tracker by position and item id.
            ClickTracker.Holder.INSTANCE.onRecyclerBindViewHolder(holder, position, getItemId(position));
        }

        /**
         * Logs the clicked mode string as the position-click value under the installed-app screen.
         */
        public final void logPosition(String type) {
            LogEventKeys.logClickPosition(
                    context.getString(R.string.prv_screen_installed_app_class),
                    "",
                    context.getString(R.string.prv_screen_share_installed_position_item), type.concat("")
            );
        }
    }
}
