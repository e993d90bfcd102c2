/*
 * Image helpers for avatar upload: resolving a picked URI to a file path, reading the EXIF
 * rotation, rotating, scaling down and encoding to Base64. Each Bitmap method passes null through
 * as null, or as an empty string for Base64.
 */
package com.platform.cjzx.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 头像上传用的图片处理：URI 转路径、读旋转角度、旋转、缩小、转 Base64。
 */
public class ImageUtil {

    /** 相册返回的 URI 对应的文件路径；取不到时为 null。 */
    public static String getPath(Context context, Uri uri) {
        // file URIs already carry the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Schemes other than file and content cannot be resolved and return null.
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        Uri queryUri = uri;
        String selection = null;
        String[] args = null;
        // Media-provider document IDs have the form type:id, such as image:42. The part after the
        // last colon is looked up by _ID in the external images table.
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            selection = MediaStore.Images.Media._ID + "=?";
            args = new String[]{split[split.length - 1]};
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor. A null cursor is allowed and skipped.
        try (Cursor cursor = context.getContentResolver().query(queryUri, projection, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read. A missing DATA column throws, is caught and results
                // in null.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            MyLog.e("ImageUtil", "读取图片路径失败" + e);
        }
        return null;
    }

    /** 照片的 EXIF 旋转角度（0/90/180/270）。 */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations are mapped. Mirrored and other orientations, and
            // unreadable files, return 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // Returns the same instance when no rotation is needed.
        if (bitmap == null || angle == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Rotates about the origin and lets createBitmap size the result, so 90 and 270 swap width
        // and height. filter = true smooths the result.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** 等比缩小，使长边不超过 maxSize 像素；本来就小的不动。 */
    public static Bitmap imageResizer(Bitmap bitmap, float maxSize) {
        if (bitmap == null) {
            return null;
        }
        // Example: 3000×2000 with maxSize 800 gives a scale of 0.2667, so the result is 800×533.
        float scale = maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        // The minimum of 1 keeps a thin image valid. 4000×2 at 800 would otherwise round 0.4 down
        // to a height of 0.
        return resizeImage(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)));
    }

    /** JPEG（质量 90）的 Base64 文字。 */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // NO_WRAP leaves out line breaks, so the text can be sent as one form value.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap resizeImage(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        // Scales to exactly width×height without keeping the aspect ratio. filter = true uses
        // bilinear sampling.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
