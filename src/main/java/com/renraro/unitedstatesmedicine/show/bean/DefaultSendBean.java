/*
 * Subclasses fill the protected content. parse is final, so every frame keeps the same layout.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * 发往长连接的一帧：4字节包体长度（大端）+ content的utf-8字节
 */
public class DefaultSendBean implements ISendable {
    protected String content = "";

    @Override
    public final byte[] parse() {
        byte[] body = content.getBytes(Charset.forName("utf-8"));
        ByteBuffer bb = ByteBuffer.allocate(4 + body.length);
        bb.order(ByteOrder.BIG_ENDIAN);
        // The length counts bytes, not characters: content 规格 is 6 UTF-8 bytes, so the frame is 10
        // bytes starting 00 00 00 06.
        bb.putInt(body.length);
        bb.put(body);
        return bb.array();
    }
}
