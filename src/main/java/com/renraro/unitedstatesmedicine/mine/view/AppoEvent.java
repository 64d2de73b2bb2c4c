package com.renraro.unitedstatesmedicine.mine.view;

import com.renraro.unitedstatesmedicine.mine.bean.OppoListBean;

/**
 * Cancel, pay, comment and delete pass the item's list position along with the bean; call and skip
 * do not.
 */
public interface AppoEvent {
    /**
     * 根据状态去拨打电话
     *
     * @param status
     */
    public void getCall(String status);

    /**
     * 根据条目跳转
     *
     * @param bean
     */
    public void getSkip(OppoListBean bean);

    /**
     * 根据条目取消
     *
     * @param bean
     */
    public void getCancel(OppoListBean bean, int position);

    /**
     * 根据条目支付
     *
     * @param bean
     */
    public void getPay(OppoListBean bean, int position);

    /**
     * 根据条目评论
     *
     * @param bean
     */
    public void getComment(OppoListBean bean, int position);

    /**
     * 根据条目删除
     *
     * @param bean
     */
    public void getDelete(OppoListBean bean, int position);
}
