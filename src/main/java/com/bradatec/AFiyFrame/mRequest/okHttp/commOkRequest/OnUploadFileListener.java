package com.bradatec.AFiyFrame.mRequest.okHttp.commOkRequest;

/**
 * Result of {@link Request_OK_UploadFile#uploadFile}, delivered on the main thread.
 */
public interface OnUploadFileListener<T> {
    /**
     * @param isSuccess whether the server accepted the file
     * @param data      the "results" object as T, null on failure
     * @param msg       the server's "errmsg" or a fixed failure text
     */
    void uploadFile(Request_OK_UploadFile<T> request, boolean isSuccess, T data, String msg);
}
