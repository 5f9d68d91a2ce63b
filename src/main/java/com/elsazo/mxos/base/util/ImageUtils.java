/*
 * Writes bitmaps to files and picks a decode sample size from image dimensions. saveBitmap
 * delegates to saveBitmapOptionallyRecycle, which recreates the target file and streams a
 * quality-100 compress into it. saveAsJpeg compresses to an in-memory JPEG first, then writes the
 * bytes. Both reject null or zero-sized bitmaps and, when asked, recycle the bitmap after
 * compressing, which leaves the caller's reference unusable.
 */
package com.elsazo.mxos.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elsazo.mxbase.utils.FileUtils;
import com.elsazo.mxbase.utils.LogUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {

    public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        return saveBitmapOptionallyRecycle(bitmap, file, format, false);
    }

    public static boolean saveBitmapOptionallyRecycle(Bitmap bitmap, File file, Bitmap.CompressFormat format, boolean recycle) {
        // An empty bitmap and a failed file recreation log the same message; with an empty bitmap
        // the check short-circuits, so the file is left untouched.
        if (isBitmapEmpty(bitmap) || !FileUtils.recreateFile(file)) {
            LogUtil.log("ImageUtils", "create or delete file <" + file + "> failed.");
            return false;
        }
        OutputStream os = null;
        boolean success = false;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            success = bitmap.compress(format, 100, os);
            // Recycling waits until compress finishes, because encoding needs the pixel data; the
            // isRecycled check skips a bitmap that is already freed.
            if (recycle && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    private static boolean isBitmapEmpty(Bitmap src) {
        return src == null || src.getWidth() == 0 || src.getHeight() == 0;
    }

    /**
     * Rounds odd dimensions up to even, then chooses by the ratio min/max. Ratios above 0.5625
     * step through 1, 2 and 4 by the long side. Ratios in (0.5, 0.5625] use long side / 1280, at
     * least 1. Narrower ratios use ceil(short side / 1280). For 3000x2000, the ratio 0.667 and max
     * 3000 give 2; for 1080x1920, the ratio is exactly 0.5625, giving 1920/1280 = 1.
     */
    public static int calculateInSampleSize(int width, int height) {
        double inSampleSize = 1d;
        try {
            if (width % 2 == 1) {
                width += 1;
            }
            if (height % 2 == 1) {
                height += 1;
            }

            final int max = Math.max(width, height);
            final int min = Math.min(width, height);

            final float scale = ((float) min) / max;
            if (scale <= 1 && scale > 0.5625) {
                if (max < 1664) {
                    inSampleSize = 1;
                } else if (max < 4990) {
                    inSampleSize = 2;
                } else if (max > 4990 && max < 10240) {
                    inSampleSize = 4;
                } else {
                    // This is integer division, so a long side of 12000 gives 9.
                    inSampleSize = max / 1280;
                }
            } else if (scale <= 0.5625 && scale > 0.5) {
                inSampleSize = max / 1280 == 0 ? 1 : max / 1280;
            } else {
                inSampleSize = Math.ceil(min / 1280.0);
            }
        } catch (Exception e) {
            inSampleSize = 1;
            e.printStackTrace();
        }

        return (int) inSampleSize;
    }

    public static boolean saveAsJpeg(Bitmap zoomBitmap, File file, boolean recycle) {
        if (isBitmapEmpty(zoomBitmap)) {
            return false;
        }

        boolean success = false;
        FileOutputStream fos = null;
        ByteArrayOutputStream baos = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = calculateInSampleSize(zoomBitmap.getWidth(), zoomBitmap.getHeight());
            // Encoding to memory first lets the bitmap be recycled before the file is opened; any
            // existing file content is overwritten.
            baos = new ByteArrayOutputStream();
            zoomBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            if (recycle && !zoomBitmap.isRecycled()) {
                zoomBitmap.recycle();
            }

            fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return success;
    }
}
