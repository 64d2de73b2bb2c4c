/*
 * Application subclass that runs once per process. onCreate publishes the instance and the
 * application context through static fields, initializes LitePal and fills the emoji map. Callers
 * read the map through getFaceMap on _instance and use NUM and NUM_PAGE to split it into pages.
 */
package com.renraro.unitedstatesmedicine.base.app;

import android.app.Application;
import android.content.Context;

import com.renraro.unitedstatesmedicine.R;

import org.litepal.LitePal;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 应用入口：保存全局实例，初始化本地数据库和表情表
 */
public class MyApplication extends Application {
    /**
     * Set in onCreate, so these statics are null until the application has been created.
     */
    public static MyApplication _instance;
    private static Context context;

    /**
     * 表情：每页显示的表情个数（另加一个删除键）和页数
     */
    public static final int NUM = 20;
    public static int NUM_PAGE;

    // 表情文字 -> 图片，按插入顺序排列（表情页按此顺序显示）
    private Map<String, Integer> mFaceMap = new LinkedHashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        _instance = this;
        context = getApplicationContext();
        // 本地数据库（搜索记录、分类缓存等）
        LitePal.initialize(this);
        initFaceMap();
    }

    public static Context getContext() {
        return context;
    }

    public Map<String, Integer> getFaceMap() {
        return mFaceMap;
    }

    private void initFaceMap() {
        // names and faces are paired by index, so both arrays must keep the same length and the
        // same order.
        String[] names = {"[微笑]", "[撇嘴]", "[色]", "[发呆]", "[得意]", "[流泪]", "[害羞]", "[闭嘴]", "[睡]", "[大哭]",
                "[尴尬]", "[发怒]", "[调皮]", "[呲牙]", "[惊讶]", "[难过]", "[酷]", "[冷汗]", "[抓狂]", "[吐]",
                "[偷笑]", "[可爱]", "[白眼]", "[傲慢]"};
        int[] faces = {R.drawable.f000, R.drawable.f001, R.drawable.f002, R.drawable.f003, R.drawable.f004,
                R.drawable.f005, R.drawable.f006, R.drawable.f007, R.drawable.f008, R.drawable.f009,
                R.drawable.f010, R.drawable.f011, R.drawable.f012, R.drawable.f013, R.drawable.f014,
                R.drawable.f015, R.drawable.f016, R.drawable.f017, R.drawable.f018, R.drawable.f019,
                R.drawable.f020, R.drawable.f021, R.drawable.f022, R.drawable.f023};
        mFaceMap.clear();
        for (int i = 0; i < names.length; i++) {
            mFaceMap.put(names[i], faces[i]);
        }
        // Ceiling division: 24 faces with NUM 20 gives (24 + 19) / 20 = 2 pages, the second
        // holding 4.
        NUM_PAGE = (mFaceMap.size() + NUM - 1) / NUM;
    }
}
