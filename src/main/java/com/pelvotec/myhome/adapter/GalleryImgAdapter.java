/*
 * Supplies ImageViews to a Gallery from one of two sources: a list of ready bitmaps when type is
 * 0, or raw resource ids decoded on demand otherwise. The type field picks the source in both
 * getCount and getView, so the resource-id constructor must be followed by setType with a nonzero
 * value before the adapter is used. setScaleWH must run before the first getView call, because the
 * computed size is applied only when a view is first created.
 */
package com.pelvotec.myhome.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class GalleryImgAdapter extends BaseAdapter {
    private Context context;

    private int[] imgs;

    private float ScreenW = 0;      //手機寬度
    private float ScreenH = 0;      //手機高度
    /**
     * Size in pixels given to each new ImageView; it stays 0 until setScaleWH runs.
     */
    private float ScaleW = 0;
    private float ScaleH = 0;
    public int type = 0;

    ArrayList<Bitmap> introBitmaps;

    public GalleryImgAdapter(Context context, ArrayList<Bitmap> introBitmaps) {
        this.context = context;
        this.introBitmaps = introBitmaps;
    }

    public GalleryImgAdapter(Context context, int [] imgs) {
        this.imgs = imgs;
        this.context = context;
    }

    /**
     * Decodes a raw resource as RGB_565, two bytes per pixel, and closes the stream in finally
     * even when decoding throws; a failed close is ignored.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public int getCount() {
        if(type ==0){
            return introBitmaps.size();
        }else{
            return imgs.length;
        }
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views keep the layout params they were created with, so only newly created
        // views pick up the current scale.
        ImageView imageView = (ImageView) convertView;
        if (null == imageView) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new Gallery.LayoutParams((int)ScaleW, (int)ScaleH));//为图片设置布局参数

        }
        if(type ==0){
            imageView.setImageBitmap(introBitmaps.get(position));
        }else{
            // Resource mode decodes a fresh bitmap on every call instead of caching it.
            imageView.setImageBitmap(readBitMap(context, imgs[position]));
        }
        return imageView;
    }


    public void setScaleWH(int width, int height){
        ScreenW = width;
        ScreenH = height;
        float srcWidth = 640;
        float srcHeight = 960;
        // Width passes through unchanged (640/640), while height is scaled by 920/960; for
        // 1080x1920 this gives 1080x1840.
        ScaleW = ScreenW * srcWidth / 640;
        ScaleH = ScreenH * 920 / srcHeight;

    }

    public void setType(int type){
        this.type = type;
    }

}
