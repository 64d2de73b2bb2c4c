// Stand-in for ZEGO's ZegoSoundLevelInMixStreamInfo: one input's sound level in a mix.
package com.zego.zegoavkit2.mixstream;

public class ZegoSoundLevelInMixStreamInfo {
    public long soundLevelID;
    public int soundLevel;
}
