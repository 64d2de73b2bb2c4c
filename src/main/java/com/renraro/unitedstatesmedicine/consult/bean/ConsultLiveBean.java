/*
 * A serializable row for live-consultant lists that is also a MultiItemEntity, so a multi-type
 * adapter picks the row layout from getItemType. Most fields are read-only. type, id, videos and
 * the client-side edit and select flags can be changed, which lets a list mark footers and track
 * selection in edit mode.
 */
package com.renraro.unitedstatesmedicine.consult.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One live consultant row. type follows ConsultBean's HEAD/CONTENT/FOOT (1 is a row, 2 the
 * "no more" footer). The square list reads lives/hospital/consultant_info, the video list the
 * flat fields; state here is a string ("0" 上线, "1" 直播中, "2" 回放, "-1" 私聊中).
 */
public class ConsultLiveBean implements Serializable, MultiItemEntity {

    /**
     * Defaults to 1, so every parsed item is a normal row until setType changes it.
     */
    private int type = 1;
    private long id;
    private String pic;
    private String title;
    private String cover_pic;
    private long views;
    private int is_top;
    /**
     * A string here, while ConsultLiveDetailBean and ConsultantInfo keep state as an int, so
     * compare it with strings such as "1".
     */
    private String state;
    private String room_number;
    private String videos;
    private long start_time;
    private String times;
    private String cate_name;
    /**
     * The nested lives, hospital and consultant_info objects stay null when the response omits
     * them, so check them before reading.
     */
    private ConsultLiveDetailBean lives;
    private ConsultLiveHospitalBean hospital;
    private ConsultantInfo consultant_info;
    /**
     * 编辑状态与选中状态, only kept on the client
     */
    private boolean edit;
    private boolean select;

    /**
     * The adapter's layout key, returned unchanged from the stored type.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public long getViews() {
        return views;
    }

    public int getIs_top() {
        return is_top;
    }

    public String getState() {
        return state;
    }

    public String getRoom_number() {
        return room_number;
    }

    public String getVideos() {
        return videos;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }

    public long getStart_time() {
        return start_time;
    }

    public String getTimes() {
        return times;
    }

    public String getCate_name() {
        return cate_name;
    }

    public ConsultLiveDetailBean getLives() {
        return lives;
    }

    public ConsultLiveHospitalBean getHospital() {
        return hospital;
    }

    public ConsultantInfo getConsultant_info() {
        return consultant_info;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * 面诊师信息: state 0 is 上线.
     */
    public static class ConsultantInfo implements Serializable {
        /**
         * The consultant id is an int, while the outer row id is a long.
         */
        private int consultant_id;
        private int state;

        public int getConsultant_id() {
            return consultant_id;
        }

        public int getState() {
            return state;
        }
    }
}
