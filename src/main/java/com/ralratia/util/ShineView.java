/*
 * Splash screen that draws a logo centered on white at the alpha held in mAlpha. A background
 * thread steps that alpha up and then down, asking the UI thread to redraw after each step. When
 * the fade ends, the activity is told on the UI thread to switch to the update view, so startShine
 * must be called for the splash to move on.
 */
package com.ralratia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ShineView extends View {
    private static final String TAG = "UpdateView";
    private final Bitmap bitmapPlatform = null;
    private Bitmap bitmapLogo = null;
    /**
     * This starts at 1 of 255, so before startShine runs the logo is nearly invisible.
     */
    private int mAlpha = 1;
    private final Rect rtDst = new Rect();
    private final Paint paint = new Paint();

    public ShineView(Context in_context) {
        super(in_context);
        // The asset path comes from TextManager; if the bitmap is null, onDraw just leaves a blank
        // white screen.
        this.bitmapLogo = Device.getImageFromAssetsFile(TextManager.getText("shine_logo"));
        Log.d(TAG, "ShineView");
    }

    public void startShine() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // fade in
                    for (int i = 1; i < 256; i += 7) {
                        // The fade in runs 1, 8, …, 253, which is 37 steps of about 33 ms, near
                        // 1.2 s. The worker only sets the value, and invalidate is posted because
                        // views must be touched on the UI thread.
                        ShineView.this.mAlpha = i;
                        Cocos2dxActivity.getContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ShineView.this.invalidate();
                            }
                        });
                        Thread.sleep(33L);
                    }
                    // fade out
                    for (int i = 255; i > 0; i -= 7) {
                        // The fade out runs 255, 248, …, 3, another 37 steps, so the whole splash
                        // lasts about 2.4 s plus posting delays.
                        ShineView.this.mAlpha = i;
                        Cocos2dxActivity.getContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ShineView.this.invalidate();
                            }
                        });
                        Thread.sleep(33L);
                    }
                    Cocos2dxActivity.getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxActivity.getContext().switchToUpdateView();
                        }
                    });
                } catch (Exception e) {
                    // An interrupted sleep ends the thread here without the switch to the update
                    // view.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        float height = canvas.getHeight();
        float width = canvas.getWidth();
        // The logo is scaled by width against a 1280-wide design. For example, width 1920 gives a
        // scale of 1.5, so a 400x200 logo draws at 600x300 with x = (1920 - 600) / 2 = 660, and y
        // = (1080 - 300) / 2 = 390 on a 1080-high screen.
        float scaleApp = width / 1280.0f;
        if (this.bitmapLogo != null) {
            float appheight = this.bitmapLogo.getHeight();
            float appwidth = this.bitmapLogo.getWidth();
            float x = (width - (appwidth * scaleApp)) / 2.0f;
            float y = (height - (appheight * scaleApp)) / 2.0f;
            this.rtDst.set((int) x, (int) y, (int) ((appwidth * scaleApp) + x), (int) ((appheight * scaleApp) + y));
            // The paint alpha applies to the bitmap draw, which is what produces the fade.
            this.paint.setAlpha(this.mAlpha);
            canvas.drawBitmap(this.bitmapLogo, null, this.rtDst, this.paint);
        }
    }
}
