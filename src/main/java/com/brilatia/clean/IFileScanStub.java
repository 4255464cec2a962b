/*
 * Binder server side of the "com.brilatia.clean.IFileScan" interface. onTransact reads each call's
 * arguments from the parcel, dispatches on the transaction code, and writes the reply. Every
 * handled code casts this to BigFileScanner, so only instances of that subclass can serve calls.
 * Callbacks from another process are wrapped in FileScanCallbackProxy, which turns each callback
 * into a transaction on the caller's binder. Code 5 posts a delayed clean message and splits the
 * paths across a fixed thread pool, then waits up to ten seconds. Code 6 returns a stored scanned
 * size, or falls back to the scanner's counter.
 */
package com.brilatia.clean;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import app.coroutine2.ProcessorCount;
import app.settings.SettingsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public abstract class IFileScanStub extends Binder
  implements IInterface
{
  @Override
  public final IBinder asBinder()
  {
    return this;
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    // Codes from 1 to 16777215 must start with this interface's token; enforceInterface throws
    // when the token does not match.
    if ((code >= 1) && (code <= 16777215))
      data.enforceInterface("com.brilatia.clean.IFileScan");
    // This code is answered with the interface name alone and skips the token check above.
    if (code == 1598968902)
    {
      reply.writeString("com.brilatia.clean.IFileScan");
      return true;
    }
    IFileScanCallback callback = null;
    switch (code)
    {
    // Adds a listener. A binder from this process is used as is, any other binder is wrapped in a
    // proxy, and a null binder passes null to addListener.
    case 1:
    {
      IBinder binder = data.readStrongBinder();
      if (binder != null)
      {
        IInterface localInterface = binder.queryLocalInterface("com.brilatia.clean.IFileScanCallback");
        // queryLocalInterface returns the object itself only when the binder lives in this
        // process, so the cast skips a needless round trip.
        if ((localInterface != null) && ((localInterface instanceof IFileScanCallback)))
        {
          callback = (IFileScanCallback)localInterface;
        }
        else
        {
          FileScanCallbackProxy proxy = new FileScanCallbackProxy();
          callback = proxy;
          proxy.remote = binder;
        }
      }
      ((BigFileScanner)this).addListener(callback);
      reply.writeNoException();
      break;
    }
    // Removes a listener. For a remote binder this builds a new proxy, not the instance created
    // when the listener was added.
    case 2:
    {
      IBinder binder = data.readStrongBinder();
      if (binder != null)
      {
        IInterface localInterface = binder.queryLocalInterface("com.brilatia.clean.IFileScanCallback");
        if ((localInterface != null) && ((localInterface instanceof IFileScanCallback)))
        {
          callback = (IFileScanCallback)localInterface;
        }
        else
        {
          FileScanCallbackProxy proxy = new FileScanCallbackProxy();
          callback = proxy;
          proxy.remote = binder;
        }
      }
      ((BigFileScanner)this).removeListener(callback);
      reply.writeNoException();
      break;
    }
    case 3:
      ((BigFileScanner)this).startScan();
      reply.writeNoException();
      break;
    case 4:
    {
      // Cancelling only raises the flag while a scan is running. Otherwise the request does
      // nothing, and the reply still reports success.
      BigFileScanner scanner = (BigFileScanner)this;
      if (scanner.scanning)
        scanner.cancelled = true;
      reply.writeNoException();
      break;
    }
    case 5:
    {
      // Arguments are read in the caller's write order: the path list, then the delay in
      // milliseconds for the handler message.
      List paths = data.createStringArrayList();
      long delay = data.readLong();
      BigFileScanner scanner = (BigFileScanner)this;
      // cleaning is set here and never cleared in this method, so a second request is ignored
      // until something else resets it.
      if (!scanner.cleaning)
      {
        scanner.cleaning = true;
        // The what-1 message carrying the paths is posted after the delay even when the list is
        // empty.
        Message message = scanner.handler.obtainMessage(1);
        message.obj = paths;
        scanner.handler.sendMessageDelayed(message, delay);
        if (!paths.isEmpty())
        {
          int size = paths.size();
          if (size > 0)
          {
            int threadCount = ProcessorCount.AVAILABLE_PROCESSORS;
            ExecutorService executor = scanner.executor;
            // The pool is rebuilt when it is missing or was shut down, because every request shuts
            // it down when it ends.
            if ((executor == null) || (executor.isShutdown()) || (scanner.executor.isTerminated()))
              scanner.executor = Executors.newFixedThreadPool(threadCount);
            // Small lists are handled by a single task; larger ones are split across the threads.
            int chunkSize;
            // Trace: 50 paths on 8 threads gives ceil(50/8) = 7, and 8 tasks covering [0,7) up to
            // [42,49) plus [49,50). 15 paths give one task of 15. Since chunkSize * threadCount >=
            // size, the loop always covers every path.
            if (size <= 20)
              chunkSize = size;
            else
              chunkSize = (int) Math.ceil((float) size / threadCount);
            int end = chunkSize;
            int start = 0;
            for (int thread = 0; thread < threadCount; thread++)
            {
              ExecutorService pool = scanner.executor;
              List chunk = paths.subList(start, end);
              BigFileScanner.DeleteTask task = scanner.new DeleteTask();
              // Each task gets its own copy of its range, so it does not keep a view backed by the
              // caller's list.
              task.paths = new ArrayList<>();
              task.paths = new ArrayList<>(chunk);
              pool.submit(task);
              start += chunkSize;
              if (start >= size)
                start = size;
              end += chunkSize;
              if (end >= size)
                end = size;
              // Stops once start and end are both clamped to size, so no empty tasks are
              // submitted.
              if (start >= end)
                break;
            }
            // The binder thread blocks for up to 10 seconds before replying. Tasks still running
            // after the timeout go on, and an interrupt only ends the wait early.
            scanner.executor.shutdown();
            try
            {
              scanner.executor.awaitTermination(10000L, TimeUnit.MILLISECONDS);
            }
            catch (InterruptedException ignore)
            {
            }
          }
        }
      }
      reply.writeNoException();
      break;
    }
    case 6:
    {
      // A non-empty "scanned_bigfile_size" setting takes precedence over the scanner's counter. It
      // must hold a decimal long, or Long.parseLong throws.
      long defaultSize = ((BigFileScanner)this).scannedSize.longValue();
      String stored = SettingsManager.getPreference("scanned_bigfile_size");
      long result = !TextUtils.isEmpty(stored) ? Long.parseLong(stored) : defaultSize;
      reply.writeNoException();
      reply.writeLong(result);
      break;
    }
    default:
      // Unknown codes fall through to Binder's default handling.
      return super.onTransact(code, data, reply, flags);
    }
    return true;
  }

  /**
   * The scanner's side of a callback that lives in another process: each call is sent over the
   * remote binder as a transaction on the "com.brilatia.clean.IFileScanCallback" interface, with
   * codes 1 to 4 in the interface's order.
   */
  static final class FileScanCallbackProxy implements IFileScanCallback {
      static final String DESCRIPTOR = "com.brilatia.clean.IFileScanCallback";

      /**
       * Set by onTransact right after construction. asBinder returns it.
       */
      public IBinder remote;

      @Override
      public IBinder asBinder() {
          return remote;
      }

      @Override
      public void onFileListFound(int type, List files) throws RemoteException {
          // Each call writes the token, then its arguments in order, transacts synchronously with
          // flags 0, and rethrows any exception recorded in the reply. Both parcels are recycled
          // in finally, even when the transaction throws.
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
              data.writeInterfaceToken(DESCRIPTOR);
              data.writeInt(type);
              // writeList only accepts element types that Parcel can write.
              data.writeList(files);
              remote.transact(1, data, reply, 0);
              reply.readException();
          } finally {
              reply.recycle();
              data.recycle();
          }
      }

      @Override
      public void onBigfileFound(long size, SubBigfileInfo info) throws RemoteException {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
              data.writeInterfaceToken(DESCRIPTOR);
              data.writeLong(size);
              // A 1 or 0 marker comes before the info, so the receiving side can tell a null info
              // apart from a written one.
              if (info != null) {
                  data.writeInt(1);
                  info.writeToParcel(data, 0);
              } else {
                  data.writeInt(0);
              }
              remote.transact(2, data, reply, 0);
              reply.readException();
          } finally {
              reply.recycle();
              data.recycle();
          }
      }

      @Override
      public void onScanProgress(int progress) throws RemoteException {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
              data.writeInterfaceToken(DESCRIPTOR);
              data.writeInt(progress);
              remote.transact(3, data, reply, 0);
              reply.readException();
          } finally {
              reply.recycle();
              data.recycle();
          }
      }

      @Override
      public void onCleanFinished() throws RemoteException {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
              data.writeInterfaceToken(DESCRIPTOR);
              remote.transact(4, data, reply, 0);
              reply.readException();
          } finally {
              reply.recycle();
              data.recycle();
          }
      }
  }
}
