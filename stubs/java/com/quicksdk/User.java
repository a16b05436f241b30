/*
 * Stand-in for the QuickSDK sign-in and billing SDK: sign-in. Every login makes a new user.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User instance = new User();
    private UserInfo userInfo = null;
    private GameRoleInfo gameRoleInfo = null;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        UserInfo user = new UserInfo();
        user.setUID("u" + Long.toHexString(System.nanoTime()));
        user.setToken(UUID.randomUUID().toString());
        userInfo = user;
        Log.i(QuickSDK.TAG, "login " + user.getUID());
        // Succeeds with no sign-in screen and never calls onCancel or onFailed, unlike the real
        // SDK, whose sign-in can end in either.
        QuickSDK.getInstance().loginNotifier.onSuccess(user);
    }

    public void logout(Activity activity) {
        Log.i(QuickSDK.TAG, "logout");
        userInfo = null;
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public UserInfo getUserInfo(Activity activity) {
        return userInfo;
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        Log.i(QuickSDK.TAG, "setGameRoleInfo " + roleInfo + " create=" + isCreateRole);
        gameRoleInfo = roleInfo;
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }
}
