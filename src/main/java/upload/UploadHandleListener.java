/*
 * Upload callbacks: one for progress by file number, one when an upload starts.
 */
package upload;

public interface UploadHandleListener {

    void onProgress(int file_num);

    void onUploadStart(int requestKey);

}
