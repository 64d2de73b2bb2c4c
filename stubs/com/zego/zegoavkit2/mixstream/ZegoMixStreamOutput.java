// Stand-in for ZEGO's ZegoMixStreamOutput: where a mix is published (a stream id or a URL).
package com.zego.zegoavkit2.mixstream;

public class ZegoMixStreamOutput {
    public boolean isUrl;
    public String target;
}
