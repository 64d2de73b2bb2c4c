/*
 * Packs the given files and directory trees into one ZIP archive, recursing through directories so
 * that each regular file becomes an entry named by its path below the top-level item. zipFiles
 * opens the archive stream, passes each source to zipFile, sets the archive comment and closes the
 * stream in a finally block, even when an entry fails. A private helper reads a media file's MIME
 * type with the platform metadata retriever.
 */
package com.renraro.unitedstatesmedicine.jigou.utils;

import android.media.MediaMetadataRetriever;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    /**
     * This 1 MiB size serves both as the copy array and as the BufferedInputStream buffer for each
     * file.
     */
    private static final int BUFF_SIZE = 1024 * 1024;

    /**
     * @param srcFiles java.io.File类型的数组
     * @param dstFile  java.io.File类型
     * @param comment  ZIP包的 comment 信息
     */
    public static final void zipFiles(final File[] srcFiles, final File dstFile, final String comment)
            throws IOException {
        ZipOutputStream out = null;
        try {
            // On API 24 and above the charset is passed explicitly for entry names and the
            // comment.
            if (Build.VERSION.SDK_INT >= 24) {
                out = new ZipOutputStream(new CheckedOutputStream(new FileOutputStream(dstFile), new CRC32()), StandardCharsets.UTF_8);
            } else {
                out = new ZipOutputStream(new CheckedOutputStream(new FileOutputStream(dstFile), new CRC32()));
            }
            for (File f : srcFiles) {
                zipFile(f, out, "");
            }
            // The comment is set after all entries and written when the stream is closed.
            out.setComment(comment);
        } finally {
            if (null != out) {
                out.close();
            }
        }
    }

    private static final void zipFile(final File f, final ZipOutputStream zOut, final String baseDirName) throws IOException {
        // With an empty base, a top-level "a" keeps the name "a", and its child "b.txt" becomes
        // "a" + separator + "b.txt"; a base of only whitespace also counts as empty.
        final String fName = baseDirName + (baseDirName.trim().length() == 0 ? "" : File.separator) + f.getName();
        if (f.isDirectory()) {
            File[] fl = f.listFiles();
            // listFiles returns null when the directory cannot be read, and such a directory is
            // skipped silently; an empty directory adds no entry at all.
            if (fl == null) {
                return;
            }
            for (File file : fl) {
                zipFile(file, zOut, fName);
            }
        } else {
            BufferedInputStream bInputStream = null;
            try {
                final byte[] data = new byte[BUFF_SIZE];
                bInputStream = new BufferedInputStream(new FileInputStream(f), BUFF_SIZE);
                // The input is opened before the entry, so a file that cannot be opened throws
                // before any entry is started.
                zOut.putNextEntry(new ZipEntry(fName));
                //可将文件的读取和写出放在一个循环中，每读一段数组就立即写出一段数组
                int len = -1;
                while ((len = bInputStream.read(data)) != -1) {
                    zOut.write(data, 0, len);
                }
            } finally {
                if (null != bInputStream) {
                    bInputStream.close();
                }
            }
            // These steps run only after a successful copy; if reading fails, the exception
            // propagates and zipFiles closes the whole stream.
            zOut.flush();
            zOut.closeEntry();
        }
    }

    /**
     * Returns "text/plain" when the path is null or the retriever throws; otherwise it returns
     * whatever extractMetadata gives, and the retriever is released in every case.
     */
    private static final String getMimeType(String filePath) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            String mime = "text/plain";
            if (filePath != null) {
                try {
                    mmr.setDataSource(filePath);
                    mime = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                } catch (IllegalStateException e) {
                    return mime;
                } catch (IllegalArgumentException e) {
                    return mime;
                } catch (RuntimeException e) {
                    return mime;
                }
            }
            return mime;
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
                // ignored
            }
        }
    }
}
