/*
 * Callbacks for per-activity lifecycle steps, each given the Activity, plus onBackground and
 * onForeground, which take no activity.
 */
package app.init;

import android.app.Activity;

public interface AppStateListener {
    void onCreate(Activity activity);
    void onStart(Activity activity);
    void onPause(Activity activity);
    void onPostCreate(Activity activity);
    void onResume(Activity activity);
    void onStop(Activity activity) ;
    void onDestroy(Activity activity);
    void onBackground() ;
    void onForeground();
}
