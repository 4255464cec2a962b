/*
 * Binder base that registers itself under the given descriptor and routes incoming transactions to
 * handleTransaction.
 */
package remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ServiceStub extends Binder implements IInterface {

    public ServiceStub(final String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /**
     * This base version throws a NullPointerException, so a transaction reaching it without an
     * override fails.
     */
    public boolean handleTransaction(final int code, final Parcel data, final Parcel reply) throws RemoteException {
        throw null;
    }

    @Override
    public final boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags)
            throws RemoteException {
        // Codes above 16777215 go to Binder's own handling first; if that declines, they reach
        // handleTransaction without an interface check.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) return true;
        } else data.enforceInterface(getInterfaceDescriptor());
        return handleTransaction(code, data, reply);
    }
}
