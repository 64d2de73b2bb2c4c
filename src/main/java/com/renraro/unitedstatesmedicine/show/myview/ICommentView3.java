/*
 * Two callbacks, copyTxt and copyComment, each taking an AddressBean.
 */
package com.renraro.unitedstatesmedicine.show.myview;

import com.renraro.unitedstatesmedicine.show.bean.AddressBean;

public interface ICommentView3 {
    void copyTxt(AddressBean addressBean);
    void copyComment(AddressBean addressBean);
}
