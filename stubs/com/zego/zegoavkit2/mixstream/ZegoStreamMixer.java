// Stand-in for ZEGO's ZegoStreamMixer. Mixing runs on ZEGO's servers, which can't be reached from here: a mix
// request is taken (0) and then answered with an error and no outputs.
package com.zego.zegoavkit2.mixstream;

import android.os.Handler;
import android.os.Looper;

public class ZegoStreamMixer {

    private IZegoMixStreamExCallback mixStreamExCallback;

    public void setMixStreamExCallback(IZegoMixStreamExCallback callback) {
        mixStreamExCallback = callback;
    }

    public void setSoundLevelInMixStreamCallback(IZegoSoundLevelInMixStreamCallback callback) {
    }

    public int mixStreamEx(ZegoMixStreamConfig config, final String mixStreamID) {
        final IZegoMixStreamExCallback callback = mixStreamExCallback;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onMixStreamExConfigUpdate(150, mixStreamID, new ZegoMixStreamResultEx());
                }
            });
        }
        return 0;
    }
}
