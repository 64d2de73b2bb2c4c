/*
 * Contract for a media player that plays a URL, pauses, seeks in milliseconds and releases itself,
 * reporting state, position and completion to registered callbacks.
 */
package com.renraro.unitedstatesmedicine.mine.player;

public interface IPlayback {

    public void registerCallback(Callback callback);

    public void unregisterCallback(Callback callback);

    public void removeCallbacks();

    public boolean play();

    public boolean play(String url);

    public boolean pause();

    public boolean isPlaying();


    public boolean seekTo(int msec);

    public void releasePlayer();

    int getDuration();

    int getProgress();

    interface Callback {
        void onPlayStatusChanged(PlayState status);


        void onPosition(int position);

        void onComplete(PlayState state);
    }
}
