/*
 * Stand-in for the QuickSDK sign-in and billing SDK: its exit answer.
 */
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
