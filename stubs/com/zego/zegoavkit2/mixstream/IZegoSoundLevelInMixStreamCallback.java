// Stand-in for ZEGO's IZegoSoundLevelInMixStreamCallback: sound levels inside a mix.
package com.zego.zegoavkit2.mixstream;

import java.util.ArrayList;

public interface IZegoSoundLevelInMixStreamCallback {
    void onSoundLevelInMixStream(ArrayList<ZegoSoundLevelInMixStreamInfo> soundLevelList);
}
