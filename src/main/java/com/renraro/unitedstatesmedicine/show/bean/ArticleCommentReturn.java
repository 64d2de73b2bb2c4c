/*
 * Response wrapper holding a result code, an info message and a list of ArticleCommentBean.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ArticleCommentReturn implements Serializable {

    private int result;
    private String info;
    private ArrayList<ArticleCommentBean> article;
    public int getResult() {
        return result;
    }
    public String getInfo() {
        return info;
    }
    /**
     * Returns the field named article, which is null if it was never set.
     */
    public ArrayList<ArticleCommentBean> getList(){
        return article;
    }
}
