package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import app.globals.ActivityStack;

import com.brilatia.aegon.cms.activity.CommonActivity;
import com.brilatia.aegon.download.DownloadToastHelper;
import com.brilatia.aegon.utils.ToastUtils;

import io.appmetrica.analytics.impl.O0;
import io.appmetrica.analytics.plugins.PluginErrorDetails;

/**
 * kind decides how first and second are cast, so they must match it. Any kind other than 0 or 1
 * goes to AppMetrica's plugin error report.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DeferredTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                final YoutubeScrollListener youtubeScrollListener = (YoutubeScrollListener) first;
                youtubeScrollListener.getClass();
                // Playback starts only if a CommonActivity is still on top when this delayed task
                // finally runs.
                if (ActivityStack.getInstance().getTopActivity() instanceof CommonActivity) {
                    youtubeScrollListener.playVisibleYoutube((RecyclerView) second);
                    break;
                }
                break;
            case 1:
                ToastUtils.showMessage(((DownloadToastHelper) first).application, (String) second);
                break;
            default:
                // AppMetrica 7.6.0 (served) has no static O0.a(O0, PluginErrorDetails); its public
                // plugin API reports the same unhandled-error details.
                io.appmetrica.analytics.AppMetrica.getPluginExtension().reportUnhandledException((PluginErrorDetails) second);
                break;
        }
    }
}
