/*
 * Stand-in for the QuickSDK sign-in and billing SDK: its init answer.
 */
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
