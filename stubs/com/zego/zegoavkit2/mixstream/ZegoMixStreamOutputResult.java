// Stand-in for ZEGO's ZegoMixStreamOutputResult: a published mix and its play URLs.
package com.zego.zegoavkit2.mixstream;

import java.util.ArrayList;

public class ZegoMixStreamOutputResult {
    public String streamID = "";
    public ArrayList<String> rtmpList = new ArrayList<>();
    public ArrayList<String> flvList = new ArrayList<>();
    public ArrayList<String> hlsList = new ArrayList<>();
}
