// Stand-in for ZEGO's IZegoMixStreamExCallback: the answer to mixStreamEx.
package com.zego.zegoavkit2.mixstream;

public interface IZegoMixStreamExCallback {
    void onMixStreamExConfigUpdate(int errorCode, String mixStreamID, ZegoMixStreamResultEx resultEx);
}
