package com.renraro.unitedstatesmedicine.mine.view;

import com.renraro.unitedstatesmedicine.mine.bean.BillOrderListBean;

/**
 * Every action except viewing logistics also passes the item's list position. RefuseOrder also
 * takes a total string.
 */
public interface BillClickEvent {

    /**
     * 删除
     *
     * @param code
     */
    public void deleOrder(String code, BillOrderListBean beas, int position);

    /**
     * 取消订单
     *
     * @param beas
     */
    public void CancelOrder(BillOrderListBean beas, int position);

    /**
     * 拒退货
     *
     * @param beas
     */
    public void RefuseOrder(String total, BillOrderListBean beas, int position);


    /**
     * 查看物流
     *
     * @param beas
     */
    public void LookOrderLogistics(BillOrderListBean beas);


    /**
     * 查看评论
     *
     * @param beas
     */
    public void LookComment(BillOrderListBean beas,int postion);

}
