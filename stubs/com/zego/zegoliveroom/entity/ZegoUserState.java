// Stand-in for ZEGO's ZegoUserState: a room member's change (updateFlag 1 joined, 2 left).
package com.zego.zegoliveroom.entity;

public class ZegoUserState {
    public String userID;
    public String userName;
    public int updateFlag;
}
