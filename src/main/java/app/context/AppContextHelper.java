/*
 * Finds the application Context by reflection on hidden framework classes and caches it in a
 * static field. It also compares a given process name with the one the platform reports, and logs
 * the result.
 */
package app.context;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

public final class AppContextHelper {

    public static Context appContext;

    /**
     * 현재 애플리케이션 Context 를 반환한다.
     */

    public static Context getAppContext() {
        Context app = null;

        /** 컨텍스트를 이미 얻어 왔을 경우 재활용 */
        if (appContext != null) {
            return appContext;
        }

        try {

            // ActivityThread.currentApplication is tried first, and
            // AppGlobals.getInitialApplication only if that yields null; any reflection failure
            // leaves the result null.
            Class<?> zatCls = Class.forName("android.app.ActivityThread");

            Method meth = zatCls.getMethod("currentApplication");

            app = (Context) meth.invoke(zatCls);

            if (app == null) {

                Class<?> apcCls = Class.forName("android.app.AppGlobals");

                meth = apcCls.getMethod("getInitialApplication");

                app = (Context) meth.invoke(apcCls);

            }

        }
        catch (Exception e) {

            app = null;

        }

        // A null result is stored too, but the check above only returns early on non-null, so the
        // next call tries the lookup again.
        appContext = app;

        return appContext;

    }

    /**
     * 전달된 프로세스 이름이 현재 프로세스 이름과 같은지 판단합니다.
     *
     * @return boolean.
     */
    public static boolean isMainProcess(
            int pid, String processName) {

        if (processName == null) return false;

        String currentName;

        // Application.getProcessName is static and only exists from API 28, hence the null
        // receiver; if the call fails the given name stands in, so the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                currentName = (String)
                        Class.forName("android.app.Application").getDeclaredMethod("getProcessName").invoke(null);
            } catch (Throwable t) {
                t.printStackTrace();
                currentName = processName;
            }
        } else {
            currentName = processName;
        }

        boolean res = processName.equals(currentName);

        Log.i("hyudb", "isMain:" + res + " pid:" + pid);
        Log.i("hyudb", "processName:" + currentName);

        return res;

    }

}
