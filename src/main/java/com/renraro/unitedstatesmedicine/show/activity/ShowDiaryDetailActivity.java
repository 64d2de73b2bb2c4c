/*
 * Shows one diary entry and its paged comments. A header view holds the diary text, pictures,
 * author, like count, and links to a hospital and a doctor; the list under it holds comments.
 * initView reads the diary id from the intent. loadData asks the presenter for the diary once per
 * refresh and for the current comment page on every call, and the presenter answers through the
 * IShowDiaryView callbacks below. favor_id, filled by getShowDiary, is the target of the like,
 * unlike and comment requests, and a successful comment resets paging and reloads everything.
 */
package com.renraro.unitedstatesmedicine.show.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity;
import com.renraro.unitedstatesmedicine.home.activity.HomeListDetailActivity2;
import com.renraro.unitedstatesmedicine.home.activity.PhysiscansDetailActivity;
import com.renraro.unitedstatesmedicine.mine.bean.ShowDiaryDetailBean;
import com.renraro.unitedstatesmedicine.show.adapter.ShowCommentAdapter;
import com.renraro.unitedstatesmedicine.show.adapter.ShowDiatoryAdapter;
import com.renraro.unitedstatesmedicine.show.bean.ShowCommentBean;
import com.renraro.unitedstatesmedicine.show.bean.ShowDiaryBean;
import com.renraro.unitedstatesmedicine.show.myview.PraiseView;
import com.renraro.unitedstatesmedicine.show.presenter.ShowDiaryPresenter;
import com.renraro.unitedstatesmedicine.show.view.IShowDiaryView;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.util.ArrayList;

/**
 * 晒一晒的日记详情
 */
public class ShowDiaryDetailActivity extends BaseRecyclerViewActivity<ShowDiaryPresenter>  implements IShowDiaryView, View.OnClickListener {
    //晒一晒Id
    private String code;
    /**
     * Inflated in initAdapter and added as the list header, so every diary view found in
     * initHeadView scrolls with the comments.
     */
    private View headView;
    private TextView tv_team, tv_team2, tv_team3;
    private TextView tv_user_name, tv_user_state, tv_user_sex, tv_user_age;
    private TextView tv_content2, tv_content3, tv_user_publish, tv_user_look, tv_team_date, tv_content, tv_commit;
    private RelativeLayout ll_team, ll_team2,ll_team3;
    private ImageView iv_favor, imageView;
    private LinearLayout ll_comment;
    private EditText et_name;
    private PraiseView iv_favors;
    private RecyclerView rv_id;
    private ShowDiatoryAdapter adapter;
    /**
     * Diary id as text, set by getShowDiary and sent with every like, unlike and comment-add
     * request.
     */
    private String favor_id;
    //点赞数
    private long favlor_count;
    /**
     * Last liked state reported by the presenter; it is written and read only inside getIsFavor.
     */
    private boolean isFravor;
    @Override
    protected ShowDiaryPresenter createPresenter() {
        return new ShowDiaryPresenter(this, this);
    }

    /**
     * The id goes under the "channelCode" extra, which initView reads back into code.
     */
    public static void actionStart(Context context, String code) {
        Intent intent = new Intent(context, ShowDiaryDetailActivity.class);
        intent.putExtra("channelCode", code);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("日记详情", 0, 0, 0, View.GONE, null, null);
        code = getIntent().getStringExtra("channelCode");
    }

    /**
     * True once the diary request has been sent. loadData clears it on refresh, so pull-to-refresh
     * fetches the diary again, while load-more only fetches the next comment page. isFirst2 keeps
     * getTokenError from opening the login screen more than once.
     */
    private boolean isFirst = false;
    private boolean isFirst2 = false;
    /**
     * Starting item list for the comment adapter; datas is the starting list for the picture
     * adapter in the header.
     */
    private ArrayList<ShowCommentBean> data = new ArrayList<>();
    private ArrayList<String> datas = new ArrayList<>();
    @Override
    public void initAdapter() {
        super.initAdapter();
        headView = LayoutInflater.from(this).inflate(R.layout.activity_show_diary_head, null, false);
        // The comment adapter is built here only if the base class has not already set one.
        if(mAdapter==null){
            mAdapter = new ShowCommentAdapter(this, this, data);
        }
        mAdapter.addHeaderView(headView);
        initHeadView(headView);
        // Closed by getShowCommentList, getIsFavor or either error callback, whichever runs first.
        showProgressDialog(this);
    }

    private void initHeadView(View view) {
        imageView = (ImageView) view.findViewById(R.id.iv_head);
        iv_favor = (ImageView) view.findViewById(R.id.iv_favor);
        tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
        tv_user_state = (TextView) view.findViewById(R.id.tv_user_state);
        tv_user_sex = (TextView) view.findViewById(R.id.tv_user_sex);
        tv_user_age = (TextView) view.findViewById(R.id.tv_user_age);

        tv_team = (TextView) view.findViewById(R.id.tv_team);
        tv_team2 = (TextView) view.findViewById(R.id.tv_team2);
        tv_team3= (TextView) view.findViewById(R.id.tv_team3);
        tv_content2 = (TextView) view.findViewById(R.id.tv_content2);
        tv_content3 = (TextView) view.findViewById(R.id.tv_content3);

        tv_user_publish = (TextView) view.findViewById(R.id.tv_user_publish);
        tv_user_look = (TextView) view.findViewById(R.id.tv_user_look);

        tv_team_date = (TextView) view.findViewById(R.id.tv_team_date);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_commit = (TextView) view.findViewById(R.id.tv_submit);

        ll_team = (RelativeLayout) view.findViewById(R.id.ll_team);
        ll_team2 = (RelativeLayout) view.findViewById(R.id.ll_team2);
        ll_team3= (RelativeLayout) view.findViewById(R.id.ll_team3);

        rv_id = (RecyclerView) view.findViewById(R.id.rv_id);
        ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
        //赞
        iv_favors = (PraiseView) view.findViewById(R.id.iv_favors);
        et_name = (EditText) view.findViewById(R.id.et_name);
        // Pictures get their own RecyclerView inside the header, separate from the comment list in
        // mAdapter.
        adapter = new ShowDiatoryAdapter(this, this, datas);
        rv_id.setLayoutManager(new LinearLayoutManager(this));
        rv_id.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        iv_favors.setOnClickListener(this);
        tv_content2.setOnClickListener(this);
        iv_favor.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        ll_team2.setOnClickListener(this);
        ll_team.setOnClickListener(this);
        ll_team3.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        super.loadData();
        // A refresh re-arms the one-time diary request below.
        if (isRefeshing) {
            isFirst = false;
        }

        if (!isFirst) {
            isFirst = true;
            mPresenter.getShowDiary(code);
        }
        // The page goes as text; for example, mPageNum 1 sends "1". getShowCommentList raises the
        // counter after each response.
        mPresenter.getShowCommentList(code, mPageNum + "");
    }

    /**
     * Reused one-element list that carries the type-2 footer row when load-more returns nothing.
     */
    private ArrayList<ShowCommentBean> no_more = new ArrayList<>();
    @Override
    public void getTokenError() {
        dismissProgressDialog();
        if (!isFirst2) {
            isFirst2 = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getQuestError(String msg) {
        dismissProgressDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(this, msg);
        }
        resetSwipe();
    }

    private String hos_id,doc_id;
    @Override
    public void getShowDiary(ShowDiaryBean bean) {
        if (bean != null) {
            favor_id = bean.getId()+"";
            //收藏次数
            favlor_count = bean.getGive_like();
            tv_content3.setText("("+bean.getGive_like()+"点赞)");
            tv_user_name.setText(bean.getUser_name());
            tv_user_state.setText(bean.getSex());
            tv_user_sex.setText(bean.getCity());
            tv_user_publish.setText("发布于" + bean.getAdd_time());
            tv_user_look.setText(bean.getClick() + "已看");
            tv_team_date.setText(bean.getTitle());
            tv_content.setText(bean.getContent());
            ArrayList<String> pic = bean.getPic();
            // The picture adapter is updated only when there is at least one picture; otherwise it
            // keeps its current list.
            if (pic != null && pic.size() > 0) {
                adapter.setNewData(pic);
                adapter.setPics(pic);
                adapter.setIsVideo(bean.getIs_video());
            }
            Glide.with(this).load(bean.getUser_pic()).into(imageView);
        }
    }

    @Override
    public void getShowDiaryDetail(ShowDiaryDetailBean bean) {
        if(bean!=null){
            tv_team.setText("共 "+bean.getNumber()+" 篇日志");
            tv_team2.setText(bean.getHospital());
            tv_team3.setText(bean.getDoc());
            // hos_id and doc_id stay null until this callback runs, and onClick ignores taps on
            // the hospital or doctor row until then.
            hos_id = bean.getHod_id()+"";
            doc_id = bean.getDoc_id()+"";
        }
    }

    @Override
    public void getShowCommentList(ArrayList<ShowCommentBean> datas) {
        // On refresh, an empty or null page leaves the current comments in place.
        if (isRefeshing) {
            if (datas != null && datas.size() > 0) {
                mAdapter.setNewData(datas);
            }
        }
        if (isLoadMoreing) {
            if(datas!=null && datas.size()>0){
                mAdapter.addData(datas);
            }else{
                ShowCommentBean bean = new ShowCommentBean();
                bean.setType(2);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(bean);
                mAdapter.addData(no_more);
                refreshLayout.setEnableLoadmore(false);
            }
        }
        // The page counter moves forward after every response, including an empty one.
        mPageNum ++;
        resetSwipe();
        dismissProgressDialog();
    }

    @Override
    public void getFavorSucc(boolean isSucc) {
        // On success the heart is forced to checked and the count rises, for example from 12 to
        // 13, giving "(13点赞)". On failure the heart is unchecked and the unchanged count is shown
        // again.
        if (isSucc) {
            if(!iv_favors.isChecked()){
                iv_favors.setChecked(true);
            }
            favlor_count +=1;
            tv_content3.setText("("+favlor_count +"点赞)");
        } else {
            if(iv_favors.isChecked()){
                iv_favors.setChecked(false);
            }
            tv_content3.setText("("+favlor_count +"点赞)");
        }
    }
    @Override
    public void getIsFavor(boolean isFravor){
        this.isFravor = isFravor;
        if(this.isFravor){
            iv_favors.setChecked(true);
        }else{
            iv_favors.setChecked(false);
        }
        dismissProgressDialog();
    }

    @Override
    public void getFavorCancelSucc(boolean isSucc) {
        // Mirrors getFavorSucc. On success the heart is unchecked and the count drops by one; on
        // failure the heart is checked again and the count is left alone.
        if (isSucc) {
            if(iv_favors.isChecked()){
                iv_favors.setChecked(false);
            }
            favlor_count -=1;
            tv_content3.setText("("+favlor_count +"点赞)");
        } else {
            if(!iv_favors.isChecked()){
                iv_favors.setChecked(true);
            }
            tv_content3.setText("("+favlor_count +"点赞)");
        }
    }

    @Override
    public void getCommentAdd(boolean isSucc) {
        // After a successful comment: hide the input box, switch to refresh mode on page 1, clear
        // the text, and reload. Because refresh resets isFirst, the diary is fetched again as
        // well.
        if(isSucc){
            ll_comment.setVisibility(View.GONE);
            isRefeshing = true;
            mPageNum = 1;
            et_name.setText("");
            loadData();
        }else{
            Toast.makeText(this,"评论失败!",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_content2:
            case R.id.iv_favor:
                // Both the comment text and its icon toggle the comment input box.
                if(ll_comment.getVisibility()==View.VISIBLE){
                    ll_comment.setVisibility(View.GONE);
                }else{
                    ll_comment.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_submit:
                // Blank input shows a prompt, and no request is sent.
                if(TextUtils.isEmpty(et_name.getText().toString())){
                    showToasts(this,"请输入评论的内容");
                    return;
                }
                mPresenter.getShowCommentAdd(favor_id,et_name.getText().toString());
                break;
            //点赞
            case R.id.iv_favors:
                // The heart's checked state at click time picks the request: checked sends a like,
                // unchecked sends a cancel. The callbacks then set the checked state to match the
                // server result.
                if(iv_favors.isChecked()){
                    mPresenter.getShowFavor(favor_id);
                }else{
                    mPresenter.getShowFavorCancel(favor_id);
                }
                break;
            // The article-count row just closes this screen.
            case R.id.ll_team:
                finish();
                break;
            case R.id.ll_team2:
                // The hospital link opens only after getShowDiaryDetail has supplied hos_id.
                if(!TextUtils.isEmpty(hos_id)){
                    HomeListDetailActivity2.actionStart(this,hos_id);
                }
                break;
            case R.id.ll_team3:
                if(!TextUtils.isEmpty(doc_id)){
                    PhysiscansDetailActivity.actionStart(this,doc_id);
                }
                break;
        }
    }
}
