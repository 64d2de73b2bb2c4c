package com.renraro.unitedstatesmedicine.mine;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jaldabex.mycommonlibrary.bottombar.BottomBarLayout;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.MainActivity;
import com.renraro.unitedstatesmedicine.mine.activity.OutreachActivity;
import com.renraro.unitedstatesmedicine.mine.myview.ShareDialog5;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.renraro.unitedstatesmedicine.mine.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** What the user centre hands on: a shot of itself to the share sheet (and on to WeChat), the posters to the outreach pager. */
public class MineShareTest extends MineTestBase {

    @Test
    public void share_shootsTheUserCentreForTheShareSheet_andTheShareSucceeds() throws Exception {
        MainActivity main = userCentre();
        tap(main.findViewById(R.id.iv_setting_share));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog5);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.weixinghaoyou));
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void outreach_showsThePostersInThePager() throws Exception {
        MainActivity main = userCentre();
        tap(main.findViewById(R.id.ll_mine_team8));
        OutreachActivity posters = next(main, OutreachActivity.class);
        ViewPager pager = posters.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        laidOut(posters);
        assertTrue(pager.getChildCount() > 0);
        assertNotNull(pager.getChildAt(0).findViewById(R.id.image));
        // the pager opens on item 1, the second poster: that is the one shared ([share] line)
        assertTrue(shared(posters).contains("/img/post2.png"));
        // the arrows turn it: back to the first poster, then on to the second; each time the one shown is shared
        tap(posters.findViewById(R.id.iv_forword));
        assertEquals(0, pager.getCurrentItem());
        assertTrue(shared(posters).contains("/img/post1.png"));
        tap(posters.findViewById(R.id.iv_next));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(shared(posters).contains("/img/post2.png"));
        // a swipe on the last poster towards the next one turns to the first
        long t = android.os.SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, pager.getWidth() * 0.8f, y, 0));
        pager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, pager.getWidth() * 0.5f, y, 0));
        pager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, pager.getWidth() * 0.2f, y, 0));
        assertEquals(0, pager.getCurrentItem());
    }

    /** What 分享 hands on to WeChat (the [share] line). */
    private static String shared(OutreachActivity posters) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        java.io.PrintStream was = System.out;
        System.setOut(new java.io.PrintStream(out, true));
        try {
            tap(posters.findViewById(R.id.tv_share_pic));
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.weixinghaoyou));
        } finally {
            System.setOut(was);
        }
        return out.toString();
    }

    /** The mine tab of the main screen, once the signed-in user's figures have come. */
    private MainActivity userCentre() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        ((BottomBarLayout) main.findViewById(R.id.bottom_bar)).getBottomItem(4).performClick();
        View mine = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.vp_content)).getAdapter()).getItem(4).getView();
        TextView name = mine.findViewById(R.id.tv_user_name);
        waitFor(() -> "小美".equals(name.getText().toString()));
        settle();
        laidOut(main);
        return main;
    }
}
