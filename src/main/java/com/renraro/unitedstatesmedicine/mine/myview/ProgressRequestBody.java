/*
 * Decorates an OkHttp request body: writeTo routes the wrapped body's bytes through a counting
 * sink, which adds each chunk to a running total and reports it with the total length after
 * passing the chunk on.
 */
package com.renraro.unitedstatesmedicine.mine.myview;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 包装一个RequestBody，写出时把已写字节数和总字节数报给UploadProgressListener
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody requestBody;
    private final UploadProgressListener progressListener;

    public ProgressRequestBody(RequestBody requestBody, UploadProgressListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each writeTo wraps a new counting sink, so a repeated write counts from zero again.
        BufferedSink bufferedSink = Okio.buffer(new CountingSink(sink));
        requestBody.writeTo(bufferedSink);
        // 必须flush，否则最后一部分数据可能不会写出
        bufferedSink.flush();
    }

    private final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0L;
        /**
         * -1 until the first write, then fetched once and cached.
         */
        private long contentLength = -1L;

        CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            if (contentLength < 0) {
                // Calls the outer body's contentLength, which is -1 when the wrapped body's size
                // is unknown.
                contentLength = contentLength();
            }
            bytesWritten += byteCount;
            // The listener is optional; with null, bytes are still counted.
            if (progressListener != null) {
                progressListener.onProgress(bytesWritten, contentLength);
            }
        }
    }
}
