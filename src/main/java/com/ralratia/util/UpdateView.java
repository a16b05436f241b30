/*
 * Loading screen that checks and updates the native game library before the game starts. run,
 * started by startUpdate, calls downLoadSo on a worker thread. That method waits for the first
 * onDraw, extracts libOneCareer.so from the APK if it is absent, and asks VersionManager for a
 * download URL. It then downloads and unzips the new library and checks its MD5, after which
 * onUpdateFinish, on the UI thread, loads the library and switches to the GL view. Progress text
 * reaches the UI thread through updateProgress, and each stage is reported as a "message" map
 * through AbstractSDK.sendToSDK.
 */
package com.ralratia.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxTypefaces;

public class UpdateView extends View implements Runnable {
    private static final String TAG = "UpdateView";
    /**
     * This is static, so the library load and view switch happen only once per process even if
     * another UpdateView runs; it is set only after the load succeeds.
     */
    private static boolean updated = false;
    private Bitmap bitmapBg = null;
    private Bitmap bitmapApp = null;
    private Bitmap bitmapText = null;
    private final Rect rtDst = new Rect();
    private final Paint paint = new Paint();
    private String minfo = "...";
    /**
     * Volatile because the startUpdate2 polling thread reads it while stopUpdate writes it from
     * another thread.
     */
    private volatile boolean mStoped = false;
    /**
     * Holds the local version string sent as updateDataId in SDK messages; it stays empty if the
     * flow fails before a download URL is found.
     */
    private String number = "";
    /**
     * onDraw sets this on the UI thread and downLoadSo polls it on the worker, so downloads start
     * only once the screen has been drawn.
     */
    private volatile boolean IsInit = false;
    private final Typeface tf;

    public UpdateView(Context in_context) {
        super(in_context);
        this.minfo = TextManager.getText("UPDATE_TEXT_CKSO");
        // This is the default background; selectBackground may replace it right after.
        this.bitmapBg = Device.getImageFromAssetsFile(TextManager.getText("update_bg"));
        this.bitmapApp = Device.getImageFromAssetsFile(TextManager.getText("update_logo"));
        this.bitmapText = Device.getImageFromAssetsFile(TextManager.getText("update_health"));
        this.tf = Cocos2dxTypefaces.get(in_context, TextManager.getText("update_font"));
        this.IsInit = false;
        Log.d(TAG, "UpdateView");
        selectBackground();
    }

    // picks a random loading background, from "loadings" first, then from the configured directory
    private void selectBackground() {
        String assest_loadingsdir = "loadings";
        String res_loadingsdir = TextManager.getText("dir_loadings");
        AssetManager am = Cocos2dxActivity.getContext().getResources().getAssets();
        try {
            // am.list gives the names in the asset folder and is empty when the folder does not
            // exist; with 5 files, nextInt(5) picks an index from 0 to 4. An IOException keeps the
            // default background.
            String[] assest_loadingfiles = am.list(assest_loadingsdir);
            if (assest_loadingfiles.length > 0) {
                int rdm = new Random().nextInt(assest_loadingfiles.length);
                this.bitmapBg = Device.getImageFromAssetsFile(assest_loadingsdir + "/" + assest_loadingfiles[rdm]);
            } else {
                String[] res_loadingfiles = am.list(res_loadingsdir);
                if (res_loadingfiles.length > 0) {
                    int rdm = new Random().nextInt(res_loadingfiles.length);
                    this.bitmapBg = Device.getImageFromAssetsFile(res_loadingsdir + "/" + res_loadingfiles[rdm]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void startUpdate() {
        new Thread(this).start();
    }

    /**
     * Alternative driver: every 33 ms, about 30 times a second, it shows Device.getUpdateString()
     * until stopUpdate is called. An exception in one round is logged and the loop continues.
     */
    public void startUpdate2() {
        new Thread() {
            @Override
            public void run() {
                while (!UpdateView.this.mStoped) {
                    try {
                        Thread.sleep(33L);
                        Cocos2dxActivity.getContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String text = Device.getUpdateString();
                                UpdateView.this.updateProgress(text);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    public void stopUpdate() {
        this.mStoped = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x;
        float y;
        super.onDraw(canvas);
        float viewheight = canvas.getHeight();
        float viewwidth = canvas.getWidth();
        // Layout uses a 1280x720 design scaled by width, and disSpace centers that band
        // vertically. At 1920x1080 the scale is 1.5 and disSpace is 0. At 2400x1080 the scale is
        // 1.875 and disSpace is (1080 - 1350) / 2 = -135, so the background overflows top and
        // bottom equally.
        float scale = viewwidth / 1280.0f;
        float disSpace = (viewheight - (720.0f * scale)) / 2.0f;
        if (this.bitmapBg != null) {
            float bgheight = this.bitmapBg.getHeight();
            float bgwidth = this.bitmapBg.getWidth();
            // The background is drawn from x = 0 at its scaled size and is not centered
            // horizontally.
            this.rtDst.set(0, (int) disSpace, (int) (bgwidth * scale), (int) ((bgheight * scale) + disSpace));
            canvas.drawBitmap(this.bitmapBg, null, this.rtDst, null);
        }
        float appheight = this.bitmapApp.getHeight();
        float appwidth = this.bitmapApp.getWidth();
        x = (viewwidth - (appwidth * scale)) / 2.0f;
        // Centering as if the logo were 200 design units taller puts its middle 100 * scale above
        // the screen middle.
        y = (viewheight - ((appheight + 200.0f) * scale)) / 2.0f;
        this.rtDst.set((int) x, (int) y, (int) ((appwidth * scale) + x), (int) ((appheight * scale) + y));
        canvas.drawBitmap(this.bitmapApp, null, this.rtDst, null);
        float textheight = this.bitmapText.getHeight();
        float textwidth = this.bitmapText.getWidth();
        x = (viewwidth - (textwidth * scale)) / 2.0f;
        // The top of the notice image sits 40 design units above the bottom of the 720 band.
        y = viewheight - ((40.0f * scale) + disSpace);
        this.rtDst.set((int) x, (int) y, (int) ((textwidth * scale) + x), (int) ((textheight * scale) + y));
        canvas.drawBitmap(this.bitmapText, null, this.rtDst, null);
        x = viewwidth / 2.0f;
        // The status text baseline is 75 * scale above the screen bottom, at a text size of 32 *
        // scale.
        y = viewheight - (75.0f * scale);
        this.paint.setTextSize(32.0f * scale);
        this.paint.setTypeface(this.tf);
        this.paint.setColor(Color.RED);
        this.paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(this.minfo, x, y, this.paint);
        // Marks the first draw as done, which releases the worker waiting in downLoadSo.
        this.IsInit = true;
    }

    /**
     * Copies one zip entry to destFile in 16 KB chunks, creating the parent directory, and posts a
     * percentage after each chunk. It returns true only when the file was newly created and the
     * bytes copied equal the entry's known size; an existing destFile is overwritten but still
     * gives false.
     */
    private boolean upZipFile(String strZipFile, String destFile, String entryName) throws Exception {
        // The parent is everything before the last '/', so "a/b/c.so" gives the directory "a/b".
        File fileDir = new File(destFile.substring(0, destFile.lastIndexOf('/')));
        if (!fileDir.exists() && !fileDir.mkdirs()) {
            return false;
        }
        File zipFile = new File(strZipFile);
        ZipFile zfile = new ZipFile(zipFile);
        ZipEntry ze = zfile.getEntry(entryName);
        byte[] buf = new byte[16384];
        boolean ret = new File(destFile).createNewFile();
        OutputStream os = new BufferedOutputStream(new FileOutputStream(destFile));
        InputStream is = new BufferedInputStream(zfile.getInputStream(ze));
        final float total = ze.getSize();
        int progress = 0;
        while (true) {
            int readLen = is.read(buf);
            if (readLen == -1) {
                break;
            }
            os.write(buf, 0, readLen);
            progress += readLen;
            final int in_progress = progress;
            Cocos2dxActivity.getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // For example, 16384 of 4,000,000 bytes gives about 0.41 percent, formatted
                    // through the UPDATE_TEXT_DESO pattern.
                    String strProgress = String.format(TextManager.getText("UPDATE_TEXT_DESO"), (in_progress / total) * 100.0f);
                    UpdateView.this.updateProgress(strProgress);
                }
            });
            // A 1 ms pause per chunk yields time to other threads between progress posts.
            Thread.sleep(1L);
        }
        is.close();
        os.close();
        zfile.close();
        // getSize is -1 when the zip does not record the entry size, and that case fails here.
        if (!ret || total <= 0.0f || total != progress) {
            return false;
        }
        return ret;
    }

    /**
     * This must run on the UI thread because it calls invalidate, and every caller posts it there.
     */
    private void updateProgress(String in_info) {
        this.minfo = in_info;
        invalidate();
    }

    private boolean downLoadSo() {
        // wait until the view has been drawn once
        while (!this.IsInit) {
            try {
                // The wait polls every 10 ms; an interrupt is logged and the waiting continues.
                Thread.sleep(10L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        boolean ret = false;
        try {
            VersionManager vm = new VersionManager();
            boolean debugSo = false;
            // A local major version of 99 skips the file checks and download, and onUpdateFinish
            // then loads the packaged library by name.
            if (vm.verLocal.v1 == 99) {
                debugSo = true;
            }
            if (!debugSo) {
                File fileSo = new File(vm.soPath);
                if (!fileSo.exists()) {
                    ApplicationInfo ai = Cocos2dxActivity.getContext().getApplicationInfo();
                    // sourceDir is the APK path, and the APK is itself a zip, so on first run the
                    // packaged library is extracted from its lib/armeabi entry.
                    String zipPath = ai.sourceDir;
                    upZipFile(zipPath, vm.soPath, "lib/armeabi/libOneCareer.so");
                }
                vm.getupDesc();
                // A null URL means there is no newer library, so the flow goes straight to
                // onUpdateFinish.
                final String urlStr = vm.getTargetSoUrl();
                if (urlStr != null) {
                    this.number = vm.verLocal.toStr();
                    HashMap<String, Object> argsmap = new HashMap<>();
                    // Announces the start of an update before the download begins.
                    argsmap.put("type", "message");
                    argsmap.put("msg", "updating");
                    argsmap.put("updateDataId", this.number);
                    AbstractSDK.sendToSDK(argsmap);
                    URL url = new URL(urlStr);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // getContentLength returns -1 when the server sends no length, which leads to
                    // the IOException below and the CKSO_ERR report.
                    final float total = conn.getContentLength();
                    if (total > 0.0f) {
                        File fileZip = new File(vm.zipPath);
                        InputStream input = conn.getInputStream();
                        // Any earlier zip is deleted and recreated so the download starts from an
                        // empty file.
                        if (fileZip.exists()) {
                            ret = fileZip.delete();
                        }
                        ret = fileZip.createNewFile();
                        OutputStream output = new FileOutputStream(fileZip);
                        byte[] buffer = new byte[4096];
                        int progress = 0;
                        while (true) {
                            int len = input.read(buffer);
                            if (len == -1) {
                                break;
                            }
                            output.write(buffer, 0, len);
                            progress += len;
                            final int in_progress = progress;
                            Cocos2dxActivity.getContext().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // For example, a 5,242,880-byte file gives total / 1048576 =
                                    // 5.0 MB, and after the first 4096 bytes the progress is 0.078
                                    // percent.
                                    String strProgress = String.format(TextManager.getText("UPDATE_TEXT_DLSO"), total / 1048576.0f, (in_progress / total) * 100.0f);
                                    UpdateView.this.updateProgress(strProgress);
                                    // Only the callback for the final chunk sees the byte count
                                    // equal to the content length, so success is reported once; a
                                    // short download never sends it.
                                    if (in_progress == total) {
                                        HashMap<String, Object> argsmap2 = new HashMap<>();
                                        argsmap2.put("type", "message");
                                        argsmap2.put("msg", "updated");
                                        argsmap2.put("updateDataId", UpdateView.this.number);
                                        argsmap2.put("updateProgress", "100");
                                        argsmap2.put("updateIsSuccess", "true");
                                        AbstractSDK.sendToSDK(argsmap2);
                                    }
                                }
                            });
                        }
                        output.flush();
                        output.close();
                        input.close();
                        // The old library is removed before extracting the new one, which sits at
                        // the root of the zip.
                        ret = fileSo.delete();
                        upZipFile(fileZip.getAbsolutePath(), vm.soPath, "libOneCareer.so");
                        String md5 = MD5Util.getFileMD5String(fileSo);
                        // On a mismatch, the error text and a failed report with progress 30 are
                        // shown. The method then returns without calling onUpdateFinish, so the
                        // game library is not loaded.
                        if (!md5.equals(vm.upDesc.soFileDesc.md5)) {
                            Cocos2dxActivity.getContext().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UpdateView.this.updateProgress(TextManager.getText("UPDATE_TEXT_DLSO_ERR"));
                                    HashMap<String, Object> argsmap2 = new HashMap<>();
                                    argsmap2.put("type", "message");
                                    argsmap2.put("msg", "updated");
                                    argsmap2.put("updateDataId", UpdateView.this.number);
                                    argsmap2.put("updateProgress", "30");
                                    argsmap2.put("updateIsSuccess", "false");
                                    AbstractSDK.sendToSDK(argsmap2);
                                }
                            });
                            return ret;
                        }
                    } else {
                        throw new IOException("no content length: " + urlStr);
                    }
                }
            }
            // The flag is copied into a final local for the UI-thread runnable.
            final boolean isDebugSo = debugSo;
            Cocos2dxActivity.getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UpdateView.this.onUpdateFinish(isDebugSo);
                }
            });
        } catch (Exception ex) {
            // Any failure, including a missing content length, shows CKSO_ERR, reports failure
            // with progress 20 and never reaches onUpdateFinish.
            ex.printStackTrace();
            Cocos2dxActivity.getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UpdateView.this.updateProgress(TextManager.getText("UPDATE_TEXT_CKSO_ERR"));
                    HashMap<String, Object> argsmap2 = new HashMap<>();
                    argsmap2.put("type", "message");
                    argsmap2.put("msg", "updated");
                    argsmap2.put("updateDataId", UpdateView.this.number);
                    argsmap2.put("updateProgress", "20");
                    argsmap2.put("updateIsSuccess", "false");
                    AbstractSDK.sendToSDK(argsmap2);
                }
            });
        }
        // ret is the result of the last file operation, not overall success; run ignores it.
        return ret;
    }

    private void onUpdateFinish(boolean debugSo) {
        if (!updated) {
            if (!debugSo) {
                // The library is loaded from a fixed path under the files directory, which has to
                // be the same file downLoadSo extracted to vm.soPath.
                String libPath = Cocos2dxActivity.getContext().getFilesDir().getAbsolutePath() + "/lib/armeabi/";
                System.load(libPath + "libOneCareer.so");
            } else {
                System.loadLibrary("OneCareer");
            }
            // The view switch and the "loaded" event follow the library load, so an uncaught load
            // Error leaves updated false and the view unswitched.
            Cocos2dxActivity.getContext().beginSwitchToGlView();
            HashMap<String, Object> infomap = new HashMap<>();
            infomap.put("type", "event");
            infomap.put("event", "loaded");
            AbstractSDK.sendToSDK(infomap);
            updated = true;
        }
    }

    @Override
    public void run() {
        downLoadSo();
    }
}
