/*
 * Promotion list screen built on BaseRecyclerViewActivity, with YmCuxiaoListAdapter over a local
 * list of CuxiaoBean items. initData seeds that list with one FOOT-type item and hands it to the
 * adapter. The activity is wired to YmZiXunLisPresenter through the IZiXunView callbacks.
 */
package com.renraro.unitedstatesmedicine.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity;
import com.renraro.unitedstatesmedicine.home.adapter.YmCuxiaoListAdapter;
import com.renraro.unitedstatesmedicine.home.bean.CuxiaoBean;
import com.renraro.unitedstatesmedicine.home.bean.ZixunBean;
import com.renraro.unitedstatesmedicine.home.presenter.YmZiXunLisPresenter;
import com.renraro.unitedstatesmedicine.home.view.IZiXunView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;

import java.util.ArrayList;

public class CuxiaoListActivity extends BaseRecyclerViewActivity<YmZiXunLisPresenter> implements IZiXunView
{
    private ArrayList<CuxiaoBean> data = new ArrayList<>();
    private int current = 0;

    @Override
    protected YmZiXunLisPresenter createPresenter()
    {
        return new YmZiXunLisPresenter(this, this);
    }

    public static void actionStart(Context context)
    {
        Intent intent = new Intent(context, CuxiaoListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView()
    {
        super.initView();
        setTitle("优惠促销", 0, 0, 0, View.GONE, null, null);
    }

    @Override
    public void initAdapter()
    {
        super.initAdapter();
        // Created only when super.initAdapter left mAdapter null, so an adapter already set by the
        // base class is kept.
        if (mAdapter == null)
        {
            mAdapter = new YmCuxiaoListAdapter(this, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        // Set before super.onCreate so the base setup sees the flag.
        isWhite = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData()
    {
        super.initData();
        // Adds a single footer-type row; each call appends another one to the same list, which the
        // adapter then shows in full.
        CuxiaoBean zixunBean2 = new CuxiaoBean();
        zixunBean2.setItem_type(CuxiaoBean.FOOT);
        data.add(zixunBean2);
        mAdapter.setNewData(data);
    }


    @Override
    public void initListener()
    {
        super.initListener();
        // Replaces the inherited listener field with one bound to this activity.
        listener = new NoDoubleClickListener(this);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
            {
                view.getId();
            }
        });
    }

    @Override
    public void onCheckDoubleClick(View v)
    {
        super.onCheckDoubleClick(v);
        v.getId();
    }

    @Override
    public void getQuestError(String error)
    {

    }

    @Override
    public void getTokenError()
    {

    }

    @Override
    public void getDetail(ArrayList<ZixunBean> homeZixunBeans, String msg)
    {

    }

    @Override
    public void delete(boolean done)
    {
        
    }
}
