package com.renraro.unitedstatesmedicine.mine.player;

/**
 * 多媒体播放控制类
 */
public class MediaPlayController {

}
