/*
 * Lets a Bitmap travel through Java serialization. The bitmap field is transient, so the private
 * writeObject/readObject hooks write it after the default fields as one PNG byte array and decode
 * it back on read.
 */
package com.ixnono.magicfilter.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class BitmapBean implements Serializable {
    /**
     * Bitmap is not Serializable, so the bean writes it as PNG bytes (writeObject/readObject).
     */
    private transient Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public BitmapBean setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A null bitmap still writes an empty array, so the stream always holds one byte array;
        // BitmapFactory returns null when it cannot decode those bytes.
        if (bitmap != null) {
            // PNG is lossless, so the quality argument of 100 has no effect on the pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        }
        out.writeObject(bytes.toByteArray());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        byte[] bytes = (byte[]) in.readObject();
        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
