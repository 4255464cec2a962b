package app.comment;

import android.content.Context;

import com.brilatia.aegon.app.client.RainbowConfigs;
import com.brilatia.aegon.network.server.HostUtils;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import app.config3.ValueSetter;
import app.shell.ShellSettings;

/**
 * Each interface method casts target to a different type. Use only the method that matches the
 * object passed in.
 */
public final class SpareHostsHandler implements io.reactivex.functions.Consumer, ValueSetter, kn.d_2 {
    public final Object target;

    public SpareHostsHandler(Object obj) {
        this.target = obj;
    }

    @Override
    public void accept(Object obj) {
        ((SearchPresenter) this.target).addDisposable((io.reactivex.disposables.Disposable) obj);
    }

    @Override
    public void setValue(String str) {
        // The value is stored before initNetworkComponent runs.
        RainbowConfigs.logger.info("fetchSpareHostsConfig:".concat(str));
        ShellSettings.putData((Context) this.target, "ApkPureSpareHosts", str);
        HostUtils.initNetworkComponent();
    }

    @Override
    public Object a(kn.v_2 container) {
        return FirebaseMessagingRegistrar.a((kn.u_2) this.target, container);
    }
}
