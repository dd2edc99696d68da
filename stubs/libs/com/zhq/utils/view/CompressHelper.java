// Stand-in for the zhq utils library (com.zhq.utils.view): shrinks an image file (down-sampled to at most 1080x1920, re-encoded) into the cache folder.
package com.zhq.utils.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CompressHelper {
    private static final int MAX_WIDTH = 1080;
    private static final int MAX_HEIGHT = 1920;
    private static final int QUALITY = 80;
    private final Context context;
    private final Bitmap.CompressFormat format;

    private CompressHelper(Context context, Bitmap.CompressFormat format) {
        this.context = context;
        this.format = format;
    }

    public static class Builder {
        private final Context context;
        private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat format) {
            this.format = format;
            return this;
        }

        public CompressHelper build() {
            return new CompressHelper(context, format);
        }
    }

    /** The compressed copy, or the file itself when it cannot be decoded or written. */
    public File compressToFile(File file) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) return file;
        int sample = 1;
        while (opts.outWidth / sample > MAX_WIDTH || opts.outHeight / sample > MAX_HEIGHT) sample *= 2;
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        if (bitmap == null) return file;
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String ext = format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        File out = new File(context.getCacheDir(), (dot > 0 ? name.substring(0, dot) : name) + "_compressed" + ext);
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(format, QUALITY, os);
        } catch (IOException e) {
            e.printStackTrace();
            return file;
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
