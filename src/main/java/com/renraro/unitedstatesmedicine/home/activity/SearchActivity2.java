/*
 * A plain search screen with an input field and a confirm text. Both the confirm tap and the
 * keyboard search action only hide the soft keyboard, and this class sends no request from them. A
 * SearchPresenter2 is created for it through createPresenter.
 */
package com.renraro.unitedstatesmedicine.home.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.home.bean.ProjectBean;
import com.renraro.unitedstatesmedicine.home.presenter.SearchPresenter2;
import com.renraro.unitedstatesmedicine.home.view.ISearchView2;
import com.jaldabex.mycommonlibrary.utils.KeyboardUtils;

import java.util.ArrayList;

/**
 * @describe 搜索页面
 */
public class SearchActivity2 extends BaseActivity<SearchPresenter2> implements ISearchView2 {


    public TextView textView;
    public EditText tv_input_search_content;

    private int id = 0;

    @Override
    protected SearchPresenter2 createPresenter() {
        return new SearchPresenter2(this, this);
    }

    /**
     * 页面跳转
     *
     * @param context 上下文对象
     */
    public static void actionStart(Context context) {
        // Starts the screen with no extras, so it opens with an empty search field.
        context.startActivity(new Intent(context, SearchActivity2.class));
    }


    @Override
    public void initView() {
        setTranslucentStatus(true);//状态栏颜色设置为透明
        super.initView();
        setTitle2("搜索", 0, 0, 0, View.GONE, null, null);//设置标题
        tv_input_search_content = (EditText) findViewById(R.id.tv_input_search_content);
        textView = (TextView) findViewById(R.id.tv_sure_search);
    }

    @Override
    public void initListener() {
        super.initListener();
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only hides the keyboard; nothing is posted or requested here.
                KeyboardUtils.hideSoftInput(SearchActivity2.this);
            }
        });
        tv_input_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action is consumed with true. Other IME actions return false so the
                // editor handles them as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(SearchActivity2.this);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }


    @Override
    public void getQuestError(String error) {

    }

    @Override
    public void getTokenError() {

    }

    @Override
    public void getList(ArrayList<ProjectBean> data) {
    }

    @Override
    protected int provideContentViewId() {
        // The layout supplies the tv_input_search_content and tv_sure_search views that initView
        // looks up.
        return R.layout.activity_search_layout2;
    }

}
