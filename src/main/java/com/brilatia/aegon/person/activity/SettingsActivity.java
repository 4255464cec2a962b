/*
 * Settings screen: the activity hosts a preference fragment, sets up its toolbar and rebuilds the
 * fragment when the theme mode has changed on return. SettingsFragment inflates the preference
 * XML, removes some entries, fills summaries from SettingsManager and app preferences, and
 * attaches click and change handlers. A SettingEvent receiver registered in onCreate keeps the
 * region and currency summaries current until onDestroyView unregisters it. When its view is
 * destroyed the fragment reports an impression event with the current value of each preference
 * inside a top-level group.
 */
package com.brilatia.aegon.person.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.analytics.AnalyticsLogger;
import app.settings.SettingsManager;
import app.ui.mypage.MyPageDrawableHelper;
import fentatia.NativeFragmentHooks;
import logging.Logger2;
import theme.ThemeStyle;
import tracking.ClickTracker.ClickTrackerHolder;

import com.brilatia.aegon.app.client.ClientUtils;
import com.brilatia.aegon.app.event.SettingEvent;
import com.brilatia.aegon.helper.prefs.AppPreferences;
import com.brilatia.aegon.main.base.BaseActivity;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.AnalyticsUtils;
import com.brilatia.aegon.utils.ThemeUtils;
import com.brilatia.aegon.utils.ThemeUtils2;
import com.brilatia.aegon.utils.ViewUtils;
import com.brilatia.aegon.utils.io.StorageBean;
import com.zendedex.community.R;
import com.community.common.views.dialog.CountrySelectDialog;
import com.tencent.qqlive.module.videoreport.inject.fragment.ReportPreferenceFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SettingsActivity extends BaseActivity {
    public final static Logger2 settingsKey = new Logger2("SettingsActivityKey");

    /**
     * One listener shared by all fragment instances; it is attached to both the download-complete
     * and the boost-and-start preferences.
     */
    public final static SettingsPreferenceChangeListener preferenceChangeListener = new SettingsPreferenceChangeListener();

    public MyPageDrawableHelper themeHelper = null;
    public Toolbar toolbar;
    /**
     * Theme mode seen at the last fragment build; onResume compares against it to detect a change.
     */
    public ThemeStyle theme;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public final void initViews() {

    }

    /**
     * Scene id that SettingsFragment.onDestroyView puts under "scene" in its impression report.
     */
    @Override
    public final long getSceneId() {
        return 6165L;
    }

    @Override
    public final String getPageName() {
        return "page_settings";
    }

    /**
     * Logs the settings screen view with an empty title.
     */
    public final void refreshCurrentPage() {
        AnalyticsLogger.logScreen(this, getString(R.string.prv_screen_setting_class), "");
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        ClickTrackerHolder.instance.onDispatchTouchEvent(this, getWindow(), ev, false, true);
        boolean res = super.dispatchTouchEvent(ev);
        ClickTrackerHolder.instance.onDispatchTouchEvent(this, getWindow(), ev, res, false);
        return res;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ClickTrackerHolder.instance.onConfigurationChanged(this, newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the toolbar title and the fragment's strings are loaded.
        ClientUtils.updateAppLanguage(this, false);
        themeHelper = new MyPageDrawableHelper(this, findViewById(R.id.root_view));
        AnalyticsUtils.logScreenView(this, "setting", null);
        // Recorded so onResume can tell whether the theme mode was switched while the screen was
        // away.
        theme = ThemeUtils.getThemeMode(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle(R.string.settings);
        ThemeUtils2.INSTANCE.applyToolbarTheme(toolbar, this);
        // Replace rather than add leaves a single fragment in the container, the same call
        // onResume uses to rebuild it.
        getFragmentManager().beginTransaction().replace(R.id.settings_fragment_view, new SettingsFragment()).commit();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // For example, a stored mode other than Night and Night returned now counts as a change;
        // an unchanged mode skips all the rebuilding below.
        if (theme != ThemeUtils.getThemeMode(this)) {
            ViewUtils.applyTheme(getContext());
            ThemeUtils2.INSTANCE.applyToolbarTheme(toolbar, this);
            // Updated before the fragment swap, so later resumes do nothing until the mode changes
            // again.
            theme = ThemeUtils.getThemeMode(this);
            // A fresh fragment re-inflates every preference under the new theme.
            getFragmentManager().beginTransaction().replace(R.id.settings_fragment_view, new SettingsFragment()).commit();
            boolean isDarkTheme = theme == ThemeStyle.Night;
            View view = findViewById(R.id.settings_fragment_view);
            themeHelper.getClass();
            // The helper returns a pair of resources chosen by the dark flag, true for Night; its
            // first element becomes the container background.
            view.setBackgroundResource((Integer) MyPageDrawableHelper.Companion.getBackgroundResources(isDarkTheme).getFirst());
        }
    }


    /**
     * Preference screen shown inside the activity; it owns the setting-event receiver for as long
     * as it exists.
     */
    public static class SettingsFragment extends ReportPreferenceFragment {
        /**
         * Passed with the "download_position" key when reading the stored storage index.
         */
        public static final int DEFAULT_VALUE = 0;

        public Activity activity;
        public ArrayList<StorageBean> storageBeans;
        /**
         * Registered in onCreate and unregistered at the end of onDestroyView.
         */
        public SettingEvent.Receiver settingEventReceiver;
        public AppPreferences prefs;

        @Override
        public final void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The listener runs for every setting change but acts only on the "region" and
            // "store_currency" keys.
            settingEventReceiver = new SettingEvent.Receiver(getActivity(), new SettingEvent.SettingListener() {
                @Override
                public final void onSettingChanged(Context context, String Key) {
                    // Finds the region whose value equals the stored one and shows its name; the
                    // first match wins and no match leaves the summary unchanged.
                    if ("region".equals(Key)) {
                        java.util.List<CountrySelectDialog.RegionItem> regions = SettingsManager.regions;
                        String string = SettingsManager.getPreference(Key);
                        for (CountrySelectDialog.RegionItem item : regions) {
                            if (item.getRegionValue().equals(string)) {
                                // The region entry is removed from the general group in
                                // onCreateView, so this lookup can return null.
                                Preference regionPref = findPreference(Key);
                                if (regionPref != null) {
                                    regionPref.setSummary(item.getRegionName());
                                }
                                break;
                            }
                        }
                    }
                    if ("store_currency".equals(Key)) {
                        // The currency summary is reread from SettingsManager rather than taken
                        // from the event.
                        String string = SettingsManager.getStoreCurrency();
                        findPreference(Key).setSummary(string);
                    }
                }
            });
            settingEventReceiver.register();
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            activity = getActivity();
            // Must come first: every findPreference below looks up entries inflated from this XML.
            addPreferencesFromResource(R.xml.preferences);
            prefs = new AppPreferences(activity);

            Preference languagePreference = findPreference("language");
            // XML language entries are extended with extra supported languages; a failure is
            // printed and the rest of the screen still loads.
            if (languagePreference instanceof ListPreference) {
                try {
                    CharSequence[] entries = ((ListPreference) languagePreference).getEntries();
                    CharSequence[] entryValues = ((ListPreference) languagePreference).getEntryValues();
                    settingsKey.getClass();
                    Arrays.asList(entries).toString();
                    settingsKey.getClass();
                    Arrays.asList(entryValues).toString();
                    setupListPreference(entries, entryValues, (ListPreference) languagePreference);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Preference currencyPreference = findPreference("store_currency");
            if (currencyPreference != null) {
                currencyPreference.setSummary(SettingsManager.getStoreCurrency());
                currencyPreference.setOnPreferenceClickListener(new CurrencyPreferenceClickListener(this));
            }

            Preference regionPreference = findPreference("region");
            if (regionPreference != null) {
                // Region selection is hidden by removing it from the general group, but only when
                // both the entry and the group exist.
                PreferenceGroup prefsGroup = (PreferenceGroup) findPreference("general");
                if (prefsGroup != null) {
                    prefsGroup.removePreference(regionPreference);
                }
            }

            // The summary is the display name of the current app locale, looked up through its
            // string form.
            findPreference("language").setSummary(SettingsManager.getLanguageName(SettingsManager.getAppLocale().toString()));
            findPreference("language").setOnPreferenceClickListener(new LanguageClickListener(this));

            Preference downloadCompletePref = findPreference("download_complete_installation_type");
            downloadCompletePref.setOnPreferenceChangeListener(preferenceChangeListener);
            // Calls the shared listener once with the stored string (empty if unset), so the entry
            // reflects its saved value at once and not only after the next change.
            preferenceChangeListener.onPreferenceChange(downloadCompletePref, PreferenceManager.getDefaultSharedPreferences(downloadCompletePref.getContext()).getString(downloadCompletePref.getKey(), ""));

            Preference boostPref = findPreference("key_boost_and_start");
            boostPref.setOnPreferenceChangeListener(preferenceChangeListener);
            preferenceChangeListener.onPreferenceChange(boostPref, PreferenceManager.getDefaultSharedPreferences(boostPref.getContext()).getString(boostPref.getKey(), ""));

            findPreference("contact_us").setOnPreferenceClickListener(new SettingsActionClickListener(this));

            findPreference("province_traffic_model").setOnPreferenceChangeListener(new DataSaverChangeListener(this));

            Preference checkUpdatePref = findPreference("check_update");
            SettingsManager settingsManager = SettingsManager.instance;
            // initPreferences runs before the manager's preferences and context are read.
            settingsManager.initPreferences();
            SharedPreferences pref = settingsManager.preferences;
            Context context = settingsManager.context;
            String defaultCheckUpdate = context.getString(R.string.check_update_replace_value);
            String checkUpdateValue = pref.getString("check_update", defaultCheckUpdate);
            String betaValue = context.getString(R.string.check_update_beta_value);
            // The beta summary shows only when the stored value equals the beta value; an unset
            // value falls back to the replace value and so gives the replace summary.
            checkUpdatePref.setSummary(TextUtils.equals(checkUpdateValue, betaValue) ? R.string.check_update_beta : R.string.check_update_replace);
            checkUpdatePref.setOnPreferenceClickListener(new CheckUpdateClickListener(this));

            Preference mkdirPref = findPreference("download_mkdir_type");
            // The stored position is an index from 0 and is shown from 1: a stored 2 makes the
            // summary the internal-storage label followed by 3. The parentheses make the +1 an
            // integer sum before concatenation.
            String string = getString(R.string.download_mkdir_internal_storage_entries) + (prefs.getInt2(DEFAULT_VALUE, "download_position") + 1);
            mkdirPref.setSummary(string);
            mkdirPref.setOnPreferenceClickListener(new StoragePathClickListener(this));

            findPreference("permissions").setOnPreferenceClickListener(new PermissionsClickListener(this));

            Preference notificationPermissionPrefs = findPreference("notification_permission_entry");
            if (notificationPermissionPrefs != null) {
                // Without an activity the summary stays as set in the XML, but the click handler
                // is still attached.
                if (activity != null) {
                    notificationPermissionPrefs.setSummary(androidx.core.app.NotificationManagerCompat.from(activity).areNotificationsEnabled()
                            ? R.string.notification_permission_setting_summary_on
                            : R.string.notification_permission_setting_summary_off);
                }
                notificationPermissionPrefs.setOnPreferenceClickListener(new CacheClearClickListener(this));
            }

            findPreference("open_source_licence").setOnPreferenceClickListener(new OpenSourceClickListener(this));
            findPreference("privacy_policy").setOnPreferenceClickListener(new SettingsItemClickListener(this));
            findPreference("about").setOnPreferenceClickListener(new AboutClickListener(this));


            ((PreferenceGroup) findPreference("about_group")).removePreference(findPreference("debug"));
            ((PreferenceGroup) findPreference("general")).removePreference(findPreference("store_country"));
            // The switch, when present in the XML, is forced off and disabled.
            SwitchPreference autoInstallProxyRoot = (SwitchPreference) findPreference("auto_install_root__test_");
            if (autoInstallProxyRoot != null) {
                autoInstallProxyRoot.setChecked(false);
                autoInstallProxyRoot.setEnabled(false);
            }
            // The view is created only after every preference is set up, then handed to the native
            // hook.
            View view = super.onCreateView(inflater, container, savedInstanceState);
            NativeFragmentHooks.onFragmentViewCreated(this, view);
            return view;
        }

        @Override
        public final void onDestroyView() {
            // Impression parameters; scene, page id and report params are added only when the host
            // is a BaseActivity.
            HashMap<String, Object> ps = new HashMap<>();
            Activity activity = getActivity();
            if (activity instanceof BaseActivity) {
                ps.put("scene", ((BaseActivity) activity).getSceneId());
                ps.put("eid", "scene");
                ps.put("dt_pgid", ((BaseActivity) activity).getPageId());
                ps.putAll(((BaseActivity) activity).getReportParams());
            }
            // Walks one level only: children of top-level groups are collected, while top-level
            // entries that are not groups, and groups nested deeper, are not expanded.
            PreferenceScreen preferenceScreen = getPreferenceScreen();
            List prefs = new ArrayList();
            for (int i = 0; i < preferenceScreen.getPreferenceCount(); i++) {
                Preference preference = preferenceScreen.getPreference(i);
                if (preference instanceof PreferenceGroup) {
                    PreferenceGroup group = (PreferenceGroup) preference;
                    ArrayList preferences = new ArrayList();
                    for (int j = 0; j < group.getPreferenceCount(); j++) {
                        preferences.add(group.getPreference(j));
                    }
                    settingsKey.getClass();
                    preference.getKey();
                    prefs.addAll(preferences);
                }
            }
            // Maps each key to its state; a null key becomes an empty key, and a repeated key
            // keeps the last value written.
            HashMap<String, String> setting_item_status = new HashMap<>();
            Iterator iterator = prefs.iterator();
            while (iterator.hasNext()) {
                Preference preference = (Preference) iterator.next();
                String key = preference.getKey();
                key = key == null ? "" : key;
                if (preference instanceof ListPreference) {
                    String value = ((ListPreference) preference).getValue();
                    // An empty or null list value is reported as "__auto__".
                    value = TextUtils.isEmpty(value) ? "__auto__" : value;
                    setting_item_status.put(key, value);
                } else if (preference instanceof SwitchPreference) {
                    String value = ((SwitchPreference) preference).isChecked() ? "1" : "0";
                    setting_item_status.put(key, value);
                } else if ("themes_select".equals(preference.getKey())) {
                    String value = String.valueOf(ThemeUtils.getThemeMode(this.activity).themeId);
                    setting_item_status.put(key, value);
                } else {
                    // Any other entry is reported with an empty value.
                    setting_item_status.put(key, "");
                }
            }
            settingsKey.getClass();
            // The map's text with each '=' turned into ':', e.g. {language=de, wifi=1} becomes
            // {language:de, wifi:1}; an '=' inside a value changes too, and entry order follows
            // the HashMap.
            String replace = setting_item_status.toString().replace("=", ":");
            ps.put("setting_item_status", replace);
            // The report is sent before super.onDestroyView and before the receiver is
            // unregistered.
            DatongTracker.reportEvent("imp", ps);
            super.onDestroyView();
            settingEventReceiver.unregister();
        }

        @Override
        public final void onResume() {
            super.onResume();
            // Rechecked on each resume, so returning from the system notification settings shows
            // the current permission state.
            Preference pref = findPreference("notification_permission_entry");
            if (pref != null) {
                if (activity != null) {
                    pref.setSummary(androidx.core.app.NotificationManagerCompat.from(activity).areNotificationsEnabled()
                            ? R.string.notification_permission_setting_summary_on
                            : R.string.notification_permission_setting_summary_off);
                }
            }
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            // Dividers are removed from the preference list (android.R.id.list) after the base
            // class has created the view.
            super.onViewCreated(view, savedInstanceState);
            ((ListView) view.findViewById(android.R.id.list)).setDivider(null);
        }

        /**
         * Builds the language list shown to the user from the XML arrays plus the languageMap
         * codes. A code is appended only if it is not already an entry value, is supported and has
         * a non-empty name, and each append adds one item to both lists so they stay aligned.
         * Example: XML names [English] and values [en], with codes en and de where de is supported
         * and named Deutsch, give names [English, Deutsch] and values [en, de].
         */
        public static void setupListPreference(CharSequence[] entries, CharSequence[] entryValues, ListPreference languagePreference) {
            ArrayList entryList = new ArrayList(Arrays.asList(entries));
            ArrayList entryNames = new ArrayList(Arrays.asList(entryValues));
            ArrayList<String> codes = new ArrayList<>(SettingsManager.languageMap.keySet());
            for (int i = 0; i < codes.size(); i++) {
                if (entryNames.contains(codes.get(i)) || !SettingsManager.isSupportedLanguage(codes.get(i))) {
                    continue;
                }
                boolean emptyName = TextUtils.isEmpty(SettingsManager.getLanguageName(codes.get(i)));
                if (emptyName) {
                    continue;
                }
                entryList.add(SettingsManager.getLanguageName(codes.get(i)));
                entryNames.add(codes.get(i));
            }
            CharSequence[] languages = new CharSequence[entryList.size()];
            CharSequence[] languageCodes = new CharSequence[entryNames.size()];
            // Both arrays are filled up to the name list's length, so the two XML arrays must be
            // the same length.
            for (int i = 0; i < entryList.size(); i++) {
                languages[i] = (CharSequence) entryList.get(i);
                languageCodes[i] = (CharSequence) entryNames.get(i);
            }
            settingsKey.getClass();
            languages.toString();
            settingsKey.getClass();
            languageCodes.toString();
            // Names and values replace the preference's arrays together, index for index.
            languagePreference.setEntries(languages);
            languagePreference.setEntryValues(languageCodes);
        }
    }
}
