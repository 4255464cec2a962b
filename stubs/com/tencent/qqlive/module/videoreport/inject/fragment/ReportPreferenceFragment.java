// Stand-in for Tencent VideoReport (DaTong reporting SDK), which no registry serves: the SDK's
// preference-fragment base, which reports the page's show/hide; here a plain framework
// PreferenceFragment, so the settings screens run.
package com.tencent.qqlive.module.videoreport.inject.fragment;

@SuppressWarnings("deprecation")
public class ReportPreferenceFragment extends android.preference.PreferenceFragment {
}
