// Stand-in for ZEGO's ZegoRoomMessage: a text message sent to everyone in the room.
package com.zego.zegoliveroom.entity;

public class ZegoRoomMessage {
    public String content;
}
