package com.renraro.unitedstatesmedicine.home.myview;

import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart1;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart2;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart3;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart6;

/**
 * 首页各种点击事件
 */

public interface IHomeClickEvent {

    /**
     * 第一部分的点击事件
     */
    void clickPart1(HomeBeanPart1 beanPart1);

    /**
     * 第二部分的点击事件
     */
    void clickPart2(HomeBeanPart2 beanPart2);

    /**
     * 第二部分的点击事件2
     */
    void clickPart22(HomeBeanPart2 beanPart2);

    /**
     * 第三部分的点击事件
     */
    void clickPart3(HomeBeanPart3 beanPart3, int status);

    /**
     * 第6部分的点击事件
     */
    void clickPart6(HomeBeanPart6 beanPart6);
}
