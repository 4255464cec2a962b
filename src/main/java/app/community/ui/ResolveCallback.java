/*
 * Adapts one of two static helpers to a one-argument Kotlin function, holding the helper's two
 * leading arguments in the fields and taking the last one from invoke.
 */
package app.community.ui;

import android.content.Context;
import android.content.pm.ResolveInfo;

import com.community.common.views.emaillogin.CmtySettingPasswordView;
import com.vk.id.internal.auth.app.SilentAuthServicesProvider;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ResolveCallback implements Function1 {
    public final int type;

    public ResolveCallback(int type, Object callback, Object callback2) {
        this.type = type;
        this.callback = callback;
        this.callback2 = callback2;
    }

    public final Object callback;
    public final Object callback2;

    @Override
    public Object invoke(Object obj) {
        // Code 0 builds a status icon from the password view, a context and an Integer argument,
        // which is unboxed and so must not be null; every other code passes the services list and
        // the ResolveInfo to SilentAuthServicesProvider.c and returns its result.
        switch (this.type) {
            case 0:
                CmtySettingPasswordView passwordView = (CmtySettingPasswordView) callback;
                Context context = (Context) callback2;
                int intValue = (Integer) obj;
                return CmtySettingPasswordView.createStatusIcon(passwordView, context, intValue);
            default:
                ResolveInfo info = (ResolveInfo) obj;
                SilentAuthServicesProvider provider = (SilentAuthServicesProvider) this.callback;
                List services = (List) this.callback2;
                return SilentAuthServicesProvider.c(provider, services, info);
        }
    }
}
