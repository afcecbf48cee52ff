// Stand-in for Luban, written for this project (not the real library): the progress of a
// launch(), on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
