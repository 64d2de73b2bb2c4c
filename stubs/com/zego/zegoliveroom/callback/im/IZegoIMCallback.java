// Stand-in for ZEGO's IZegoIMCallback: messages and member changes of the room.
package com.zego.zegoliveroom.callback.im;

import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

public interface IZegoIMCallback {
    void onUserUpdate(ZegoUserState[] listUser, int updateType);

    void onRecvRoomMessage(String roomID, ZegoRoomMessage[] listMsg);

    void onRecvConversationMessage(String roomID, String conversationID, ZegoConversationMessage message);

    void onRecvBigRoomMessage(String roomID, ZegoBigRoomMessage[] listMsg);

    void onUpdateOnlineCount(String roomID, int onlineCount);
}
