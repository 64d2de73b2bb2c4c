package com.renraro.unitedstatesmedicine.mine.view;

/**
 * Address item callbacks take untyped objects; only onEdit receives a position.
 */
public interface ClickEventInterface {
    /**
     * 编辑地址
     * @param obj
     */
    public void onEditAddress(Object obj);
    /**
     * 编辑
     * @param obj
     */
    public void onEdit(Object obj,int position);



    /**
     * 删除
     * @param obj
     */
    public void onDelete(Object obj);
}
