package com.renraro.unitedstatesmedicine.show;

import android.support.v7.widget.RecyclerView;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.show.activity.ShowArticleDetailActivity2;
import org.junit.Test;

public class ShowDebugTest extends ShowTestBase {
    @Test
    public void dbg() throws Exception {
        signIn();
        ShowArticleDetailActivity2 a = open(ShowArticleDetailActivity2.class, "1");
        for (int i = 0; i < 10; i++) settle();
        RecyclerView rv = a.findViewById(R.id.rv_comment);
        System.out.println("DBG rv " + rv.getWidth() + "x" + rv.getHeight() + " items=" + rv.getAdapter().getItemCount() + " children=" + rv.getChildCount() + " vis=" + rv.isShown());
        android.view.View p = rv;
        while (p.getParent() instanceof android.view.View) { p = (android.view.View) p.getParent(); System.out.println("DBG  parent " + p.getClass().getSimpleName() + " " + p.getWidth() + "x" + p.getHeight() + " vis=" + p.getVisibility()); }
    }
}
