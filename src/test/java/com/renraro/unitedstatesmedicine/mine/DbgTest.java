package com.renraro.unitedstatesmedicine.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.renraro.unitedstatesmedicine.AppTestBase;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.activity.AboutActivity;
import org.junit.Test;
import static com.renraro.unitedstatesmedicine.mine.Ui.*;

public class DbgTest extends AppTestBase {
    @Test
    public void dbg() throws Exception {
        signIn();
        AboutActivity about = open(AboutActivity.class);
        settle();
        RecyclerView rv = about.findViewById(R.id.swipe_target);
        View d = laidOut(about);
        System.out.println("DBG count=" + rv.getAdapter().getItemCount() + " children=" + rv.getChildCount() + " h=" + rv.getHeight() + " w=" + rv.getWidth() + " parent=" + rv.getParent().getClass() + " ph=" + ((View) rv.getParent()).getHeight());
        System.out.println("DBG texts=" + texts(about));
        dump(d, "");
    }
    static void dump(View v, String ind) {
        System.out.println("DBG " + ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }
}
