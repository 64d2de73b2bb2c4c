/*
 * A Parcelable carrier of login details: user id, nickname, avatar, signature, app id and account
 * type, passed between Android components inside a Parcel.
 */
package com.renraro.unitedstatesmedicine.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel order is userID, userName, userAvatar, accType, userSig, sdkAppID, and the reader and writer must
 * stay in step.
 */
public class LoginInfo implements Parcelable {
    //用户id
    public String userID;
    //用户昵称
    public String userName;
    //用户头像
    public String userAvatar;
    //用户签名
    public String userSig;

    /**
     * Held as a long, but the full constructor takes an int and widens it.
     */
    public long sdkAppID;    //AppID
    public String accType;   //AccType

    public LoginInfo(){

    }

    /**
     * The argument order differs from the parcel order, and sdKAppID is widened from int to long.
     */
    public LoginInfo(int sdKAppID , String accType, String userID, String userName, String userAvatar, String userSig){
        this.sdkAppID=sdKAppID;
        this.accType=accType;
        this.userID=userID;
        this.userName=userName;
        this.userAvatar=userAvatar;
        this.userSig=userSig;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected LoginInfo(Parcel in) {
        userID = in.readString();
        userName = in.readString();
        userAvatar = in.readString();
        accType = in.readString();
        userSig = in.readString();
        sdkAppID = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userID);
        dest.writeString(userName);
        dest.writeString(userAvatar);
        dest.writeString(accType);
        dest.writeString(userSig);
        dest.writeLong(sdkAppID);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor and
     * to allocate typed arrays.
     */
    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel in) {
            return new LoginInfo(in);
        }

        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };
}
