/*
 * Static helpers: argument checks that throw IllegalArgumentException, and a lookup of integer
 * constants read by reflection from a player library's message and option classes. The lookup
 * caches its results in static fields of VideoReportPlayerUtils, so every caller of getIds shares
 * one cache. Two fragment helpers each build one transaction, commit it allowing state loss and
 * run it at once. The class is also a ValueSource, whose value is read from a holder in the
 * measurement library.
 */
package app.log2;

import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import video2.VideoReportPlayerUtils;

import com.google.android.gms.internal.measurement.v9_2;
import com.google.android.gms.internal.measurement.z9_2;
import com.google.android.gms.measurement.internal.ValueSource;

import fentatia.HookedFragment;

public final class SessionUtils implements ValueSource {

    public static void checkNotNull(Object obj, @NonNull String msg) {
        if (obj == null)
            throw new IllegalArgumentException(msg);
    }

    /**
     * TextUtils.isEmpty treats both null and a zero-length string as empty, so either one throws;
     * a string of spaces passes.
     */
    public static void checkNotEmpty(@Nullable String s, @NonNull String msg) {
        if (TextUtils.isEmpty(s))
            throw new IllegalArgumentException(msg);
    }

    // Resolves ThumbPlayer constants by reflection and caches each positive result.
    public static int getIds(int type) {
        // Types 1 to 6 each map to one field; any other type returns -1 without reflection. A
        // lookup that yields zero or below is still stored, but the next call treats it as
        // uncached and reflects again. For example, a stored 0 for type 2 causes a fresh read on
        // every call.
        switch (type) {
            case 1:
                if (VideoReportPlayerUtils.reflectedIntC > 0) {
                    return VideoReportPlayerUtils.reflectedIntC;
                }
                int reflectedIntC = VideoReportPlayerUtils.getStaticIntField(
                        "com.tencent.thumbplayer.api.TPPlayerMsg",
                        "TP_PLAYER_INFO_LONG0_BUFFERING_START");
                VideoReportPlayerUtils.reflectedIntC = reflectedIntC;
                return reflectedIntC;
            case 2:
                if (VideoReportPlayerUtils.reflectedIntD > 0) {
                    return VideoReportPlayerUtils.reflectedIntD;
                }
                int reflectedIntD = VideoReportPlayerUtils.getStaticIntField(
                        "com.tencent.thumbplayer.api.TPPlayerMsg",
                        "TP_PLAYER_INFO_LONG0_BUFFERING_END");
                VideoReportPlayerUtils.reflectedIntD = reflectedIntD;
                return reflectedIntD;
            case 3:
                if (VideoReportPlayerUtils.reflectedIntB > 0) {
                    return VideoReportPlayerUtils.reflectedIntB;
                }
                int reflectedIntB = VideoReportPlayerUtils.getStaticIntField(
                        "com.tencent.thumbplayer.api.TPOptionalID",
                        "OPTION_ID_BEFORE_LONG_START_PLAYING_TIME_MS");
                VideoReportPlayerUtils.reflectedIntB = reflectedIntB;
                return reflectedIntB;
            case 4:
                // Same caching rule, written inverted: it reflects only while the cached value is
                // zero or below. This lookup passes two field names to the overload.
                if (VideoReportPlayerUtils.reflectedIntE <= 0) {
                    VideoReportPlayerUtils.reflectedIntE = VideoReportPlayerUtils
                            .getStaticIntField(
                                    "com.tencent.thumbplayer.api.TPOptionalParam",
                                    "TP_OPTIONAL_RARAM_TYPE_LONG",
                                    "TP_OPTIONAL_PARAM_TYPE_LONG");
                    return VideoReportPlayerUtils.reflectedIntE;
                } else {
                    return VideoReportPlayerUtils.reflectedIntE;
                }
            case 5:
                if (VideoReportPlayerUtils.reflectedIntF > 0) {
                    return VideoReportPlayerUtils.reflectedIntF;
                }
                int reflectedIntF = VideoReportPlayerUtils.getStaticIntField(
                        "com.tencent.thumbplayer.api.TPPlayerMsg",
                        "TP_PLAYER_INFO_LONG0_CURRENT_LOOP_START");
                VideoReportPlayerUtils.reflectedIntF = reflectedIntF;
                return reflectedIntF;
            case 6:
                if (VideoReportPlayerUtils.reflectedIntG > 0) {
                    return VideoReportPlayerUtils.reflectedIntG;
                }
                int reflectedIntG = VideoReportPlayerUtils.getStaticIntField(
                        "com.tencent.thumbplayer.api.TPPlayerMsg",
                        "TP_PLAYER_INFO_LONG0_CURRENT_LOOP_END");
                VideoReportPlayerUtils.reflectedIntG = reflectedIntG;
                return reflectedIntG;
            default:
                return -1;
        }
    }

    public static void showFragments(FragmentManager fragmentManager, @IdRes int containerViewId,
            int showIndex, Fragment... fragments) {
        // getClass() is called only for its side effect: a null manager throws
        // NullPointerException here, before any transaction begins.
        fragmentManager.getClass();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int index = 0; index < fragments.length; index++) {
            Fragment fragment = fragments[index];
            if (fragment != null) {
                // The tag ties a fragment to its slot, e.g. index 0 with class HomeFragment gives
                // "0HomeFragment-". A null entry is skipped but still uses up its index, so later
                // tags keep their positions.
                String tag = index + fragment.getClass().getSimpleName() + "-";
                Fragment restored = fragmentManager.findFragmentByTag(tag);
                // If the passed instance is not added but the manager already holds one under this
                // tag, as after recreation, the held instance is shown or hidden instead, so the
                // slot never gets two copies.
                if (!fragment.isAdded() && restored != null) {
                    fragment = restored;
                } else if (!fragment.isAdded()) {
                    transaction.add(containerViewId, fragment, tag);
                }
                // Only the fragment at showIndex is shown and every other non-null one is hidden;
                // a showIndex outside the array hides them all.
                if (index != showIndex) {
                    transaction.hide(fragment);
                } else {
                    transaction.show(fragment);
                }
            }
        }
        // executePendingTransactions applies the adds at once, so isAdded and findFragmentByTag
        // reflect them when the method returns.
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    public static void addFragment(FragmentManager fragmentManager, FrameLayout frameLayout,
            HookedFragment fragment) {
        fragmentManager.getClass();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The container is found by the layout's view id, so the layout needs one. The tag is the
        // class's simple name, so two fragments of the same class share a tag.
        transaction.add(frameLayout.getId(), fragment, fragment.getClass().getSimpleName());
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    @Override
    public Object zza_2() {
        // Returns f() of the current holder in v9_2.c; the cast throws ClassCastException if that
        // holder is not a z9_2.
        return ((z9_2) v9_2.c.get()).f();
    }
}
