/*
 * Renders the activity's decor view into a bitmap and writes it to a new file. The file's path is
 * kept in one static field shared by all callers.
 */
package com.norvatix.scorer.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截取当前窗口，存成 PNG 放在应用自己的图片目录里，getPath() 给出刚存的文件
 */
public class ScreenShot {

    private static String path;

    public static void shoot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File(activity.getExternalFilesDir(null), "screenshot");
        dir.mkdirs();
        // The millisecond timestamp gives each shot its own file name.
        File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            // Set only after compress returns, so after an IOException getPath still returns the
            // previous shot, or null if none was saved.
            path = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getPath() {
        return path;
    }
}
