/*
 * Converts bitmaps to and from Base64 JPEG text and re-encodes a bitmap as JPEG with falling
 * quality until it fits in about 100 KB. It also reads a media file path from a content Uri. The
 * methods are independent static helpers with no shared state.
 */
package com.soldedex.common;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageHandler {

    /**
     * 位图转换成Base64字符串
     *
     * @param bitmap
     * @return
     */
    public static String bitmapToBase64(Bitmap bitmap) {

        // Stays null when bitmap is null or encoding throws; with Base64.DEFAULT the output text
        // is wrapped into lines.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                /**
                 * 压缩位图
                 */
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                // Closing a ByteArrayOutputStream has no effect, so toByteArray below still
                // returns the encoded JPEG.
                baos.flush();
                baos.close();

                //转换为字节数组
                byte[] byteArray = baos.toByteArray();


                //转换为字符串
                result = Base64.encodeToString(byteArray, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Base64转换成Bitmap
     *
     * @param string
     * @return
     */
    public static Bitmap base64ToBitmap(String string) {

        Bitmap bitmap;

        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null when the bytes are not a decodable image.
        byte[] bitmapArray = Base64.decode(string,
                Base64.DEFAULT);

        bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                bitmapArray.length);
        return bitmap;

    }

    /**
     *  壓縮
     * @param image
     * @return
     */
    public static Bitmap compress(Bitmap image) {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            Log.i("start", "" + baos.toByteArray().length);

            int l = baos.toByteArray().length;

            // The starting quality scales inversely with size: a 500 KB first encoding gives 10000
            // / 500 = 20, and the loop only runs above 100 KB, so the start stays below 100.
            int i = 10000 / Math.max(1, l/1024);

         while (baos.toByteArray().length / 1024 > 100) { //循环判断，如果压缩后图片是大于100kb,则再压缩了

            baos.reset();//清空baos

             image.compress(Bitmap.CompressFormat.JPEG, i, baos);//将压缩 后的图片重新保存到baos中

    // The check comes after compressing, so each pass runs at the current quality. Starting from
    // 66, the passes go 66, 56, ..., 16, 6, and the loop stops after the pass at 6 even if the
    // result is still over 100 KB.
    if(i<=10){

    break;

    }

    i = i-10;

    }

            Log.i("end", "" + baos.toByteArray().length);

            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());

            Bitmap bitmap = BitmapFactory.decodeStream(isBm, null,
                    null);

            return bitmap;

    }

    public static String getImagePath(Uri uri, String selection,Context context) {
        String path = null;
        //通过Uri和selection来获取真实的图片路径
        Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Returns the DATA column of the first matching row, or null when the query gives
                // no cursor or no rows.
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
