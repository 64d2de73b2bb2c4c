// Stand-in for ZEGO's ZegoMixStreamResultEx: the outputs of a mix request.
package com.zego.zegoavkit2.mixstream;

import java.util.ArrayList;

public class ZegoMixStreamResultEx {
    public ArrayList<ZegoMixStreamOutputResult> outputList = new ArrayList<>();
}
