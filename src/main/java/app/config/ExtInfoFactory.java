/*
 * Returns a new object on each invoke: kind 0 a fresh ExtInfo, and any other kind a new empty
 * CopyOnWriteArrayList, whose iterators tolerate concurrent changes.
 */
package app.config;

import com.brilatia.components.clientchannel.channel.headers.ExtInfo;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function0;

public final class ExtInfoFactory implements Function0 {
    public final int kind;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new ExtInfo();
            default:
                return new CopyOnWriteArrayList();
        }
    }

    public ExtInfoFactory(int i) {
        this.kind = i;
    }
}
