// Stand-in for Tiny's FileBatchCallback: the compressed files' paths, or isSuccess false.
package com.zxy.tiny.callback;

public interface FileBatchCallback {
    void callback(boolean isSuccess, String[] outfile);
}
