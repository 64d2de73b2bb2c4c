// Stand-in for ZEGO's ZegoUserState: a room member's change.
package com.zego.zegoliveroom.entity;

public class ZegoUserState {
}
