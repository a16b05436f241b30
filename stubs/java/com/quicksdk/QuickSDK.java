/*
 * Stand-in for the QuickSDK sign-in and billing SDK: it keeps the game's notifiers, which the
 * other stand-in calls answer, and logs every call.
 */
package com.quicksdk;

import android.util.Log;

import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

public class QuickSDK {
    static final String TAG = "QuickSDK";
    private static final QuickSDK instance = new QuickSDK();

    InitNotifier initNotifier;
    LoginNotifier loginNotifier;
    LogoutNotifier logoutNotifier;
    SwitchAccountNotifier switchAccountNotifier;
    PayNotifier payNotifier;
    ExitNotifier exitNotifier;
    // the answer of an init that came before any InitNotifier was set
    private Boolean pendingInit = null;

    public static QuickSDK getInstance() {
        return instance;
    }

    public synchronized QuickSDK setInitNotifier(InitNotifier notifier) {
        Log.i(TAG, "setInitNotifier");
        initNotifier = notifier;
        Boolean pending = pendingInit;
        pendingInit = null;
        if (pending != null) {
            answerInit(pending);
        }
        return this;
    }

    synchronized void answerInit(boolean success) {
        if (initNotifier == null) {
            pendingInit = success;
        } else if (success) {
            initNotifier.onSuccess();
        } else {
            initNotifier.onFailed("init failed: no product code or key", "");
        }
    }

    public QuickSDK setLoginNotifier(LoginNotifier notifier) {
        Log.i(TAG, "setLoginNotifier");
        loginNotifier = notifier;
        return this;
    }

    public QuickSDK setLogoutNotifier(LogoutNotifier notifier) {
        Log.i(TAG, "setLogoutNotifier");
        logoutNotifier = notifier;
        return this;
    }

    public QuickSDK setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
        Log.i(TAG, "setSwitchAccountNotifier");
        switchAccountNotifier = notifier;
        return this;
    }

    public SwitchAccountNotifier getSwitchAccountNotifier() {
        return switchAccountNotifier;
    }

    public QuickSDK setPayNotifier(PayNotifier notifier) {
        Log.i(TAG, "setPayNotifier");
        payNotifier = notifier;
        return this;
    }

    public QuickSDK setExitNotifier(ExitNotifier notifier) {
        Log.i(TAG, "setExitNotifier");
        exitNotifier = notifier;
        return this;
    }

    /**
     * Always false in this stub; QuickSDK reports whether the channel brings its own exit dialog.
     */
    public boolean isShowExitDialog() {
        Log.i(TAG, "isShowExitDialog: false");
        return false;
    }
}
