/*
 * Static wrappers over LitePal's DataSupport that insert, look up, update and delete AchaceDatas
 * rows, plus one Gson list conversion. Every query filters on type and then on some of type2,
 * position, position2, time or json, bound to the ? placeholders in order, so callers must pass
 * values in the order the SQL string names the columns. Inserts build a record with the matching
 * AchaceDatas constructor and call save(). Updates put column values into ContentValues and apply
 * them with updateAll to every matching row, and deletes remove every matching row. Results are
 * not cached, so each call goes to the database.
 */
package com.renraro.unitedstatesmedicine.base.constants;

import android.content.ContentValues;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renraro.unitedstatesmedicine.show.bean.ShowClassicBean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * @Description: 数据库方法类
 */
public class AchaceDatasHelpher<T> {

    /**
     * One Gson instance shared by all helper objects; only convertIndexGoodsData uses it.
     */
    private static Gson mGson = new Gson();

    /*通过type 查询第一条数据*/
    public static AchaceDatas getLastNewsRecord(String type) {
        // findFirst yields a single matching row, or null when none matches, so callers must check
        // before reading fields.
        return DataSupport.where("type=?", type).findFirst(AchaceDatas.class);
    }

    public static List<AchaceDatas> getLastNewsRecord2(String type, String position2) {
        // find returns all matches as a list, empty rather than null when nothing matches.
        return DataSupport.where("type=? and position2 = ?", type, position2).find(AchaceDatas.class);
    }

    public static List<AchaceDatas> getLastNewsRecord5(String type) {
        return DataSupport.where("type=?", type).find(AchaceDatas.class);
    }

    public static List<AchaceDatas> getLastNewsRecord3(String type, String position) {
        return DataSupport.where("type = ? and position = ?", type, position).find(AchaceDatas.class);
    }

    public static AchaceDatas getLastNewsRecord5(String type, String position, String position2) {
        // Shares its name with the one-argument list query but returns one row: the last of those
        // matching all three keys.
        return DataSupport.where("type = ? and position = ? and position2 = ?", type, position, position2).findLast(AchaceDatas.class);
    }

    public static List<AchaceDatas> getLastNewsRecord4(String type, String type2, String position2) {
        return DataSupport.where("type = ? and type2 = ? and position2 = ?", type, type2, position2).find(AchaceDatas.class);
    }
    public static AchaceDatas getLastNewsRecord6(String type, String type2) {
        // Returns only the last row for this type/type2 pair, even when several rows share both
        // values.
        return DataSupport.where("type = ? and type2 = ?", type,type2).findLast(AchaceDatas.class);
    }
    /*通过type and position 查询第一条数据*/
    public static AchaceDatas getLastNewsRecord(String type, String position) {
        return DataSupport.where("type = ? and position = ?", type, position).findFirst(AchaceDatas.class);
    }

    /*添加一条数据*/
    public static void save(String type, String json) {
        new AchaceDatas(type, json).save();
    }
    /*添加一条数据*/
    public static void save(String type, String json, String position) {
        // Parameter order is type, json, position, mirroring the constructor; swapping json and
        // position would store the key as the payload.
        new AchaceDatas(type, json, position).save();
    }
     /*添加一条数据*/
    public static void save(String type, String type2, String json, String position, String position2, int position3, String time) {
        new AchaceDatas(type, type2, json, position, position2, position3, time).save();
    }

    /*添加一条数据*/
    public static void save(String type, String type2, String json, String position, String position2, int position3, String time, boolean isSucc) {
        new AchaceDatas(type, type2, json, position, position2, position3, time, isSucc).save();
    }

    /*添加一条数据*/
    public static void save(String type, String type2, String json, String position, String position2, int position3, String time, boolean isSucc, boolean isread) {
        new AchaceDatas(type, type2, json, position, position2, position3, time, isSucc, isread).save();
    }

    /*添加一条数据*/
    public static void save(String type, String type2, String json, String position, String position2, int position3, String time, boolean isSucc,int len) {
        // The int len widens to long. The nine-argument constructor that takes boolean isread
        // cannot accept an int, so the long-len constructor is chosen and isread stays false.
        new AchaceDatas(type, type2, json, position, position2, position3, time, isSucc,len).save();
    }

    /*添加一条数据*/
    public static void save(String type, String type2, String json, String position, String position2, int position3, String time, boolean isSucc,int len,boolean isread) {
        // Also widens len to long; this overload sets both len and isread.
        new AchaceDatas(type, type2, json, position, position2, position3, time, isSucc,len,isread).save();
    }

    /*添加一条数据*/
    public static void save(String type, String json, String position, String position2) {
        new AchaceDatas(type, json, position, position2).save();
    }

    public static void save2(String type, String position, String position2, String user_name, String user_name2, String user_phone, String user_phone2, String user_id) {
        // Inserts a contact row; no json is stored for it.
        new AchaceDatas(type, position, position2, user_name, user_name2, user_phone, user_phone2, user_id).save();
    }

    /*通过type 更新数据*/
    public static void update(String type, String json) {
        ContentValues values = new ContentValues();
        values.put("json", json);
        // Rewrites json on every row of this type, whatever its position. With rows (a, position
        // 1) and (a, position 2), update("a", j) changes both, while update("a", j, "1") below
        // changes only the first.
        DataSupport.updateAll(AchaceDatas.class, values, "type = ?", type);
    }

    public static void update(String type, String type2, String time, boolean isSucc) {
        ContentValues values = new ContentValues();
        values.put("isSucc", isSucc);
        // Only isSucc changes, for rows matching type, type2 and time; note that isSucc is the
        // last parameter although it is the value being written.
        DataSupport.updateAll(AchaceDatas.class, values, "type = ? and type2 = ? and time =?", type, type2,time);
    }

    /*通过type and position 更新数据*/
    public static void update(String type, String json, String position) {
        ContentValues values = new ContentValues();
        values.put("json", json);
        DataSupport.updateAll(AchaceDatas.class, values, "type = ? and position = ?", type, position);
    }

    /*通过type、position and position2 更新数据*/
    public static void update(String type, String json, String position, String position2, String extra) {
        ContentValues values = new ContentValues();
        values.put("json", json);
        DataSupport.updateAll(AchaceDatas.class, values, "type = ? and position = ? and position2 = ?", type, position, position2);
    }

    /*通过type、position and position2 更新数据*/
    public static void update(String type, String json, String position, String position2) {
        ContentValues values = new ContentValues();
        values.put("json", json);
        DataSupport.updateAll(AchaceDatas.class, values, "type = ? and position = ? and position2 = ?", type, position, position2);
    }
    /*通过type、position and position2 更新数据*/
    public static void update(String type, boolean isread, String position, String position2) {
        ContentValues values = new ContentValues();
        // The ContentValues key must equal the field name, since LitePal derives column names from
        // fields.
        values.put("isread", isread);
        DataSupport.updateAll(AchaceDatas.class, values, "type = ? and position = ? and position2 = ?", type, position, position2);
    }
    /*通过type、position、position2 and time 更新数据*/
    public static void update2(String type, boolean isread, String position, String position2, String extra) {
        ContentValues values = new ContentValues();
        values.put("isread", isread);
        // Here the fifth argument is matched against the time column.
        DataSupport.updateAll(AchaceDatas.class, values, "type = ? and position = ? and position2 = ?and time = ?", type, position, position2,extra);
    }

    /*通过type、position、position2 and time 更新数据*/
    public static void update3(String type, boolean isSucc, String position, String position2, String extra) {
        ContentValues values = new ContentValues();
        values.put("isSucc", isSucc);
        DataSupport.updateAll(AchaceDatas.class, values, "type = ? and position = ? and position2 = ?and time = ?", type, position, position2,extra);
    }

    public static void update(String type, String position, String position2, String user_name, String user_name2, String user_phone, String user_phone2, String user_id) {
        ContentValues values = new ContentValues();
        // Changes only the five contact columns; type and the two positions serve solely as the
        // filter.
        values.put("user_name", user_name);
        values.put("user_name2", user_name2);
        values.put("user_phone", user_phone);
        values.put("user_phone2", user_phone2);
        values.put("user_id", user_id);
        DataSupport.updateAll(AchaceDatas.class, values, "type = ? and position = ? and position2 = ?", type, position, position2);
    }

    /*通过type 删除一类数据*/
    public static void delete(String type) {
        // Removes every row of this type, across all positions and type2 values.
        DataSupport.deleteAll(AchaceDatas.class, "type = ?", type);
    }

    public static void delete(String type, String type2) {
        DataSupport.deleteAll(AchaceDatas.class, "type = ? and type2 = ?", type, type2);
    }

    public static void delete2(String type, String type2, String position2) {
        DataSupport.deleteAll(AchaceDatas.class, "type = ? and type2 = ? and position2 = ?", type, type2, position2);
    }

    public static void delete2(String type, String position) {
        DataSupport.deleteAll(AchaceDatas.class, "type = ? and position = ?", type, position);
    }

    public static void delete3(String type, String position,String json) {
        // json is matched by exact text, so a stored payload that differs in any character is not
        // deleted.
        DataSupport.deleteAll(AchaceDatas.class, "type = ? and position = ? and json = ?", type, position,json);
    }

    /*通过type、position and position2 删除数据*/
    public static void delete4(String type, String position, String position2) {
        DataSupport.deleteAll(AchaceDatas.class, "type = ? and position = ? and position2 = ?", type, position, position2);
    }

    public static void delete(String type, String type2, String time) {
        DataSupport.deleteAll(AchaceDatas.class, "type = ? and type2 = ? and time = ?", type, type2, time);
    }

    public  ArrayList<ShowClassicBean> convertIndexGoodsData(String goodsData) {
        // Unlike the other methods this is an instance method, so callers need a helper object.
        // The anonymous TypeToken subclass keeps the ArrayList<ShowClassicBean> element type,
        // which a plain class literal would lose to erasure, so Gson can build each element from
        // the JSON array.
        return mGson.fromJson(goodsData, new TypeToken<ArrayList<ShowClassicBean>>() {}.getType());
    }

}
