/*
 * Server side of a binder interface: Stub.onTransact unpacks incoming calls and hands them to the
 * abstract getUnusedAppRestrictionsStatus. For code 1 it reads the caller's binder and turns it
 * into an UnusedAppRestrictionsCallback. It uses the local object when the binder lives in this
 * process, and otherwise a BinderProxy around the remote binder. Other codes go to Binder's own
 * handling.
 */
package app.obtator;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UnusedAppRestrictionsService extends IInterface {
	String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportService".replace('$', '.');

	/** Asks for the app's unused-app-restrictions status; the answer goes to callback (transaction 1). */
	void getUnusedAppRestrictionsStatus(UnusedAppRestrictionsCallback callback) throws RemoteException;
	abstract class Stub extends Binder implements UnusedAppRestrictionsService {
        @Override
        public final IBinder asBinder() {
            return this;
        }

		@Override
		public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flag) throws RemoteException {
			String str = UnusedAppRestrictionsService.DESCRIPTOR;
			// Only codes 1 to 16777215 are checked against the descriptor; enforceInterface throws
			// SecurityException when the caller wrote a different one.
			if (code >= 1 && code <= 16777215) {
				parcel.enforceInterface(str);
			}
			
			// Interface transaction: reply with the descriptor.
			if (code == 1598968902) {
				reply.writeString(str);
				return true;
			} 
			if (code != 1) {
				return super.onTransact(code, parcel, reply, flag);
			}
			IBinder readStrongBinder = parcel.readStrongBinder();
			UnusedAppRestrictionsCallback iUnusedAppRestrictionsCallback;
			if (readStrongBinder == null) {
				iUnusedAppRestrictionsCallback = null;
			} else {
				// queryLocalInterface returns an object only for a same-process binder registered
				// under this descriptor.
				IInterface queryLocalInterface = readStrongBinder.queryLocalInterface(UnusedAppRestrictionsCallback.DESCRIPTOR);
				if (queryLocalInterface != null && (queryLocalInterface instanceof UnusedAppRestrictionsCallback)) {
					iUnusedAppRestrictionsCallback = (UnusedAppRestrictionsCallback) queryLocalInterface;
				} else {
					BinderProxy binderproxy = new BinderProxy();
					binderproxy.remote = readStrongBinder;
					iUnusedAppRestrictionsCallback = binderproxy;
				}
			}
			// The service's own stub answers the request.
			// A null callback calls nothing, but the transaction still reports success.
			if (iUnusedAppRestrictionsCallback != null) {
				getUnusedAppRestrictionsStatus(iUnusedAppRestrictionsCallback);
			}
			return true;
		}
	}
}
