// Stand-in for OkSocket's OriginalData: a frame read from the server.
package com.xuhao.didi.core.pojo;

public class OriginalData {
    private byte[] bodyBytes;

    public byte[] getBodyBytes() {
        return bodyBytes;
    }
}
