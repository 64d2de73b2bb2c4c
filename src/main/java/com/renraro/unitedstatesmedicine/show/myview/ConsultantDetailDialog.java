/*
 * Displays a consultant's details from a RoomInfoReturn in a full-width centred dialog: avatar,
 * name, the ho_id value, live count, a formatted time, focus count and a follow button whose label
 * comes from is_follow. The like, start and home views report their own R.id to the listener
 * passed to create. Start and home also dismiss the dialog, while like leaves it open, so the
 * caller can refresh the label later through Builder.updataLike. updataLike only has an effect
 * after create has stored tv_like.
 */
package com.renraro.unitedstatesmedicine.show.myview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.bean.RoomInfoReturn;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;
import com.jaldabex.mycommonlibrary.utils.DateUtils;
import com.jaldabex.mycommonlibrary.view.CircleImageView;

public class ConsultantDetailDialog extends Dialog {
    public ConsultantDetailDialog(Context context) {
        super(context, R.style.BottomDialogStyle2);
        Window window = this.getWindow();
        //去掉window默认的padding，是dialog宽度填满屏幕
        window.getDecorView().setPadding(0, 0, 0, 0);
        //window具有属性：gravity、x/y、宽、高等等
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    /**
     * This constructor only applies the theme and skips the padding, width and gravity setup done
     * by the one-argument constructor.
     */
    public ConsultantDetailDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    onClickListener onClickListener;

    public void setOnClickListener(ConsultantDetailDialog.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Receives the R.id of the clicked view: tv_like, tv_start or tv_home.
     */
    public interface onClickListener {
        void onClick(int id);
    }

    public static class Builder {
        private Context context;
        TextView tv_like;
        private RoomInfoReturn roomInfoReturn;

        /**
         * roomInfoReturn and its consultant must be non-null, because create dereferences them
         * without checks.
         */
        public Builder(Context context, RoomInfoReturn roomInfoReturn) {
            this.context = context;
            this.roomInfoReturn = roomInfoReturn;
        }

        public ConsultantDetailDialog create(onClickListener onClickListener) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ConsultantDetailDialog dialog = new ConsultantDetailDialog(context);
            View view = inflater.inflate(R.layout.popup_consult_detail, null);
            dialog.addContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));

            CircleImageView iv_head = view.findViewById(R.id.iv_head);
            GlideImageLoader.loadImage(roomInfoReturn.getConsultant().getPic(), -1, -1, iv_head);
            TextView tvName = view.findViewById(R.id.tv_name);
            tvName.setText(roomInfoReturn.getConsultant().getName());
            TextView tvHosName = view.findViewById(R.id.tv_hos_name);
            tvHosName.setText(roomInfoReturn.getConsultant().getHo_id());

            TextView consultTime = view.findViewById(R.id.consult_time);
            // Adding "" forces the String overload of setText, so a numeric count is shown as text
            // instead of being looked up as a resource id.
            consultTime.setText(roomInfoReturn.getConsultant().getLive_count() + "");

            TextView tv_time = view.findViewById(R.id.tv_time);
            tv_time.setText(DateUtils.getMTimeMMDDhhmmss7(roomInfoReturn.getConsultant().getTimes()));

            TextView tv_num = view.findViewById(R.id.tv_num);
            tv_num.setText(roomInfoReturn.getConsultant().getFocus() + "");

            tv_like = view.findViewById(R.id.tv_like);
            // Only the exact string "1" counts as followed; any other value shows +关注, and a null
            // is_follow throws on equals.
            if (roomInfoReturn.getIs_follow().equals("1")) {
                tv_like.setText("已关注");
            } else {
                tv_like.setText("+关注");
            }
            // Liking does not dismiss the dialog, so the label can be updated in place afterwards.
            tv_like.setOnClickListener((View v) -> {
                if (onClickListener != null) {
                    onClickListener.onClick(R.id.tv_like);
                }
            });
            View tvStart = view.findViewById(R.id.tv_start);
            // When no listener is given, tapping start or home neither reports the click nor
            // dismisses the dialog.
            tvStart.setOnClickListener((View v) -> {
                if (onClickListener != null) {
                    onClickListener.onClick(R.id.tv_start);
                    dialog.dismiss();
                }
            });

            //查看主页
            View tvHome = view.findViewById(R.id.tv_home);
            tvHome.setOnClickListener((View v) -> {
                if (onClickListener != null) {
                    onClickListener.onClick(R.id.tv_home);
                    dialog.dismiss();
                }
            });

            // A tap outside the dialog is then the only way to close it without a listener.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(view);
            return dialog;
        }

        /**
         * Uses the roomInfo argument, not the stored roomInfoReturn, and returns silently if
         * create has not yet run. It only updates the tv_like from the latest create.
         */
        public void updataLike(RoomInfoReturn roomInfo) {
            if(tv_like==null){
                return;
            }
            if (roomInfo.getIs_follow().equals("1")) {
                tv_like.setText("已关注");
            } else {
                tv_like.setText("+关注");
            }
        }
    }
}
