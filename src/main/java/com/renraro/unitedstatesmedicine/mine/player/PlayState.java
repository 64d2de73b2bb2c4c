/*
 * Player states that IPlayback callbacks report, from INIT to ERROR.
 */
package com.renraro.unitedstatesmedicine.mine.player;

public enum PlayState {
    INIT, PREPARE, PLAYING, PAUSE, COMPLETE,ERROR;
}
