/*
 * Bitmap helpers: turning a Drawable into a Bitmap, decoding resources without density scaling,
 * stamping a label and an invite code onto a resource image, writing a bitmap to a PNG file, and
 * asking the media scanner to index a file Uri. createWatermark decodes the resource, copies it
 * into a mutable ARGB_8888 bitmap, then draws a white label and a red code at offsets chosen by
 * the image width. savaWaterparkFile turns such a bitmap into a file Uri that saveToPhotoAlbum can
 * broadcast.
 */
package com.norvatix.scorer.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;

import com.norvatix.scorer.App;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /**
     * Any drawable that is not OPAQUE gets ARGB_8888 to keep its alpha; opaque ones use RGB_565 at
     * 2 bytes per pixel instead of 4. A drawable with no intrinsic size reports -1, and
     * createBitmap throws for that.
     */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888: Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Without bounds a drawable draws into an empty rectangle, so nothing would land on the
        // canvas.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }


    public static Bitmap createWatermark(int src,  String text) {

        //获取图片bitmap
        Bitmap bitmap = BitmapFactory.decodeResource(App.getInstance().getResources(), src);
        //图片宽高
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        MyLog.d("TEST---bitmapWidth:"+bitmapWidth+";bitmapHeight:"+bitmapHeight);
        //创建bitmap
        Bitmap newBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        // Drawing onto a fresh ARGB_8888 bitmap is needed because bitmaps decoded from resources
        // are normally immutable and cannot back a Canvas.
        Canvas canvas = new Canvas(newBitmap);//在bitmap中绘制
        //绘制底图
        canvas.drawBitmap(bitmap, 0, 0, null);
        if (!TextUtils.isEmpty(text)) {

            int parentWidth = DisplayUtil.getScreenWidth(App.getContext());
            // Scales a 16dp size from screen pixels into bitmap pixels. If dip2px gave 48 on a
            // 1080-wide screen, a 750-wide image would get a size of about 48*750/1080 ≈ 33.
            float sizeInvite = DisplayUtil.dip2px(App.getContext(), 16)*bitmapWidth/parentWidth;
            String invite = "邀请码";
            String inviteCode = text;
            TextPaint textPaintInvite = new TextPaint(); //文字的画笔
            Rect boundsInvite = new Rect(); // 获取文字的绘制区域
            textPaintInvite.setTextSize(sizeInvite); //设置文字的大小
            textPaintInvite.setColor(Color.parseColor("#FFFFFF"));//设置文字的颜色
            textPaintInvite.setShadowLayer(0.5f, 0, 1f,Color.parseColor("#FFFFFF")); //设置文字的阴影
            textPaintInvite.setAntiAlias(true);//设置文字抗锯齿,比较平滑
            // The label's measured width later decides how far right the code is drawn.
            textPaintInvite.getTextBounds(invite, 0, invite.length(), boundsInvite);
            textPaintInvite.setColor(Color.parseColor("#FFFFFF"));//设置文字的颜色
            // StaticLayout wraps the text at the bitmap width minus the text size.
            StaticLayout staticLayoutInvite = new StaticLayout(invite,0,invite.length(),textPaintInvite,(int) (bitmapWidth-sizeInvite),//由StaticLayout来负责换行
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.5f, true);
            //移到某位置开始绘制
            float xInvite = 0f;
            float yInvite = 0f;
            // The fixed offsets are in bitmap pixels for the three known widths 750, 1125 and
            // 1500; any other width starts at the image centre.
            if (bitmapWidth == 750) {//小
                xInvite = 300;
                yInvite = 975;
            }else if (bitmapWidth == 1125){ //中
                xInvite = 430;
                yInvite = 1470;
            }else if (bitmapWidth == 1500) { //大
                xInvite = 450;
                yInvite = 1450;
            }else{
                xInvite = bitmapWidth/2f;
                yInvite = bitmapHeight/2f;
            }

            // translate moves the canvas origin, and the code's translate below is relative to it,
            // so the code is placed next to the label rather than at an absolute point.
            canvas.translate(xInvite,yInvite);
            staticLayoutInvite.draw(canvas);


            /*邀请码*/
            float sizeInviteCode = DisplayUtil.dip2px(App.getContext(), 27)*bitmapWidth/parentWidth;
            TextPaint textPaintInviteCode = new TextPaint(); //文字的画笔
            Rect boundsInviteCode = new Rect(); // 获取文字的绘制区域
            textPaintInviteCode.setTextSize(sizeInviteCode); //设置文字的大小
            textPaintInviteCode.setColor(Color.parseColor("#FF4B4F"));//设置文字的颜色
            textPaintInviteCode.setShadowLayer(0.5f, 0, 1f,Color.parseColor("#FF4B4F")); //设置文字的阴影
            textPaintInviteCode.setAntiAlias(true);//设置文字抗锯齿,比较平滑
            textPaintInviteCode.getTextBounds(inviteCode, 0, inviteCode.length(), boundsInviteCode);
            textPaintInviteCode.setColor(Color.parseColor("#FF4B4F"));//设置文字的颜色
            StaticLayout staticLayoutInviteCode = new StaticLayout(inviteCode,0,inviteCode.length(),textPaintInviteCode,(int) (bitmapWidth-sizeInviteCode),//由StaticLayout来负责换行
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.5f, true);

            //移到某位置开始绘制
            if (bitmapWidth == 750) {//小
                // Moves right by the label width plus 20 and up by 15 (30 for other widths). For a
                // 100-px label on a 750 image, the code starts at (420, 960).
                canvas.translate(boundsInvite.width()+20, -15);
            }else{
                canvas.translate(boundsInvite.width()+20, -30);
            }

            staticLayoutInviteCode.draw(canvas);
        }
        canvas.save();
        canvas.restore();
        return newBitmap;
    }

    /**
     * Setting inTargetDensity to the resource's own density with inScaled false decodes the image
     * at its stored pixel size, with no scaling for the screen density.
     */
    public static Bitmap getBitmap(int drawableId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        TypedValue value = new TypedValue();
        App.getContext().getResources().getValue(drawableId, value, true);
        options.inTargetDensity = value.density;
        options.inScaled = false;

        return BitmapFactory.decodeResource(App.getContext().getResources(),
                drawableId, options);
    }

    /**
     * The broadcast only asks the media scanner to index the file at this Uri; the file is not
     * copied. Any exception is printed and swallowed.
     */
    public  static   void saveToPhotoAlbum(Uri mCropImageUri) {
        try {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(mCropImageUri);
            App.getContext().sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * rootPath is concatenated directly, so it must end with a separator: "/a/b/" gives
     * "/a/b/tomato_invite.png". mkdir() creates only the last directory. Each call overwrites the
     * same file. Returns null if the file cannot be opened.
     */
    public static Uri savaWaterparkFile(String rootPath, Bitmap bitmap){
        File baopath = new File(rootPath);
        if (!baopath.exists()){
            baopath.mkdir();
        }
        String DirFormat = rootPath+"tomato_invite.png";
        File mSaveFile = new File(DirFormat);
        MyLog.d("savaWaterparkFile: success ");
        BufferedOutputStream os = null;
        try {
            // FileOutputStream creates the file, or truncates an existing one, before anything is
            // written.
            os = new BufferedOutputStream(new FileOutputStream(mSaveFile ));
            if(null != bitmap){
                // PNG is lossless, so Android ignores the quality of 80. With a null bitmap the
                // file is left empty.
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, os);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        // os is always set by this point, since a failed open has already returned null; flush
        // writes out the buffered bytes before close.
        if (os != null) {
            try {
                os.flush();
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // A Uri is returned even when the bitmap was null and the file is empty.
        return Uri.fromFile(mSaveFile) ;
    }


}
