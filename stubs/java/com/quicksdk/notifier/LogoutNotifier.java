/*
 * Stand-in for the QuickSDK sign-in and billing SDK: its logout answer.
 */
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
