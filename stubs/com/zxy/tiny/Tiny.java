// Stand-in for com.zxy.tiny.Tiny: decodes an image file with BitmapFactory, scales it down unless told to keep its
// size, writes it as JPEG with Bitmap.compress on a worker thread and answers on the main thread.
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileBatchCallback;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Tiny {

    private static final Tiny INSTANCE = new Tiny();
    /** Longest side after compression unless isKeepSampling. */
    private static final int MAX_SIDE = 1280;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * No init is needed before use, unlike the real Tiny, which must first be given the
     * Application through init.
     */
    public static Tiny getInstance() {
        return INSTANCE;
    }

    public FileSource source(File file) {
        return new FileSource(new String[]{file == null ? null : file.getAbsolutePath()});
    }

    public FileSource source(String[] paths) {
        return new FileSource(paths);
    }

    /**
     * Only these four fields exist here, while the real options also take a target width, height
     * and file size, so this stub never shrinks output to a given size.
     */
    public static class FileCompressOptions {
        public Bitmap.Config config = Bitmap.Config.ARGB_8888;
        public int quality = 76;
        public boolean isKeepSampling = false;
        public String outfile;
    }

    public static class FileSource {
        private final String[] paths;

        FileSource(String[] paths) {
            this.paths = paths;
        }

        public FileEngine asFile() {
            return new FileEngine(paths);
        }

        public FileEngine batchAsFile() {
            return new FileEngine(paths);
        }
    }

    public static class FileEngine {
        private final String[] paths;
        private FileCompressOptions options = new FileCompressOptions();

        FileEngine(String[] paths) {
            this.paths = paths;
        }

        public FileEngine withOptions(FileCompressOptions options) {
            if (options != null) {
                this.options = options;
            }
            return this;
        }

        public void compress(final FileCallback callback) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String out = compressOne(paths[0], options, options.outfile);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(out != null, out);
                        }
                    });
                }
            }, "tiny").start();
        }

        public void batchCompress(final FileBatchCallback callback) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String[] outs = new String[paths == null ? 0 : paths.length];
                    boolean ok = outs.length > 0;
                    for (int i = 0; i < outs.length && ok; i++) {
                        outs[i] = compressOne(paths[i], options, null);
                        ok = outs[i] != null;
                    }
                    final boolean success = ok;
                    final String[] result = ok ? outs : null;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(success, result);
                        }
                    });
                }
            }, "tiny").start();
        }
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /** Returns the written file's path, or null when the source can't be read or written. */
    static String compressOne(String path, FileCompressOptions options, String outfile) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inPreferredConfig = options.config != null ? options.config : Bitmap.Config.ARGB_8888;
        int sample = 1;
        if (!options.isKeepSampling) {
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
        }
        decode.inSampleSize = sample;
        Bitmap bitmap = decode(path, decode);
        if (bitmap == null) {
            return null;
        }
        File out;
        if (outfile != null && !outfile.isEmpty()) {
            out = new File(outfile);
        } else {
            File dir = new File(System.getProperty("java.io.tmpdir"), "tiny");
            out = new File(dir, System.nanoTime() + "_" + Math.abs(path.hashCode()) + ".jpg");
        }
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        int quality = Math.max(0, Math.min(100, options.quality));
        try (OutputStream os = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os)) {
                return null;
            }
        } catch (Exception e) {
            return null;
        } finally {
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }
}
