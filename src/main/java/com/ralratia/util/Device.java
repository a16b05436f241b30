/*
 * Gives Java code access to the running Cocos2d-x activity and the device: it decodes a bitmap
 * from a bundled asset, returns the external storage path, and declares a native call for text
 * held in the game library.
 */
package com.ralratia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Device {

    /**
     * Returns null when the asset can't be opened or read, after printing the trace, so callers
     * must check for null.
     */
    public static Bitmap getImageFromAssetsFile(String fileName) {
        try {
            InputStream is = Cocos2dxActivity.getContext().getAssets().open(fileName);
            Bitmap image = BitmapFactory.decodeStream(is);
            is.close();
            return image;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getSDPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    // the game's own loading text, from the game library
    public static native String getUpdateString();
}
