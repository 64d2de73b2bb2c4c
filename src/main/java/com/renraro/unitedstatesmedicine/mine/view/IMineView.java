package com.renraro.unitedstatesmedicine.mine.view;

import com.renraro.unitedstatesmedicine.mine.bean.OrderRemind;
import com.renraro.unitedstatesmedicine.mine.bean.PostsListBean;
import com.renraro.unitedstatesmedicine.mine.bean.UserBean;

import java.util.ArrayList;

/**
 * Profile view. getUserQQ takes the user's fields one by one, with sex as a boolean and userId as
 * a long. getUser takes the full UserBean instead.
 */
public interface IMineView {
    /**
     * 用户成功
     * @param flag
     * @param msg
     */
    public void getUserSucc(boolean flag,String msg);
    /**
     * 用户qq
     * @param nickName
     * @param avatar
     * @param sex
     * @param level
     * @param userId
     * @param type
     * @param isViP
     */
    public void getUserQQ(String nickName, String avatar, boolean sex, int level, long userId,int type, boolean isViP);
    /**
     * 获取留言mine
     * @param list
     */
    public void getList(ArrayList<PostsListBean> list);

    /**
     * 弹窗结果
     * @param remind
     */
    public void getOrder(OrderRemind remind);


    /**
     * 用户
     * @param user
     */
    public void getUser(UserBean user);



    /**
     * 错误
     * @param msg
     */
    public void getQuestError(String msg);

    /**
     * 登录错误
     */
    public void getTokenError();

}
