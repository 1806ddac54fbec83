/*
 * Stand-in for top.zibin.luban.OnCompressListener of the Luban image compressor, which no registry
 * this build can reach serves. Called on the main thread.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
