/*
 * Shows a black page with one 72 dp square record button. A tap opens VideoCaptureActivity with a
 * 1440p high-quality configuration, and so does first creation when the start argument is true.
 * The request is started from the host activity, so the result with REQUEST_VIDEO reaches the
 * activity's onActivityResult, not this fragment's.
 */
package com.renraro.unitedstatesmedicine.base.recorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.recorder.configuration.CaptureConfiguration;
import com.renraro.unitedstatesmedicine.base.recorder.configuration.PredefinedCaptureConfigurations;

/**
 * 发布页的“拍视频”：点录制按钮（或 start 为 true 时直接）打开录像，
 * 结果以请求码 101 回到所在的页面
 */
public class VideoCaptureFragment extends Fragment {
    /**
     * The host activity must match this code to read VideoCaptureActivity.EXTRA_OUTPUT_FILENAME
     * from the result.
     */
    public static final int REQUEST_VIDEO = 101;

    public static VideoCaptureFragment newInstance(String channelCode, boolean start) {
        VideoCaptureFragment fragment = new VideoCaptureFragment();
        Bundle args = new Bundle();
        args.putString("channelCode", channelCode);
        args.putBoolean("start", start);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(0xff000000);
        TextView record = new TextView(inflater.getContext());
        record.setText("录制");
        record.setTextColor(0xffffffff);
        record.setGravity(Gravity.CENTER);
        record.setBackgroundResource(R.color.red_ff4a57);
        // Converts 72 dp to pixels, e.g. 216 px at density 3.0.
        int size = (int) (72 * inflater.getContext().getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
        root.addView(record, lp);
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCapture();
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // savedInstanceState is null only on first creation, so a rotation or restore doesn't
        // reopen the camera.
        if (savedInstanceState == null && getArguments() != null && getArguments().getBoolean("start")) {
            startCapture();
        }
    }

    private void startCapture() {
        // Uses 1440p, high quality, a 30-second limit and a 1024 MB limit. CaptureConfiguration
        // maps HIGH to the high-quality extra.
        CaptureConfiguration configuration = new CaptureConfiguration(PredefinedCaptureConfigurations.CaptureResolution.RES_1440P,
                PredefinedCaptureConfigurations.CaptureQuality.HIGH, 30, 1024, true, true);
        Intent intent = new Intent(getActivity(), VideoCaptureActivity.class);
        intent.putExtra(VideoCaptureActivity.EXTRA_CAPTURE_CONFIGURATION, configuration);
        // An empty name makes VideoCaptureActivity create its own file under the external files
        // dir.
        intent.putExtra(VideoCaptureActivity.EXTRA_OUTPUT_FILENAME, "");
        // Started on the activity rather than the fragment, so the fragment never receives this
        // result. getActivity must be non-null here.
        getActivity().startActivityForResult(intent, REQUEST_VIDEO);
    }

    /**
     * 返回键：录像在相机里进行，这里没有要释放的
     */
    public void onBackPressed() {
    }
}
