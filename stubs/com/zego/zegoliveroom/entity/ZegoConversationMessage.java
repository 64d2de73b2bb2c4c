// Stand-in for ZEGO's ZegoConversationMessage: a conversation message.
package com.zego.zegoliveroom.entity;

public class ZegoConversationMessage {
}
