// Stand-in for ZEGO's IZegoRoomMessageCallback: the answer to sendRoomMessage.
package com.zego.zegoliveroom.callback.im;

public interface IZegoRoomMessageCallback {
    void onSendRoomMessage(int errorCode, String roomID, long messageID);
}
