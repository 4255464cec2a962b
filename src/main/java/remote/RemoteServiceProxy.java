/*
 * Wraps a remote IBinder together with an interface descriptor string, and hands back that binder
 * from asBinder.
 */
package remote;

import android.os.IBinder;
import android.os.IInterface;

public class RemoteServiceProxy implements IInterface {

    public final IBinder binder;
    public final String descriptor;

    public RemoteServiceProxy(final IBinder binder, final String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
