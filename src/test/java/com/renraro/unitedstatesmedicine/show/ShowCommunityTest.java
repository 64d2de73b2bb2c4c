package com.renraro.unitedstatesmedicine.show;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.MainActivity;
import com.renraro.unitedstatesmedicine.show.fragment.ShowFragment;
import com.renraro.unitedstatesmedicine.show.fragment.ShowListFragment2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;

/** The community tab: its classic tabs, the posts list with refresh and load more, articles, search, fans, reminds. */
public class ShowCommunityTest extends ShowTestBase {

    private static MainActivity openCommunityTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("index_activity", 2);
        return open(MainActivity.class, intent);
    }

    private static <F extends Fragment> F page(MainActivity a, Class<F> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShowFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(c)) return type.cast(c);
                }
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @Test
    public void postsTab_listsServersPosts_loadsMoreAndRefreshes() throws Exception {
        signIn();
        // 十二条更多的秀，一页十条
        for (int i = 0; i < 12; i++) {
            JsonObject p = row("posts", 2).deepCopy();
            p.addProperty("id", 10 + i);
            p.addProperty("content", "打卡第" + (i + 1) + "天");
            p.add("likes", new com.google.gson.JsonArray());
            p.addProperty("give_like", 0);
            p.addProperty("click", 12 - i);
            table("posts").add(p);
        }
        MainActivity a = openCommunityTab();
        waitForText(a, "女王秀");
        waitForText(a, "变美攻略");
        View posts = page(a, ShowListFragment2.class).getView();
        waitForRow(posts, R.id.swipe_target, "双眼皮术后第七天，恢复得不错");
        assertFalse(text(list(posts, R.id.swipe_target)).contains("打卡第12天"));

        scrollUntilShown(posts, R.id.swipe_target, "打卡第12天");

        JsonObject p = row("posts", 1).deepCopy();
        p.addProperty("id", 99);
        p.addProperty("content", "刚发的新秀");
        p.addProperty("give_like", 9);
        table("posts").add(p);
        list(posts, R.id.swipe_target).scrollToPosition(0);
        settle();
        pull(in(posts, R.id.refreshLayout), 400);
        waitForRow(posts, R.id.swipe_target, "刚发的新秀");
    }
}
