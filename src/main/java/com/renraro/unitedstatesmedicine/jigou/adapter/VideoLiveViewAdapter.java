/*
 * Keeps an ordered list of streams and a per-stream quality map, both keyed by streamID, and
 * renders each stream in a VideoLiveView row. Adding, removing, replacing and quality updates edit
 * these collections and notify only the affected position. Binding decides for each row whether
 * the shared ZegoLiveRoom draws the local preview or a remote stream into that row's texture view.
 */
package com.renraro.unitedstatesmedicine.jigou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.jigou.base.ZegoApiManager;
import com.renraro.unitedstatesmedicine.jigou.widgets.VideoLiveView;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoStreamQuality;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 小窗口画面列表：每一路流一个 VideoLiveView，绑定时把该流的画面交给这个窗口渲染
 */
public class VideoLiveViewAdapter extends RecyclerView.Adapter<VideoLiveViewAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<ZegoStreamInfo> mStreamList = new ArrayList<>();
    /**
     * Holds entries only for streams in the list: updates for unknown ids are dropped, and removal
     * deletes the entry.
     */
    private HashMap<String, ZegoStreamQuality> mQualityMap = new HashMap<>();
    private OnItemClickListener mOnItemClickListener;

    public VideoLiveViewAdapter(Context context) {
        mContext = context;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 添加一路流，已有同一流id时替换
     */
    public void addStream(ZegoStreamInfo streamInfo) {
        // Matching is by streamID only, so a repeated add updates the row in place instead of
        // adding a duplicate.
        int index = indexOf(streamInfo.streamID);
        if (index >= 0) {
            mStreamList.set(index, streamInfo);
            notifyItemChanged(index);
        } else {
            mStreamList.add(streamInfo);
            notifyItemInserted(mStreamList.size() - 1);
        }
    }

    public void removeStream(String streamID) {
        int index = indexOf(streamID);
        if (index >= 0) {
            mStreamList.remove(index);
            mQualityMap.remove(streamID);
            notifyItemRemoved(index);
        }
    }

    /**
     * 用另一路流替换指定位置的流（大小窗口交换时使用）
     */
    public void replace(ZegoStreamInfo streamInfo, int position) {
        // Out-of-range positions are ignored, leaving the list unchanged.
        if (position < 0 || position >= mStreamList.size()) {
            return;
        }
        mStreamList.set(position, streamInfo);
        notifyItemChanged(position);
    }

    public ZegoStreamInfo getItem(int position) {
        // Unlike getStream, this has no bounds check and throws for a position outside the list.
        return mStreamList.get(position);
    }

    /**
     * 指定位置的流，没有时返回 null
     */
    public ZegoStreamInfo getStream(int position) {
        if (position < 0 || position >= mStreamList.size()) {
            return null;
        }
        return mStreamList.get(position);
    }

    public ArrayList<ZegoStreamInfo> getCurrentList() {
        // Returns a new list, so callers can change it without touching the adapter's rows. The
        // stream objects themselves are shared.
        return new ArrayList<>(mStreamList);
    }

    public void onPlayQualityUpdate(String streamID, ZegoStreamQuality streamQuality) {
        int index = indexOf(streamID);
        if (index >= 0) {
            mQualityMap.put(streamID, streamQuality);
            notifyItemChanged(index);
        }
    }

    private int indexOf(String streamID) {
        for (int i = 0; i < mStreamList.size(); i++) {
            // TextUtils.equals handles nulls, so a null streamID matches the first entry whose
            // streamID is also null.
            if (TextUtils.equals(mStreamList.get(i).streamID, streamID)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public long getItemId(int position) {
        String streamID = mStreamList.get(position).streamID;
        // The id is the streamID's hash, so a row keeps its id when its stream object is replaced
        // by one with the same streamID.
        return streamID == null ? RecyclerView.NO_ID : streamID.hashCode();
    }

    @Override
    public int getItemCount() {
        return mStreamList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_live_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ZegoStreamInfo streamInfo = mStreamList.get(position);
        holder.liveView.setTag(streamInfo);
        holder.liveView.setStreamID(streamInfo.streamID);
        holder.tv_stream_user.setText(streamInfo.userName);

        // 自己的流显示预览，其他人的流显示拉流画面
        ZegoLiveRoom zegoLiveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();
        // A row counts as the local user's when its userID is empty or equals the logged-in id
        // from SettingDao. That row gets the camera preview, and every other row gets the remote
        // stream for its id.
        if (TextUtils.isEmpty(streamInfo.userID) || TextUtils.equals(streamInfo.userID, SettingDao.getUserId())) {
            holder.liveView.setPlayView(false);
            zegoLiveRoom.setPreviewView(holder.liveView.getTextureView());
        } else {
            holder.liveView.setPlayView(true);
            zegoLiveRoom.updatePlayView(streamInfo.streamID, holder.liveView.getTextureView());
        }

        ZegoStreamQuality quality = mQualityMap.get(streamInfo.streamID);
        // Rows with no recorded quality skip this call.
        if (quality != null) {
            holder.liveView.setLiveQuality(quality.quality, quality.videoFPS, quality.videoBitrate, quality.rtt, quality.pktLostRate);
        }

        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time instead of being captured at bind time, because
            // inserts and removals shift rows. NO_POSITION, which occurs during a pending removal,
            // is ignored.
            if (mOnItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        VideoLiveView liveView;
        TextView tv_stream_user;

        ViewHolder(View itemView) {
            super(itemView);
            liveView = (VideoLiveView) itemView.findViewById(R.id.live_view);
            tv_stream_user = (TextView) itemView.findViewById(R.id.tv_stream_user);
        }
    }
}
