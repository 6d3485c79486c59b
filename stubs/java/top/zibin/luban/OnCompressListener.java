// Stand-in for the Luban image compression library (top.zibin:Luban 1.x), not served by any
// registry: the progress of one compression.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
