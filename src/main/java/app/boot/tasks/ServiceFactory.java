/*
 * Kotlin Function0 whose type picks what invoke returns: 0 builds a Handler on the main looper, 1
 * builds a new TaskExecutor, and any other value gets a client from
 * HttpClientProvider.createClient.
 */
package app.boot.tasks;

import android.os.Handler;
import android.os.Looper;

import com.community.common.login.udbservice.HttpClientProvider;

import kotlin.jvm.functions.Function0;

public final class ServiceFactory implements Function0 {
    public final int type;

    public ServiceFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        return switch (type) {
            case 0 -> new Handler(Looper.getMainLooper());
            case 1 -> new com.brilatia.components.xinstaller.TaskExecutor();
            default -> HttpClientProvider.createClient();
        };
    }
}
