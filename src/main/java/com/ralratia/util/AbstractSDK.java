/*
 * Base for the platform SDK bridge: the subclass constructed last becomes the shared instance that
 * receives game messages. Maps come in through sendToSDK and go out to native code through
 * sendDataToGame. In both directions a "sync" value of "true" runs the call on the current thread,
 * and anything else queues it on the UI thread for inbound maps or the GL thread for outbound
 * ones.
 */
package com.ralratia.util;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;

public abstract class AbstractSDK {
    /**
     * Each constructor call overwrites this; while it is null, incoming maps are silently dropped.
     */
    private static AbstractSDK _instance = null;
    protected boolean nativeReady = false;

    protected abstract void handleData(HashMap argsmap);

    protected AbstractSDK() {
        _instance = this;
    }

    public void setNativeState(boolean state) {
        this.nativeReady = state;
    }

    private static void receiveFromGame(final HashMap argsmap) {
        if (_instance != null) {
            String syncf = (String) argsmap.get("sync");
            if (syncf != null && syncf.equals("true")) {
                _instance.handleData(argsmap);
            } else {
                Cocos2dxActivity.getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AbstractSDK._instance.handleData(argsmap);
                    }
                });
            }
        }
    }

    protected void sendDataToGame(final HashMap argsmap) {
        // Outgoing maps are discarded, not queued, until setNativeState(true) is called.
        if (this.nativeReady) {
            String syncf = (String) argsmap.get("sync");
            if (syncf != null && syncf.equals("true")) {
                sendToGame(argsmap);
            } else {
                Cocos2dxActivity.getContext().runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        AbstractSDK.sendToGame(argsmap);
                    }
                });
            }
        }
    }

    public static void sendToSDK(HashMap argsmap) {
        // This stamps the caller's own map, so any existing "source" value is replaced.
        argsmap.put("source", "android");
        receiveFromGame(argsmap);
    }

    private static native void sendToGame(HashMap argsmap);
}
