/*
 * Callback contract a scanner uses to report found file lists, each big file with its size, scan
 * progress and the end of a clean. It extends IInterface so it can be passed across a binder.
 */
package com.brilatia.clean;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public abstract interface IFileScanCallback extends IInterface
{
    public abstract void onFileListFound(int type, List files)
            throws RemoteException;

    public abstract void onBigfileFound(long size, SubBigfileInfo info)
            throws RemoteException;

    public abstract void onScanProgress(int progress)
            throws RemoteException;

    public abstract void onCleanFinished()
            throws RemoteException;
}
