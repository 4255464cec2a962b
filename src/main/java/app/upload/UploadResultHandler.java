/*
 * Turns one part's result into a handler message on the manager, reusing that part's Bundle, and
 * on success starts the next waiting part. The pending map holds, by position, tasks not yet
 * submitted. Each success removes the finished position, submits one more entry, and shuts the
 * executor down once the map is empty.
 */
package app.upload;

import android.os.Bundle;
import android.os.Message;

import com.brilatia.proto.nano.ResultResponseProtos;
import com.google.protobuf.nano.MessageNano;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 接口调用返回结果
 */
public final class UploadResultHandler implements UploadManager.ResultListener {
    public final UploadManager manager;
    /**
     * Per-part Bundle that already holds THREAD_POSITION; the same object is sent with each
     * message, so result keys are added to it.
     */
    public final Bundle bundle;
    public final HashMap pending;

    public UploadResultHandler(UploadManager manager, Bundle bundle, HashMap pending) {
        this.manager = manager;
        this.bundle = bundle;
        this.pending = pending;
    }

    public final void onSuccess(ResultResponseProtos.ResponseWrapper wrapper) {
        /**
         * int position 用于获取哪个线程进行了操作
         * byte[] result 用于保存成功的数据
         */
        bundle.putByteArray("THREAD_FINISH", MessageNano.toByteArray(wrapper));
        Message.obtain(manager.handler, UploadManager.FINISH, bundle).sendToTarget();
        // Without a THREAD_POSITION, the default -1 skips scheduling entirely.
        final int position = bundle.getInt("THREAD_POSITION", -1);

        synchronized (manager.lock) {
            if (position != -1) {
                if (!manager.executor.isTerminated() && !pending.isEmpty()) {
                    /* 提交下一个等待中的任务 */
                    pending.remove(position);
                    Integer I;
                    PartUploadTask task;
                    Iterator iterator = pending.entrySet().iterator();
                    if (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        task = (PartUploadTask) entry.getValue();
                        I = (Integer) entry.getKey();
                        manager.executor.submit(task);
                        pending.remove(I);
                    }
                    // shutdown lets submitted parts finish but refuses new ones, so it is called
                    // only after the last pending task has been handed over.
                    if (pending.size() == 0) {
                        manager.executor.shutdown();
                    }
                }
            }
        }
    }

    public final void onError(String error) {
        /**
         * int position 用于获取哪个线程进行了操作
         * String exception 保存异常消息
         */
        bundle.putString("THREAD_INTERRUPTED", error);
        Message.obtain(manager.handler, UploadManager.INTERRUPTED, bundle).sendToTarget();
    }
}
