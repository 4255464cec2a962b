/*
 * Consumer that gives a Disposable to a SearchPresenter target, and config setter that stores a
 * spare-hosts string under a fixed ShellSettings key for a Context target.
 */
package app.comment;

import android.content.Context;

import com.brilatia.aegon.app.client.RainbowConfigs;
import com.brilatia.aegon.network.server.HostUtils;

import app.config3.ValueSetter;
import app.shell.ShellSettings;

public final class SpareHostsHandler implements io.reactivex.functions.Consumer, ValueSetter {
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
        RainbowConfigs.logger.info("fetchSpareHostsConfig:".concat(str));
        ShellSettings.putData((Context) this.target, "ApkPureSpareHosts", str);
        // Runs after the value is stored, so the network component is re-initialized only once the
        // new value is in place.
        HostUtils.initNetworkComponent();
    }
}
