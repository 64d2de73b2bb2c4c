/*
 * Runs a withdrawal screen that sends account balance to a bank card, WeChat or Alipay. On each
 * resume it asks the presenter for withdrawal data, and the presenter reports back through
 * getMoney (balance, minimum, fee percent, notice) and getList (cards, WeChat and Alipay
 * accounts). A text watcher on the amount field shows the expected fee and balance warnings as the
 * user types. The three pay tabs set the shared `type` and the visible account panel. The confirm
 * button validates the amount against `min` and `money`, then passes the fields to the presenter's
 * showRemindDialog.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.mine.bean.BankListBean;
import com.renraro.unitedstatesmedicine.mine.bean.BankWxBean;
import com.renraro.unitedstatesmedicine.mine.myview.CardDialog;
import com.renraro.unitedstatesmedicine.mine.myview.CardEvent;
import com.renraro.unitedstatesmedicine.mine.presenter.DrawCashPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IDrawCashView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.utils.DateUtils;

import java.util.ArrayList;

/**
 * Implements IDrawCashView for presenter callbacks, OnCheckDoubleClick so debounced clicks from
 * NoDoubleClickListener land in onCheckDoubleClick, and CardEvent so the card dialog can ask to
 * add a card through click().
 */
public class DrawCashActivity extends BaseActivity<DrawCashPresenter> implements IDrawCashView, OnCheckDoubleClick, CardEvent {

    private RelativeLayout rl_card,rl_delete;

    private LinearLayout rl_card2,rl_card3;


    private EditText et_name,et_name2,et_name3,et_name4;

    /**
     * Both are kept after the dialog is opened so that getList can push a fresh card list into a
     * dialog that is still showing.
     */
    private CardDialog.Builder builder;
    private CardDialog dialog;


    /**
     * Both stay 0 until getMoney runs, so the watcher and the confirm checks compare against zero
     * before the data arrives.
     */
    private double money;
    private double min;

    /**
     * Starts empty and is replaced only by a non-empty list from getList; it is handed to
     * CardDialog together with the selected index po.
     */
    private ArrayList<BankListBean> list=new ArrayList<>();

    @Override
    protected DrawCashPresenter createPresenter() {
        return new DrawCashPresenter(this,this);
    }

    public static void actionStart(Context context) {
        Intent intent1 = new Intent(context, DrawCashActivity.class);
        context.startActivity(intent1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from BankAddActivity requests the cards and balance
        // again.
        mPresenter.getUserwithDraw();

    }

    private TextView tv_card_name,tv_content,tv_remind,tv_remind2,tv_card_name21,tv_account21;

    private TextView tv_pay2,tv_pay3,tv_pay4,tv_yuan3,tv_account,tv_account2;

    /**
     * Fee percent kept as text; the default "0" lets the watcher call parseDouble before getMoney
     * has supplied a value.
     */
    private String pencent="0";
    @Override
    public void initView() {
        super.initView();
        setTitle("提现",0,0,0,View.GONE,null,null);

        rl_delete=findViewById(R.id.rl_delete);



        rl_card=findViewById(R.id.rl_card);
        rl_card2=findViewById(R.id.rl_card2);
        rl_card3=findViewById(R.id.rl_card3);

        et_name=findViewById(R.id.et_name);
        et_name2=findViewById(R.id.et_name2);
        et_name3=findViewById(R.id.et_name3);
        et_name4=findViewById(R.id.et_name4);

        tv_card_name=findViewById(R.id.tv_card_name);

        tv_pay2=findViewById(R.id.tv_pay2);
        tv_pay3=findViewById(R.id.tv_pay3);
        tv_pay4=findViewById(R.id.tv_pay4);
        tv_yuan3=findViewById(R.id.tv_yuan3);

        tv_card_name21=findViewById(R.id.tv_card_name21);
        tv_account21=findViewById(R.id.tv_account21);

        tv_account=findViewById(R.id.tv_account);
        tv_account2=findViewById(R.id.tv_account2);
        tv_remind=findViewById(R.id.tv_remind);
        tv_remind2=findViewById(R.id.tv_remind2);

        tv_content=findViewById(R.id.tv_content);

        iv_3=findViewById(R.id.iv_3);


    }

    /**
     * isAmin marks that the over-balance message is shown and isAmin2 that the below-minimum
     * message is shown, so the watcher writes tv_remind only when the state changes, not on every
     * keystroke.
     */
    private boolean isAmin;
    private boolean isAmin2;

    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        et_name.addTextChangedListener(new TextWatcher() {
            // Fee is percent × amount × 0.01; for example pencent "0.6" and input 100 give a fee
            // of 0.60 and 99.40 received.
            public void afterTextChanged(Editable s) {
                String input=et_name.getText().toString();
                if (!TextUtils.isEmpty(input)){
                    double data;
                    try{
                        data=Double.parseDouble(input);
                    }catch (NumberFormatException e){
                        tv_remind2.setVisibility(View.GONE);
                        return;
                    }
                    if (data>0){
                        tv_remind2.setVisibility(View.VISIBLE);
                        double data2=Double.parseDouble(pencent)*data*0.01;
                        tv_remind2.setText("预计将克扣手续费"+String.format("%.2f",data2)+",实际到账金额"+String.format("%.2f",(data-data2)));
                    }else {
                        tv_remind2.setVisibility(View.GONE);
                    }
                    // With a balance of at least the minimum, the warning follows the input; with
                    // a balance below the minimum, the minimum message is shown whatever is typed.
                    if (money>=min){
                        if (data>money){
                            if (!isAmin){
                                isAmin=true;
                                tv_remind.setText("余额不足,当前前余额"+money);
                            }
                        }else {
                            if (isAmin){
                                isAmin=false;
                                tv_remind.setText("");
                            }
                        }
                    }else {
                        if (!isAmin2){
                            isAmin2=true;
                            tv_remind.setText("余额不足,可提现的最小金额"+min);
                        }
                    }
                }else {
                    // Clearing the field removes the over-balance text and resets isAmin2 so the
                    // minimum message is written again on the next input; the minimum text itself
                    // is not cleared here.
                    tv_remind2.setVisibility(View.GONE);
                    if (isAmin){
                        isAmin=false;
                        tv_remind.setText("");
                    }
                    if (isAmin2){
                        isAmin2=false;
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });


        rl_card.setOnClickListener(listener);
        tv_pay2.setOnClickListener(listener);
        tv_pay3.setOnClickListener(listener);
        tv_pay4.setOnClickListener(listener);

        findViewById(R.id.tv_login_sure).setOnClickListener(listener);
        findViewById(R.id.tv_all_cash).setOnClickListener(listener);

    }

    private boolean isFirst;
    @Override
    public void getTokenError() {
        // isFirst makes several token failures open the login screen only once per activity
        // instance.
        if(!isFirst){
            isFirst=true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void applySucc(String data) {
        // Only the exact success text updates the screen: the shown balance is lowered by the
        // entered amount locally (money 500, amount 120 shows 380.00) while `money` keeps its
        // value until getMoney runs again. Any other non-empty text is only toasted.
        if (!TextUtils.isEmpty(data)){
            if ("提现申请成功".equals(data)){
                try{
                    double k=Double.parseDouble(et_name.getText().toString().trim());
                    tv_yuan3.setText(String.format("%.2f",(money-k)));
                }catch (Exception e){

                }
                et_name.setText("");
                et_name2.setText("");
            }
            showToasts(this,data);
        }
    }

    @Override
    public void getQuestError(String error) {
        if (!TextUtils.isEmpty(error)){

            ToastUtil.showToast(this,error);
        }
    }
    private boolean hasDefaultCard,hasCards;

    /**
     * type is the pay method chosen by the tabs, 0 bank card, 1 WeChat, 2 Alipay, starting on bank
     * card; po is the index of the shown card in list.
     */
    private int type=0,po=0;

    private BankWxBean wx;
    @Override
    public void getList(ArrayList<BankListBean> data,BankWxBean wxBean,BankWxBean aliBean) {
        // A card with is_default equal to 1 is shown and its id kept; the loop does not break, so
        // with several defaults the last one wins.
        if (data!=null&&data.size()>0){
            hasCards=true;
            hasDefaultCard=false;
            list=data;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getIs_default()==1){
                    hasDefaultCard=true;
                    po=i;
                    id=data.get(i).getId();
                    tv_card_name.setText(data.get(i).getName());
                    tv_account2.setText(data.get(i).getBank_name());
                    setCarUnm(data.get(i));
                }
            }
            // Without a default card, the first card supplies the display and id.
            if (!hasDefaultCard){
                id=data.get(0).getId();
                tv_card_name.setText(data.get(0).getName());
                tv_account2.setText(data.get(0).getBank_name());
                setCarUnm(data.get(0));
            }

            // The dialog's list is refreshed only while it is open; a closed dialog gets the new
            // list on its next create.
            if (dialog != null&&dialog.isShowing()) {
                builder.setNew(data);
            }

        }else {
            hasCards=false;
        }

        wx=wxBean;
        if (wxBean!=null){
            tv_card_name21.setText(wxBean.getReal_name());
            tv_account21.setText(wxBean.getName());
        }

        // The Alipay fields are prefilled only when a name is returned, with the cursor placed
        // after the name.
        if (aliBean!=null&&!TextUtils.isEmpty(aliBean.getName())){
            et_name3.setText(aliBean.getName());
            et_name3.setSelection(aliBean.getName().length());
            et_name4.setText(aliBean.getPhone());

        }
    }

    /**
     * Shows the card number in tv_account: numbers of four characters or fewer are shown as is,
     * and longer ones go through DateUtils.getStarString with 4 and length minus 4, after which a
     * space is added after characters 3, 7, 11 and 15. A 19-character result thus reads as groups
     * of 4, 4, 4, 4 and 3. An empty number leaves the view unchanged.
     */
    public void setCarUnm(BankListBean data){
        String c=data.getCard_number();
        if (!TextUtils.isEmpty(c)){
            if (c.length()>4) {
                String num = DateUtils.getStarString(c, 4, c.length()-4);
                char[] ca = num.toCharArray();
                String result="";
                for (int j = 0; j < ca.length; j++) {
                    if (j ==3 || j ==7|| j ==11|| j ==15){
                        result+=ca[j]+" ";
                    }else {
                        result+=ca[j];
                    }
                }
                // result is empty only when num is empty.
                if (!TextUtils.isEmpty(result)){
                    tv_account.setText(result);
                }else {
                    tv_account.setText(num);
                }
            } else {
                tv_account.setText(c);
            }
        }
    }

    @Override
    public void getMoney(String data, double min2,String content,String pencent) {
        money=Double.parseDouble(data);
        min=min2;
        this.pencent=pencent;
        if (!TextUtils.isEmpty(content)){
            tv_content.setText(content);
        }
        tv_yuan3.setText(String.format("%.2f",(money)));
    }

    /**
     * Id of the selected card, sent as text for the bank and Alipay methods.
     */
    private long id;
    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.rl_card:
                // The card row acts only on the bank tab: with cards it opens the picker at the
                // current index, and without cards it goes straight to adding a card.
                if (type ==0){
                    if (hasCards){
                        builder = new CardDialog.Builder(this);
                        dialog =builder.create(list,po,this);
                        dialog.show();
                    }else{
                        BankAddActivity.actionStart(this);
                    }
                }
                break;
            case R.id.tv_login_sure:

                // Checks run in order: empty, not a number, below minimum, above balance. With min
                // 10 and money 50, an input of 5 or 60 is refused and 20 passes.
                if (TextUtils.isEmpty(et_name.getText().toString())){
                    showToasts(this,"提现金额不能为空");
                    return;
                }
                try {
                    Double.parseDouble(et_name.getText().toString());
                } catch (NumberFormatException e) {
                    showToasts(this,"请输入正确的提现金额");
                    return;
                }
                // Without cards, the bank-card method is refused; other methods are checked
                // against the minimum and the balance.
                if (!hasCards){
                    if (type==0){
                        showToasts(this,"请选绑定银行卡");
                        return;
                    }
                    if (Double.parseDouble(et_name.getText().toString())<min){
                        showToasts(this,"提现金额不小于"+min);
                        return;
                    }
                    if (Double.parseDouble(et_name.getText().toString())>money){
                        showToasts(this,"提现金额不能超过可提现金额");
                        return;
                    }
                }else {
                    if (Double.parseDouble(et_name.getText().toString())<min){
                        showToasts(this,"提现金额不小于"+min);
                        return;
                    }
                    if (Double.parseDouble(et_name.getText().toString())>money){
                        showToasts(this,"提现金额不能超过可提现金额");
                        return;
                    }
                }
                // Arguments after the title are amount, et_name2 text, card id, method as text,
                // then Alipay name and phone; WeChat sends an empty card id.
                if (type==1){//0银行卡,1微信,2支付宝
                    mPresenter.showRemindDialog(this,"确认提现",et_name.getText().toString(),et_name2.getText().toString(),"",""+type,"","");
                }else if (type==0){
                    mPresenter.showRemindDialog(this,"确认提现",et_name.getText().toString(),et_name2.getText().toString(),""+id,""+type,"","");
                }else {

                    // Alipay needs both the name and phone fields filled before confirming.
                    if (TextUtils.isEmpty(et_name3.getText().toString())||TextUtils.isEmpty(et_name4.getText().toString())){
                        showToasts(this,"请填写支付宝信息");
                        return;
                    }
                    mPresenter.showRemindDialog(this,"确认提现",et_name.getText().toString(),et_name2.getText().toString(),""+id,""+type,et_name3.getText().toString(),et_name4.getText().toString());

                }
                break;
            case R.id.tv_pay2:
                // Each tab shows only its own panel (rl_card bank, rl_card3 WeChat, rl_card2
                // Alipay), sets type, and gives itself the red background with white text and the
                // others grey. INVISIBLE keeps the hidden panels' space in the layout.
                rl_card2.setVisibility(View.INVISIBLE);
                rl_card.setVisibility(View.VISIBLE);
                rl_card3.setVisibility(View.INVISIBLE);
                type=0;
                tv_pay2.setTextColor(getResources().getColor(R.color.white));
                tv_pay3.setTextColor(getResources().getColor(R.color.global_3333333));
                tv_pay4.setTextColor(getResources().getColor(R.color.global_3333333));
                tv_pay2.setBackground(this.getResources().getDrawable(R.drawable.global_bg_r_red10));
                tv_pay3.setBackground(this.getResources().getDrawable(R.drawable.global_bg_r_gry11));
                tv_pay4.setBackground(this.getResources().getDrawable(R.drawable.global_bg_r_gry11));
                break;
            case R.id.tv_pay3:
                rl_card2.setVisibility(View.INVISIBLE);
                rl_card.setVisibility(View.INVISIBLE);
                rl_card3.setVisibility(View.VISIBLE);
                type=1;
                tv_pay2.setTextColor(getResources().getColor(R.color.global_3333333));
                tv_pay3.setTextColor(getResources().getColor(R.color.white));
                tv_pay4.setTextColor(getResources().getColor(R.color.global_3333333));
                tv_pay2.setBackground(this.getResources().getDrawable(R.drawable.global_bg_r_gry11));
                tv_pay3.setBackground(this.getResources().getDrawable(R.drawable.global_bg_r_red10));
                tv_pay4.setBackground(this.getResources().getDrawable(R.drawable.global_bg_r_gry11));
                break;
            case R.id.tv_pay4:
                rl_card2.setVisibility(View.VISIBLE);
                rl_card.setVisibility(View.INVISIBLE);
                rl_card3.setVisibility(View.INVISIBLE);
                type=2;
                tv_pay2.setTextColor(getResources().getColor(R.color.global_3333333));
                tv_pay3.setTextColor(getResources().getColor(R.color.global_3333333));
                tv_pay4.setTextColor(getResources().getColor(R.color.white));
                tv_pay2.setBackground(this.getResources().getDrawable(R.drawable.global_bg_r_gry11));
                tv_pay3.setBackground(this.getResources().getDrawable(R.drawable.global_bg_r_gry11));
                tv_pay4.setBackground(this.getResources().getDrawable(R.drawable.global_bg_r_red10));
                break;
            case R.id.tv_all_cash:
                // Fills in the whole balance using Double's text form, so 120.5 becomes "120.5".
                // This triggers the watcher, and the cursor is moved to the end.
                et_name.setText(""+money);
                et_name.setSelection(String.valueOf(money).length());
                break;
        }
    }

    private ImageView iv_3;
    @Override
    public void getListData(BankListBean data, int po2) {
        po=po2;
        if (data!=null){
            id=data.getId();
            tv_card_name.setText(data.getName());
            tv_account2.setText(data.getBank_name());
            setCarUnm(data);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_draw_cash_activity;
    }


    @Override
    public void click() {
        BankAddActivity.actionStart(this);
    }
}
