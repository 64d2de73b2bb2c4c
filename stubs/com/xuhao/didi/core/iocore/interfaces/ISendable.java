// Stand-in for OkSocket's ISendable: a frame the client writes, as bytes.
package com.xuhao.didi.core.iocore.interfaces;

public interface ISendable {
    byte[] parse();
}
