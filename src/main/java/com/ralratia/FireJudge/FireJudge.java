/*
 * Main Cocos2d-x activity. On creation it starts analytics, crash reporting and the voice engine
 * and switches to the splash stage, and it turns every lifecycle callback into a HashMap event
 * passed to AndroidSDK.sendToSDK. Each map carries type "event" and the callback name under
 * "event". Each map also sets "sync" to "true", the flag AbstractSDK.receiveFromGame reads to call
 * handleData at once instead of posting it to the UI thread. Every callback calls super first, so
 * the event is sent after the framework step has run.
 */
package com.ralratia.FireJudge;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;

public class FireJudge extends Cocos2dxActivity {
    /**
     * Because this is a static initializer, AndroidSDK.getInstance() runs when the class is first
     * loaded, before onCreate sends any event.
     */
    private static AndroidSDK _sdk = AndroidSDK.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID", "Quick");
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        Cocos2dxActivity.getContext().switchToShineView();
        GCloudVoiceEngine.getInstance().init(getApplicationContext(), this);
        HashMap<String, Object> argsmap = new HashMap<>();
        argsmap.put("sync", "true");
        argsmap.put("type", "event");
        argsmap.put("event", "onCreate");
        // onCreate is announced only after all the setup above, and it carries the activity itself
        // so the handler can use it.
        argsmap.put("activity", this);
        AndroidSDK.sendToSDK(argsmap);
    }

    @Override
    protected void onDestroy() {
        System.out.println("============onDestroy=============");
        // The message is printed before super.onDestroy, while the event is sent after it.
        super.onDestroy();
        HashMap<String, Object> argsmap = new HashMap<>();
        argsmap.put("sync", "true");
        argsmap.put("type", "event");
        argsmap.put("event", "onDestroy");
        // Only onCreate and onDestroy pass the activity; the other events carry just their name
        // and any callback arguments.
        argsmap.put("activity", this);
        AndroidSDK.sendToSDK(argsmap);
    }

    @Override
    protected void onStart() {
        super.onStart();
        HashMap<String, Object> argsmap = new HashMap<>();
        argsmap.put("sync", "true");
        argsmap.put("type", "event");
        argsmap.put("event", "onStart");
        AndroidSDK.sendToSDK(argsmap);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        HashMap<String, Object> argsmap = new HashMap<>();
        argsmap.put("sync", "true");
        argsmap.put("type", "event");
        argsmap.put("event", "onRestart");
        AndroidSDK.sendToSDK(argsmap);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HashMap<String, Object> argsmap = new HashMap<>();
        argsmap.put("sync", "true");
        argsmap.put("type", "event");
        argsmap.put("event", "onResume");
        AndroidSDK.sendToSDK(argsmap);
    }

    @Override
    protected void onPause() {
        super.onPause();
        HashMap<String, Object> argsmap = new HashMap<>();
        argsmap.put("sync", "true");
        argsmap.put("type", "event");
        argsmap.put("event", "onPause");
        AndroidSDK.sendToSDK(argsmap);
    }

    @Override
    protected void onStop() {
        super.onStop();
        HashMap<String, Object> argsmap = new HashMap<>();
        argsmap.put("sync", "true");
        argsmap.put("type", "event");
        argsmap.put("event", "onStop");
        AndroidSDK.sendToSDK(argsmap);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        HashMap<String, Object> argsmap = new HashMap<>();
        argsmap.put("sync", "true");
        argsmap.put("type", "event");
        argsmap.put("event", "onNewIntent");
        argsmap.put("intent", intent);
        AndroidSDK.sendToSDK(argsmap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HashMap<String, Object> argsmap = new HashMap<>();
        argsmap.put("sync", "true");
        argsmap.put("type", "event");
        argsmap.put("event", "onActivityResult");
        // requestCode and resultCode are autoboxed to Integer in the map, and data may be null
        // when the started activity returned none.
        argsmap.put("requestCode", requestCode);
        argsmap.put("resultCode", resultCode);
        argsmap.put("intent", data);
        AndroidSDK.sendToSDK(argsmap);
    }
}
