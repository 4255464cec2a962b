/*
 * Reads one block of a file at the offset given by UploadInfo, wraps it in a PutPartRequest with
 * the upload id, key, part number and token, and posts it asynchronously as an octet-stream body.
 * PartUploadCallback handles the response, counts down the shared latch and reports through the
 * listener, so the listener must be an UploadResultHandler.
 */
package app.upload;

import com.brilatia.aegon.network.server.ServerUtils2;
import com.brilatia.aegon.post.upload.UploadInfo;
import com.brilatia.aegon.utils.AppLogger;
import com.brilatia.proto.nano.S3UploadProtos;
import com.google.protobuf.nano.MessageNano;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.CountDownLatch;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 上传任务
 */
public final class PartUploadTask implements Runnable {

    public OkHttpClient client;
    public UploadInfo info;
    public UploadManager.ResultListener listener;
    /**
     * Shared with the other parts and the completion waiter; it is counted down here when no block
     * could be read, otherwise by PartUploadCallback once the request ends.
     */
    public CountDownLatch latch;

    /**
     * 读取分段并发送
     */
    @Override
    public final void run() {
        if (info == null) return;
        final String filePath = info.getFilePath();
        final int blockSize = info.getBlockSize();
        final long offset = info.getOffset();
        final File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        byte[] data = new byte[blockSize];
        RandomAccessFile raf = null;
        try {
            //处理随机读写文件
            raf = new RandomAccessFile(file, "r");
            //设置当前位置
            raf.seek(offset);
            //读取字节
            int read = raf.read(data);
            //判断读取的字节长度与预期长度一样不
            if (read == -1) {
                // The offset is at or past the end of the file, so there is nothing to send.
                data = null;
            } else if (read != blockSize) {
                byte[] b = new byte[read];
                System.arraycopy(data, 0, b, 0, read);
                data = b;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            data = null;
        } catch (IOException e) {
            e.printStackTrace();
            data = null;
        } finally {
            //close读写流
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (data == null) {
            if (latch != null) latch.countDown();
            return;
        }
        final S3UploadProtos.PutPartRequest putPartRequest = new S3UploadProtos.PutPartRequest();
        putPartRequest.data = data;
        putPartRequest.uploadId = info.getUploadId();
        putPartRequest.key = info.getKey();
        putPartRequest.partNum = info.getPartNum();
        putPartRequest.token = info.getToken();
        // fileSize carries this block's length, not the length of the whole file.
        putPartRequest.fileSize = data.length;
        final byte[] body = MessageNano.toByteArray(putPartRequest);
        AppLogger.log();
        final Request.Builder builder = ServerUtils2.buildRequest(info.getPutPartUrl(), false);
        builder.post(RequestBody.create(ServerUtils2.OCTET_STREAM_MEDIA_TYPE, body));
        final Request request = builder.build();
        // 新请求
        client.newCall(request).enqueue(new PartUploadCallback(this));
    }
}
