/*
 * Base screen that, when its data is initialised, posts an empty form to an instructions endpoint
 * with the user's token and id as headers. It publishes the parsed result on the default EventBus
 * as a YmdShuoReturn tagged with shuoming_type. Subclasses supply the presenter and may change
 * shuoming_type to tag the event differently. Network errors, HTTP errors and unparseable replies
 * all end in the same toast.
 */
package com.renraro.unitedstatesmedicine.base.activity;

import com.renraro.unitedstatesmedicine.base.bean.YmdShuoBean2;
import com.renraro.unitedstatesmedicine.base.bean.YmdShuoReturn;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.base.network.IConstants;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseYmdActivity<T  extends BasePresenter> extends BaseActivity {
    public T mPresenter;//T extends BasePresenter 继承BasePresenter的类
    /**
     * Read when the response arrives, not when the request is sent, and copied into the posted
     * event so receivers can tell the requests apart.
     */
    public int shuoming_type=1;


    @Override
    public void initView() {
        super.initView();
        mPresenter = createPresenter();

    }


    @Override
    public void initData() {
        super.initData();
        getShuoming();

    }

    //说明
    private void getShuoming() {
        final String url_addres = IConstants.UrlAds.BASE_URL + "/api/Loans/instructions";
        OkHttpClient mOkHttpClient = new OkHttpClient();
        // The body has no fields; the request's data travels only in the two headers.
        FormBody requestBody = new FormBody.Builder()
                .build();//post请求时，需要上传的参数

        final Request request = new Request.Builder()
                .url(url_addres)
                .post(requestBody)


                .addHeader("token", SettingDao.getUserToken())
                .addHeader("id", SettingDao.getUserId())

                .build();
        // enqueue runs these callbacks on an OkHttp background thread, not on the main thread.
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                showToasts(BaseYmdActivity.this, "获取数据失败");

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body once and closes it.
                    String responseurl = response.body().string();

                    try {
                        YmdShuoBean2 bean = gson.fromJson(responseurl, YmdShuoBean2.class);
                        if (bean != null) {
                            // Only the inner vo object is forwarded, wrapped together with the
                            // type tag.
                            EventBus.getDefault().post(new YmdShuoReturn().setType(shuoming_type).setBean(bean.getVo()));
                        }
                    } catch (Exception e) {
                        showToasts(BaseYmdActivity.this, "获取数据失败");
                    }


                } else {
                    // Closing the unread body releases the connection.
                    response.body().close();

                    showToasts(BaseYmdActivity.this, "获取数据失败");
                }

            }
        });
    }

    @Override
    protected abstract T createPresenter();
}
