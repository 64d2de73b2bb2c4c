/*
 * View callbacks for a detail screen. They deliver the main bean, a list of entries and picture
 * strings. getNumber passes an int count and a long diary count, and three attention callbacks
 * report follow-state results.
 */
package com.renraro.unitedstatesmedicine.show.view;

import com.renraro.unitedstatesmedicine.show.bean.SHowDetailBean;
import com.renraro.unitedstatesmedicine.show.bean.SHowDetailListBean;

import java.util.ArrayList;

public interface IShowDetailView {
   void getQuestError(String error);

   void getTokenError();

   void getShowBean(SHowDetailBean showBean);


   void getShowBeanList(ArrayList<SHowDetailListBean> data);

   void getNumber(int number, long diary_number);

   void getPic(ArrayList<String> picData);


   void getAttentionSucc(boolean is);

   void getAttentionCancelSucc(boolean is);

   void getAttention(boolean is);
}
