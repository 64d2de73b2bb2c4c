/*
 * Callback that receives upload progress as bytes sent so far and the total byte count.
 */
package com.renraro.unitedstatesmedicine.mine.myview;

public interface UploadProgressListener {
    void onProgress(long currentBytes, long totalBytes);
}
