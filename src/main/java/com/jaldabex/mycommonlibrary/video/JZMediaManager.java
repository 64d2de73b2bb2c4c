/*
 * Lazily created singleton owning one MediaPlayer shared by all players, plus the Surface made
 * from the latest TextureView. Players call prepare to load a URL and get onPrepared,
 * onAutoCompletion or onError back. The surface texture callbacks, registered on each player's
 * TextureView, swap the output Surface as views appear and disappear. release resets the
 * MediaPlayer without freeing it, so it can be reused for the next video.
 */
package com.jaldabex.mycommonlibrary.video;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

/**
 * 全局唯一的 MediaPlayer：同一时间只播放一个视频，画面输出到当前播放器的 TextureView
 */
public class JZMediaManager implements TextureView.SurfaceTextureListener {

    private static JZMediaManager jzMediaManager;

    public final MediaPlayer jzMediaInterface = new MediaPlayer();
    /**
     * The texture the current Surface was built from, compared in the callbacks to ignore repeats
     * and destroys of an older texture.
     */
    private SurfaceTexture savedSurfaceTexture;
    private Surface surface;

    public static JZMediaManager instance() {
        if (jzMediaManager == null) {
            jzMediaManager = new JZMediaManager();
        }
        return jzMediaManager;
    }

    /**
     * 准备播放 url，准备好后回调 player
     */
    void prepare(final JZVideoPlayer player, String url) {
        // reset returns the player to idle so setDataSource is allowed again, whatever state the
        // last video left it in.
        jzMediaInterface.reset();
        jzMediaInterface.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts as soon as preparation ends; the player view is told afterwards.
                mp.start();
                player.onPrepared();
            }
        });
        jzMediaInterface.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                player.onAutoCompletion();
            }
        });
        jzMediaInterface.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                player.onError();
                // Returning true marks the error handled, so the completion listener is not called
                // as well.
                return true;
            }
        });
        try {
            jzMediaInterface.setDataSource(url);
            // If no texture is ready yet, onSurfaceTextureAvailable attaches the Surface when it
            // arrives.
            if (surface != null) {
                jzMediaInterface.setSurface(surface);
            }
            jzMediaInterface.prepareAsync();
        } catch (Exception e) {
            // Any failure while setting the source or starting preparation is reported to the
            // player as an error.
            player.onError();
        }
    }

    void release() {
        jzMediaInterface.reset();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (savedSurfaceTexture != surfaceTexture) {
            savedSurfaceTexture = surfaceTexture;
            if (surface != null) {
                // The old Surface is released before it is replaced so its buffers are freed.
                surface.release();
            }
            surface = new Surface(surfaceTexture);
            jzMediaInterface.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (savedSurfaceTexture == surfaceTexture) {
            savedSurfaceTexture = null;
            if (surface != null) {
                surface.release();
            }
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
