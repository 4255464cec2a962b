package com.brilatia.aegon.utils;

import android.os.Parcel;

import client.ServiceClient;
import com.google.android.gms.appset.zza;
import com.google.android.gms.internal.appset.c_2;
import com.google.android.gms.internal.appset.e_2;
import com.google.android.gms.internal.appset.i_2;
import com.google.android.gms.internal.measurement.v9_2;
import com.google.android.gms.internal.measurement.z9_2;
import com.google.android.gms.measurement.internal.ValueSource;
import remote.RemoteInvocation;
import tasks.TaskCompletionSource;

/**
 * Play services code that the shrinker merged into DownloadCountFormatter: the app-set id request
 * (binder call) and a measurement flag reader. Kept apart so that the formatters stand alone.
 */
public final class AppSetIdRequest implements RemoteInvocation, ValueSource {

    @Override
    public void accept(Object clientObject, Object callbackObject) {
        try {
            ServiceClient serviceClient = (c_2) clientObject;
            TaskCompletionSource taskCallback = (TaskCompletionSource) callbackObject;
            e_2 service = (e_2) serviceClient.getService();
            zza request = new zza(null, null);
            i_2 binder = new i_2(taskCallback);
            // The write order (token, marker 1, request, binder) must match what the receiving
            // side reads.
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(service.c);
            // Parcelable marker followed by the request itself.
            data.writeInt(1);
            request.writeToParcel(data, 0);
            data.writeStrongBinder(binder);
            Parcel reply = Parcel.obtain();

            try {
                service.b.transact(1, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }

        } catch (Throwable throwable) {
            // Checked exceptions leave accept unchecked.
            throw sneakyThrow(throwable);
        }

    }

    @Override
    public Object zza_2() {
        return ((z9_2) v9_2.c.get()).s();
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
