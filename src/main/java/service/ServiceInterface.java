package service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The remote service interface whose binder the grid card factory reads back from a parcel
 * (CardFactory.readInterface), in the form AIDL gives it: Stub.asInterface turns a binder into the
 * interface, the local object itself when it lives in this process, else a proxy over the binder.
 */
public interface ServiceInterface extends IInterface {

    abstract class Stub extends Binder implements ServiceInterface {
        private static final String DESCRIPTOR = "service.ServiceInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ServiceInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ServiceInterface) {
                return (ServiceInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static final class Proxy implements ServiceInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
