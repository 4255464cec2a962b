package app.globals;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LifecycleCoroutineScope;

import com.brilatia.aegon.utils.AppBackgroundMonitor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.crash.BackgroundCallback;

/**
 * The activities of the process, oldest first, kept by the lifecycle callbacks that the
 * application registers ({@link #callbacks}). The last one is the top (current) activity. The
 * callbacks also keep AppBackgroundMonitor's state: the last started activity stopping sends the
 * app to the background (its background listeners are told), the first one starting again brings
 * it back (its listeners are told).
 */
public final class ActivityStack {

    private static final String MAIN_ACTIVITY = "com.community.main.CommunityMainActivity";
    private static final String MAIN_TAB_ACTIVITY = "com.brilatia.aegon.main.activity.MainTabActivity";
    private static final String BASE_ACTIVITY = "com.brilatia.aegon.main.base.BaseActivity";

    private static volatile ActivityStack instance;

    /** Live activities, oldest first. */
    public static final List<Activity> activities = new CopyOnWriteArrayList<>();

    public final ActivityCallbacks callbacks = new ActivityCallbacks(this);

    /** Set by a navigation that will start an activity soon. */
    public boolean hasPendingLaunch;

    private int startedCount;
    private Activity resumedActivity;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    /** Empties the stack and the app's started count, as at the start of the process. */
    public void clear() {
        activities.clear();
        startedCount = 0;
        resumedActivity = null;
        hasPendingLaunch = false;
    }

    /** Puts the activity on top of the stack (moving it there if it is already held). */
    public static void handleActivity(ActivityStack stack, Activity activity) {
        if (activity == null) {
            return;
        }
        activities.remove(activity);
        activities.add(activity);
        stack.hasPendingLaunch = false;
    }

    public Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i);
            if (!a.isFinishing()) {
                return a;
            }
        }
        return null;
    }

    public AppCompatActivity getTopCompatActivity() {
        Activity top = getTopActivity();
        return top instanceof AppCompatActivity ? (AppCompatActivity) top : null;
    }

    /** Top activity that is a BaseActivity, or null. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T getStackTopActiveBaseActive() {
        return (T) findLast(BASE_ACTIVITY);
    }

    /** Newest main (home) activity that is still alive, or null. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T getMainActivity() {
        return (T) findLast(MAIN_ACTIVITY);
    }

    /** Newest main activity as a BaseActivity, or null. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T findMainActivity() {
        Activity a = findLast(MAIN_ACTIVITY);
        return isKindOf(a, BASE_ACTIVITY) ? (T) a : null;
    }

    /** Newest MainTabActivity that is still alive, or null. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T findMainTab() {
        return (T) findLast(MAIN_TAB_ACTIVITY);
    }

    public boolean hasMainActivity() {
        return findLast(MAIN_ACTIVITY) != null || findLast(MAIN_TAB_ACTIVITY) != null;
    }

    public boolean hasActivity() {
        return getTopActivity() != null;
    }

    /** True while at least one activity of the app is started. */
    public boolean isForeground() {
        return startedCount > 0;
    }

    /** True when the resumed activity is the main (home) activity. */
    public boolean isHomeForeground() {
        Activity r = resumedActivity;
        return r != null && (isKindOf(r, MAIN_ACTIVITY) || isKindOf(r, MAIN_TAB_ACTIVITY));
    }

    /** Coroutine scope of the top activity's lifecycle, or null when none is a LifecycleOwner. */
    public LifecycleCoroutineScope getScope() {
        Activity top = getTopActivity();
        if (top instanceof LifecycleOwner) {
            return LifecycleOwnerKt.getLifecycleScope((LifecycleOwner) top);
        }
        return null;
    }

    public List<Activity> getActivities() {
        return new ArrayList<>(activities);
    }

    private static Activity findLast(String className) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i);
            if (!a.isFinishing() && isKindOf(a, className)) {
                return a;
            }
        }
        return null;
    }

    private static boolean isKindOf(Object o, String className) {
        if (o == null) {
            return false;
        }
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            if (c.getName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /** Keeps the stack in step with the activities' lifecycles. */
    public static final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        public final ActivityStack owner;
        public final ActivityStack outer;
        private final Handler handler = new Handler(Looper.getMainLooper());

        public ActivityCallbacks(ActivityStack owner) {
            this.owner = owner;
            this.outer = owner;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            handleActivity(owner, activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (owner.startedCount++ == 0 && AppBackgroundMonitor.isBackground) {
                AppBackgroundMonitor.isBackground = false;
                for (BackgroundCallback callback : AppBackgroundMonitor.listeners) {
                    callback.onStateChanged();
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            owner.resumedActivity = activity;
            handleActivity(owner, activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (owner.resumedActivity == activity) {
                owner.resumedActivity = null;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (owner.startedCount > 0 && --owner.startedCount == 0) {
                AppBackgroundMonitor.isBackground = true;
                for (BackgroundCallback callback : AppBackgroundMonitor.backgroundListeners) {
                    callback.onStateChanged();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
            if (owner.resumedActivity == activity) {
                owner.resumedActivity = null;
            }
        }
    }
}
