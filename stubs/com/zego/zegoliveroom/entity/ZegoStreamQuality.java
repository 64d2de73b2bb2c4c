// Stand-in for ZEGO's ZegoStreamQuality: a stream's measured quality.
package com.zego.zegoliveroom.entity;

public class ZegoStreamQuality {
    public int quality;
    public double videoFPS;
    public double videoBitrate;
    public int rtt;
    public int pktLostRate;
}
