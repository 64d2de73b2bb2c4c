// Stand-in for ZEGO's ZegoMixStreamConfig: the inputs, outputs and format of a stream mix.
package com.zego.zegoavkit2.mixstream;

public class ZegoMixStreamConfig {
    public ZegoMixStreamInfo[] inputStreamList;
    public ZegoMixStreamOutput[] outputList;
    public int outputFps;
    public int outputBitrate;
    public int outputAudioBitrate;
    public int outputWidth;
    public int outputHeight;
    public int channels;
    public boolean withSoundLevel;
    public int outputBackgroundColor;
}
