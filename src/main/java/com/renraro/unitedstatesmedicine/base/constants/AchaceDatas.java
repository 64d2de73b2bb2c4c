/*
 * Defines one LitePal-persisted record: extending DataSupport makes each instance a table row
 * whose columns follow the fields, and the inherited save() inserts it. A type string, with an
 * optional type2, acts as the category. position, position2, position3 and time act as lookup
 * keys, and json holds the payload text. The helper class in this package builds rows through
 * these constructors and queries, updates and deletes them by these same column names.
 * Constructors fill different subsets of fields and leave the rest at Java defaults, so the
 * constructor that built a row decides which of its columns are set.
 */
package com.renraro.unitedstatesmedicine.base.constants;

import org.litepal.crud.DataSupport;

/**
 * @Description: 数据库 存储实体类
 */
public class AchaceDatas extends DataSupport {

    private String type;
    private String type2;
    private String position;
    private String position2;
    private int position3;
    private String path;
    private String user_name;
    private String user_name2;
    private String user_phone;
    private String user_phone2;
    private String user_id;
    private String time;
    private int second;
    private boolean isPlayed;
    private boolean isPlaying;
    /**
     * Starts true, and isread starts false. Constructors without these parameters keep those
     * values, so a row saved through them reads back as successful and unread.
     */
    private boolean isSucc = true;
    private boolean isread = false;
    private int itemType;

    private String json;//数据 json格式

    /**
     * Set only by the two constructors that take a long len; every other constructor leaves it 0.
     */
    private long len;

    public long getLen() {
        return len;
    }

    /**
     * The only constructor that sets second, isPlayed, isPlaying and itemType; it leaves type2,
     * the string positions and time null, and position3 at 0.
     */
    public AchaceDatas(String type, String json, String path, int second, boolean isPlayed, boolean isPlaying, int itemType) {
        this.json = json;
        this.type = type;
        this.path = path;
        this.second = second;
        this.isPlayed = isPlayed;
        this.isPlaying = isPlaying;
        this.itemType = itemType;
    }

    public boolean isIsread() {
        return isread;
    }

    public void setIsread(boolean isread) {
        this.isread = isread;
    }

    public AchaceDatas(String type, String type2, String json, String position, String position2, int position3, String time) {
        this.json = json;
        this.type = type;
        this.type2 = type2;
        this.position = position;
        this.position2 = position2;
        this.position3 = position3;
        this.time = time;
    }

    /**
     * Like the seven-argument constructor, but also sets isSucc and isread explicitly; len stays
     * 0.
     */
    public AchaceDatas(String type, String type2, String json, String position, String position2,
                       int position3, String time, boolean isSucc, boolean isread) {
        this.json = json;
        this.type = type;
        this.type2 = type2;
        this.position = position;
        this.position2 = position2;
        this.position3 = position3;
        this.isSucc = isSucc;
        this.isread = isread;
        this.time = time;
    }

    public AchaceDatas(String type, String type2, String json, String position, String position2, int position3, String time, boolean isSucc, long len) {
        this.json = json;
        this.type = type;
        this.type2 = type2;
        this.position = position;
        this.position2 = position2;
        this.position3 = position3;
        this.isSucc = isSucc;
        this.time = time;
        this.len = len;
    }

    /**
     * The fullest of the type2/position constructors: it sets every field in that group, including
     * len and isread.
     */
    public AchaceDatas(String type, String type2, String json, String position, String position2, int position3, String time, boolean isSucc, long len, boolean isread) {
        this.json = json;
        this.type = type;
        this.type2 = type2;
        this.position = position;
        this.position2 = position2;
        this.position3 = position3;
        this.isSucc = isSucc;
        this.time = time;
        this.len = len;
        this.isread = isread;
    }

    public AchaceDatas(String type, String type2, String json, String position, String position2, int position3, String time, boolean isSucc) {
        this.json = json;
        this.type = type;
        this.type2 = type2;
        this.position = position;
        this.position2 = position2;
        this.position3 = position3;
        this.isSucc = isSucc;
        this.time = time;
    }

    public AchaceDatas(String type, String json, String position) {
        this.json = json;
        this.type = type;
        this.position = position;
    }

    public AchaceDatas(String type, String json, String position, String position2) {
        this.json = json;
        this.type = type;
        this.position = position;
        this.position2 = position2;
    }

    public AchaceDatas(String type, String json) {
        this.json = json;
        this.type = type;
    }


    /**
     * A no-argument constructor lets the persistence library create instances when loading rows;
     * every field keeps its default here.
     */
    public AchaceDatas() {

    }

    public String getJson() {
        return json;
    }

    public String getType() {
        return type;
    }

    public String getPosition() {
        return position;
    }

    public String getPosition2() {
        return position2;
    }

    public int getPosition3() {
        return position3;
    }

    public String getTime() {
        return time;
    }

    public String getType2() {
        return type2;
    }

    /**
     * Getter and setter are named after succ, but the stored column is still isSucc, which is the
     * key the helper's ContentValues updates must use.
     */
    public boolean isSucc() {
        return isSucc;
    }

    public void setSucc(boolean succ) {
        isSucc = succ;
    }

    /**
     * Fills the contact columns plus type and the two string positions; json stays null for rows
     * created this way.
     */
    public AchaceDatas(String type, String position, String position2, String user_name, String user_name2, String user_phone, String user_phone2, String user_id) {
        this.type = type;
        this.position = position;
        this.position2 = position2;
        this.user_name = user_name;
        this.user_name2 = user_name2;
        this.user_phone = user_phone;
        this.user_phone2 = user_phone2;
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_name2() {
        return user_name2;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getUser_phone2() {
        return user_phone2;
    }

    public String getUser_id() {
        return user_id;
    }
}
