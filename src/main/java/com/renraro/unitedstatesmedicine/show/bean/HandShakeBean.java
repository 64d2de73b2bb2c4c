/*
 * Builds outgoing chat payloads as JSON text and stores the text in the inherited content field.
 * There is one constructor per payload kind: bind, read receipt and chat message. Each one nests
 * an inner object with item_type and msg under the key content, and sets type, to_client_id and
 * from_id at the top level.
 */
package com.renraro.unitedstatesmedicine.show.bean;

import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.home.bean.HosChatBean;

import org.json.JSONException;
import org.json.JSONObject;

public class HandShakeBean extends DefaultSendBean {
    //绑定id
    public HandShakeBean() {
        // This is the outer object. The local named content is the inner object, which is a
        // different thing from the inherited content field that receives the final string.
        JSONObject jsonObject = new JSONObject();
        JSONObject content = new JSONObject();
        try {
            content.put("item_type", "text");
            content.put("msg", "我是测试数据");

            jsonObject.put("type", "bind_id");
            // Both to_client_id and from_id come from SettingDao.getUserId(), so the bind payload
            // names the current user on both sides.
            jsonObject.put("to_client_id", SettingDao.getUserId());
            jsonObject.put("content",content);
            jsonObject.put("from_id", SettingDao.getUserId());

            // The field is assigned only after every put succeeds. If any put throws
            // JSONException, the trace is printed and content keeps its earlier value.
            this.content = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //已读
    public HandShakeBean(String  to_client_id) {
        JSONObject jsonObject = new JSONObject();
        JSONObject content = new JSONObject();
        try {
            content.put("item_type", "text");
            content.put("msg", "我是测试数据");

            jsonObject.put("type", "read");
            // The recipient comes from the caller, while from_id is still the stored user id.
            jsonObject.put("to_client_id", to_client_id);
            jsonObject.put("content",content);
            jsonObject.put("from_id", SettingDao.getUserId());

            this.content = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //消息
    public HandShakeBean(HosChatBean bean) {
        JSONObject jsonObject = new JSONObject();
        JSONObject content = new JSONObject();
        try {
            content.put("item_type", bean.getItem_type() );
            content.put("msg", bean.getContent() );

            // length, user_name and pic are set only in the message payload, not in the bind or
            // read payloads.
            jsonObject.put("length", bean.getLength());
            jsonObject.put("type", "message");
            jsonObject.put("to_client_id", bean.getClient_id() );
            jsonObject.put("content",content);
            // from_id comes from the bean itself rather than from SettingDao.
            jsonObject.put("from_id", bean.getFrom_id() );
            jsonObject.put("user_name", bean.getUser_name());
            jsonObject.put("pic", bean.getPic() );

            this.content = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
