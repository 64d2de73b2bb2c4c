/*
 * Records AMR voice clips while the button is held. ACTION_DOWN starts a MediaRecorder that writes
 * to a timestamped file. ACTION_UP stops it and either hands the duration and path to the listener
 * or deletes the file, and ACTION_CANCEL always deletes it. The recorder field doubles as the
 * is-recording flag, so finish does nothing when start never succeeded, and release is the single
 * place that stops and clears it.
 */
package com.renraro.unitedstatesmedicine.home.myview;

import android.content.Context;
import android.media.MediaRecorder;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import java.io.File;

/**
 * 按住说话: 按下开始录音, 松开结束并回调时长(秒)和文件路径, 上滑松开取消.
 */
public class AudioRecordButton extends AppCompatButton {

    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);
    }

    private AudioFinishRecorderListener listener;
    private boolean hasRecordPromission;
    private MediaRecorder recorder;
    private String path;
    private long startTime;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.listener = listener;
    }

    public void setHasRecordPromission(boolean hasRecordPromission) {
        this.hasRecordPromission = hasRecordPromission;
    }

    /** 停止并丢弃正在进行的录音 */
    public void setStop() {
        release();
        setText("按住 说话");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without the permission flag set by the caller, the press is consumed and no
                // recorder is created, so the later ACTION_UP reaches finish with a null recorder
                // and returns.
                if (!hasRecordPromission) {
                    Toast.makeText(getContext(), "请开启录音权限", Toast.LENGTH_SHORT).show();
                    return true;
                }
                start();
                return true;
            case MotionEvent.ACTION_UP:
                // Releasing more than one button height above the top cancels. With a height of
                // 120 px, y = -150 cancels and y = -100 sends.
                boolean cancel = event.getY() < -getHeight();
                finish(cancel);
                return true;
            case MotionEvent.ACTION_CANCEL:
                finish(true);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void start() {
        try {
            File dir = new File(getContext().getCacheDir(), "voice");
            dir.mkdirs();
            // The millisecond timestamp keeps clip names apart. The mkdirs call above just returns
            // false when the folder already exists.
            path = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
            setText("松开 结束");
        } catch (Exception e) {
            release();
            Toast.makeText(getContext(), "录音失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void finish(boolean cancel) {
        if (recorder == null) {
            return;
        }
        // Elapsed time is measured before release, so the time spent stopping the recorder is not
        // counted. 1500 ms gives 1.5 seconds, and anything under 1 second is discarded below.
        float seconds = (System.currentTimeMillis() - startTime) / 1000f;
        release();
        setText("按住 说话");
        if (cancel) {
            new File(path).delete();
        } else if (seconds < 1) {
            Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
            new File(path).delete();
        } else if (listener != null) {
            listener.onFinish(seconds, path);
        }
    }

    private void release() {
        if (recorder != null) {
            try {
                // stop throws if no valid audio was captured, as with a very short press. The
                // recorder is still released and cleared either way.
                recorder.stop();
            } catch (Exception ignored) {
            }
            recorder.release();
            recorder = null;
        }
    }
}
