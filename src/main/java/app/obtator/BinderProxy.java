/*
 * Wraps a remote IBinder as an UnusedAppRestrictionsCallback, returning it from asBinder.
 */
package app.obtator;

import android.os.IBinder;

public final class BinderProxy implements UnusedAppRestrictionsCallback {
	public IBinder remote;
    @Override
    public final IBinder asBinder() {
		return remote;
    }
}
