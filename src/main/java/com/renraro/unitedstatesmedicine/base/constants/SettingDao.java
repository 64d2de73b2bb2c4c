/*
 * Persists the app's login, profile, pricing and category settings as key-value pairs in one
 * private SharedPreferences file, through static getter and setter pairs that each reopen the file
 * via MyApplication._instance, so that instance must exist before any call. Setters write
 * synchronously with commit() and report true whenever no exception was thrown. The avatar URL and
 * user id keys carry the current account as a suffix, and the remember-password key carries the
 * current user id, so setAccount must run before those are written or read for a user. clearUser
 * and clearUser2 reset different subsets of these values on logout.
 */
package com.renraro.unitedstatesmedicine.base.constants;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.consult.bean.CateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own: every value lives in the preferences file, so a getter always
 * reflects the last committed write.
 */
public class SettingDao {

    private static final String account = "account";
    /**
     * This is the name of the preferences file itself, not a key; every method opens the file
     * under this name.
     */
    private static final String setInfo = "setinfo";
    private static final String psw = "psw"; //密码
    private static final String isToken = "isToken"; //token
    /**
     * Used only as a prefix joined with the current user id, which itself depends on the account,
     * so the flag is kept per user.
     */
    private static final String rememberPsw= "rememberpsw"; //记住密码
    /**
     * Used only as a prefix: the stored key is this plus the current account, so account "abc"
     * gives the key "userUrlabc".
     */
    private static final String userUrl = "userUrl";//用户头像
    /**
     * Prefix joined with the current account, so each account keeps its own id; see getUserId for
     * the default.
     */
    private static final String userId = "userId";//用户ID
    private static final String isLogin = "isLogin";//是否登录
    private static final String isBegan_price = "isbegan_price";//起诊金
    private static final String isper_price = "isper_price";//每分钟金额
    private static final String isper_min = "isper_min";//每分钟时间
    private static final String isper_start = "isper_start";//每分钟开始时间
    private static final String under_code = "under_code";//接诊码
    private static final String latlng = "latlng"; //经纬度
    /**
     * Key under which the whole category list is kept as one JSON string.
     */
    private static final String cate = "live_cate";


    /**
     * 获取账号
     *
     * @return
     */
    public static String getAccount() {
        // Returns "" when no account was ever stored; the per-account keys below then fall back to
        // their bare prefixes.
        SharedPreferences sp = MyApplication._instance.getSharedPreferences(setInfo, Context.MODE_PRIVATE); //私有数据
        return sp.getString(account, ""); //String
    }


    /**
     * 设置账号
     *
     * @param un
     * @return
     */
    public static boolean setAccount(String un) {
        // Becomes true only after commit() returns without throwing; the boolean that commit()
        // itself returns is not consulted, so true means no exception was raised.
        boolean flag = false;
        try {
            SharedPreferences.Editor editor = MyApplication._instance.getSharedPreferences(setInfo,
                    Context.MODE_PRIVATE).edit();
            editor.putString(account, un);
            // commit() blocks until the write is stored, so the value is persisted by the time the
            // setter returns.
            editor.commit(); //提交数据
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 获取账号经纬度
     *
     * @return
     */
    public static String getLatlng() {
        SharedPreferences sp = MyApplication._instance.getSharedPreferences(setInfo, Context.MODE_PRIVATE); //私有数据
        return sp.getString(latlng, ""); //String
    }

    /**
     * 设置账号经纬度
     *
     * @param un
     * @return
     */
    public static boolean setLatLng(String un) {
        boolean flag = false;
        try {
            SharedPreferences.Editor editor = MyApplication._instance.getSharedPreferences(setInfo,
                    Context.MODE_PRIVATE).edit();
            editor.putString(latlng, un);
            editor.commit(); //提交数据
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 设置分类
     * @param cateBean
     * @return
     */
    public static boolean setCate(ArrayList<CateBean> cateBean) {
        boolean flag = false;
        try {
            SharedPreferences.Editor editor = MyApplication._instance.getSharedPreferences(setInfo,
                    Context.MODE_PRIVATE).edit();
            Gson gson = new Gson();
            // The anonymous TypeToken passes the generic List<CateBean> type to Gson, so the
            // elements are serialized as CateBean objects.
            String json = gson.toJson(cateBean, new TypeToken<List<CateBean>>() {
            }.getType());
            editor.putString(cate, json);
            editor.commit(); //提交数据
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 获取分类
     *
     * @return
     */
    public static String getCate() {
        SharedPreferences sp = MyApplication._instance.getSharedPreferences(setInfo, Context.MODE_PRIVATE); //私有数据
        // Returns the raw JSON text written by setCate, or "" if none was saved; callers parse it
        // themselves.
        return sp.getString(cate, ""); //String
    }

    /**
     * 设置选择分类按钮
     * @param value
     */
    public static void setCheckSelect(boolean value) {
        // Unlike the other setters, this one has no try/catch and returns nothing, so an exception
        // here reaches the caller.
        SharedPreferences.Editor editor = MyApplication._instance.getSharedPreferences(setInfo,
                Context.MODE_PRIVATE).edit();
        // Stored under a literal key rather than a constant; getCheckSelect must use the same
        // string.
        editor.putBoolean("isSelectCheck", value);
        editor.commit(); //提交数据
    }

    /**
     * 获取按钮状态
     * @return
     */
    public static boolean getCheckSelect() {
        SharedPreferences sp = MyApplication._instance.getSharedPreferences(setInfo, Context.MODE_PRIVATE); //私有数据
        // Defaults to true, so the state reads as selected until setCheckSelect(false) has been
        // committed.
        return sp.getBoolean("isSelectCheck", true);
    }

    /**
     * 设置密码
     *
     * @param psw1
     * @return
     */
    public static boolean setPsw(String psw1) {
        boolean flag = false;
        try {
            SharedPreferences.Editor editor = MyApplication._instance.getSharedPreferences(setInfo,
                    Context.MODE_PRIVATE).edit();
            editor.putString(psw, psw1);
            editor.commit(); //提交数据
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 获取密码
     *
     * @return
     */
    public static String getPsw() {
        SharedPreferences sp = MyApplication._instance.getSharedPreferences(setInfo, Context.MODE_PRIVATE); //私有数据
        return sp.getString(psw, ""); //String
    }


    /**
     * 设置用户头像
     * @param userUrl1
     * @return
     */
    public static boolean setUserUrl(String userUrl1) {
        boolean flag = false;
        try {
            SharedPreferences.Editor editor = MyApplication._instance.getSharedPreferences(setInfo,
                    Context.MODE_PRIVATE).edit();
            // The key depends on getAccount() at call time: with account "abc" the URL goes under
            // "userUrlabc". Switching accounts later makes getUserUrl read a different entry.
            editor.putString(userUrl+getAccount(), userUrl1);
            editor.commit(); //提交数据
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }
    /**
     * 获取头像
     * @return
     */
    public static String getUserUrl() {
        SharedPreferences sp = MyApplication._instance.getSharedPreferences(setInfo, Context.MODE_PRIVATE); //私有数据
        return sp.getString(userUrl+getAccount(), ""); //String
    }

    /**
     * 设置用户ID
     * @param userid1
     * @return
     */
    public static boolean setUserId(String userid1) {
        boolean flag = false;
        try {
            SharedPreferences.Editor editor = MyApplication._instance.getSharedPreferences(setInfo,
                    Context.MODE_PRIVATE).edit();
            editor.putString(userId+getAccount(), userid1);
            editor.commit(); //提交数据
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }
    /**
     * 获取用户ID
     * @return
     */
    public static String getUserId() {
        SharedPreferences sp = MyApplication._instance.getSharedPreferences(setInfo, Context.MODE_PRIVATE); //私有数据
        // Defaults to "0", not "", when this account has no id stored; once clearUser has stored
        // "" the result is "" instead.
        return sp.getString(userId+getAccount(), "0"); //String
    }





    /**
     * 设置是否登录
     * @param needlogin
     * @return
     */
    public static boolean setUserIsLogin(boolean needlogin) {
        boolean flag = false;
        try {
            SharedPreferences.Editor editor = MyApplication._instance.getSharedPreferences(setInfo,
                    Context.MODE_PRIVATE).edit();
            // A single global flag, not keyed by account or user id.
            editor.putBoolean(isLogin, needlogin);
            editor.commit(); //提交数据
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 设置记住密码
     * @param needlogin
     * @return
     */
    public static boolean setUserIsSym(boolean needlogin) {
        boolean flag = false;
        try {
            SharedPreferences.Editor editor = MyApplication._instance.getSharedPreferences(setInfo,
                    Context.MODE_PRIVATE).edit();
            // The key is built from getUserId(), which reads the account first. With no id stored
            // it is "rememberpsw0"; after clearUser it becomes "rememberpsw".
            editor.putBoolean(rememberPsw+getUserId(), needlogin);
            editor.commit(); //提交数据
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }
    /**
     * 获取是否记住密码
     * @return
     */
    public static boolean getUserIsSys() {
        SharedPreferences sp = MyApplication._instance.getSharedPreferences(setInfo, Context.MODE_PRIVATE); //私有数据
        // Must be read under the same user id that was current when setUserIsSym wrote it;
        // otherwise the default false comes back.
        return sp.getBoolean(rememberPsw+getUserId(), false);
    }
    /**
     * 获取是否登录
     * @return
     */
    public static boolean getUserIsLogin() {
        SharedPreferences sp = MyApplication._instance.getSharedPreferences(setInfo, Context.MODE_PRIVATE); //私有数据
        return sp.getBoolean(isLogin, false);
    }


    /**
     * 设置token
     * @param token1
     * @return
     */
    public static boolean setUserToken(String token1) {
        boolean flag = false;
        try {
            SharedPreferences.Editor editor = MyApplication._instance.getSharedPreferences(setInfo,
                    Context.MODE_PRIVATE).edit();
            // Not keyed by account, so each new token overwrites the previous one.
            editor.putString(isToken, token1);
            editor.commit(); //提交数据
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }
    /**
     * 获取起诊金
     * @return
     */
    public static String getBegan_price() {
        SharedPreferences sp = MyApplication._instance.getSharedPreferences(setInfo, Context.MODE_PRIVATE); //私有数据
        // Prices and times are stored as the caller's strings with no parsing; "" means unset.
        return sp.getString(isBegan_price, ""); //String
    }
    /**
     * 设置起诊金
     * @param began_price1
     * @return
     */
    public static boolean setBegan_price(String began_price1) {
        boolean flag = false;
        try {
            SharedPreferences.Editor editor = MyApplication._instance.getSharedPreferences(setInfo,
                    Context.MODE_PRIVATE).edit();
            editor.putString(isBegan_price, began_price1);
            editor.commit(); //提交数据
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 获取每分钟金额
     * @return
     */
    public static String getPer_price() {
        SharedPreferences sp = MyApplication._instance.getSharedPreferences(setInfo, Context.MODE_PRIVATE); //私有数据
        return sp.getString(isper_price, ""); //String
    }
    /**
     * 设置每分钟金额
     * @param per_price1
     * @return
     */
    public static boolean setPer_price(String per_price1) {
        boolean flag = false;
        try {
            SharedPreferences.Editor editor = MyApplication._instance.getSharedPreferences(setInfo,
                    Context.MODE_PRIVATE).edit();
            editor.putString(isper_price, per_price1);
            editor.commit(); //提交数据
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 获取每分钟时间
     * @return
     */
    public static String getPer_min() {
        SharedPreferences sp = MyApplication._instance.getSharedPreferences(setInfo, Context.MODE_PRIVATE); //私有数据
        return sp.getString(isper_min, ""); //String
    }
    /**
     * 设置每分钟时间
     * @param per_min1
     * @return
     */
    public static boolean setPer_min(String per_min1) {
        boolean flag = false;
        try {
            SharedPreferences.Editor editor = MyApplication._instance.getSharedPreferences(setInfo,
                    Context.MODE_PRIVATE).edit();
            editor.putString(isper_min, per_min1);
            editor.commit(); //提交数据
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 获取每分钟开始时间
     * @return
     */
    public static String getPer_start() {
        SharedPreferences sp = MyApplication._instance.getSharedPreferences(setInfo, Context.MODE_PRIVATE); //私有数据
        return sp.getString(isper_start, ""); //String
    }
    /**
     * 设置每分钟开始时间
     * @param per_start1
     * @return
     */
    public static boolean setPer_start(String per_start1) {
        boolean flag = false;
        try {
            SharedPreferences.Editor editor = MyApplication._instance.getSharedPreferences(setInfo,
                    Context.MODE_PRIVATE).edit();
            editor.putString(isper_start, per_start1);
            editor.commit(); //提交数据
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }
    /**
     * 获取接诊码
     * @return
     */
    public static String getUnder_code() {
        SharedPreferences sp = MyApplication._instance.getSharedPreferences(setInfo, Context.MODE_PRIVATE); //私有数据
        return sp.getString(under_code, ""); //String
    }
    /**
     * 设置接诊码
     * @param under1
     * @return
     */
    public static boolean setUnder_code(String under1) {
        boolean flag = false;
        try {
            SharedPreferences.Editor editor = MyApplication._instance.getSharedPreferences(setInfo,
                    Context.MODE_PRIVATE).edit();
            editor.putString(under_code, under1);
            editor.commit(); //提交数据
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }


    /**
     * 获取token
     * @return
     */
    public static String getUserToken() {
        SharedPreferences sp = MyApplication._instance.getSharedPreferences(setInfo, Context.MODE_PRIVATE); //私有数据
        return sp.getString(isToken, ""); //String
    }


    /**
     * 退出登录后清除用户信息
     */
    public static boolean clearUser() {
        boolean flag = false;
        try {
            // Each setter catches its own exceptions, so a failed write never reaches this catch,
            // and the method still returns true.
            setPsw("");
            setUserIsLogin(false);
            // The remember-password flag stays under the old user id; from now on getUserIsSys
            // looks up "rememberpsw". setUserUrl below is keyed by account, which is not cleared,
            // so it still clears this account's avatar.
            setUserId("");
            setUserToken("");
            setUserUrl("");
            setPer_min("");
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }
    /**
     * 退出登录后清除用户信息
     */
    public static boolean clearUser2() {
        // Like clearUser, but leaves the stored user id and token in place, along with the
        // account.
        boolean flag = false;
        try {
            setPsw("");
            setUserIsLogin(false);
            setUserUrl("");
            setPer_min("");
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }
}
