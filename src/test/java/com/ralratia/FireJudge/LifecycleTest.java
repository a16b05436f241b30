package com.ralratia.FireJudge;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    @Test
    public void activityLifecycleReachesTheSdk() {
        ActivityController<FireJudge> controller = Robolectric.buildActivity(FireJudge.class).setup();
        // Clears the logs made during setup, so the compared list starts at the first pause.
        ShadowLog.clear();
        // restart gives onRestart followed by onStart, which is why onStart appears only once in
        // the expected list, right after onRestart.
        controller.pause().resume().pause().stop().restart().newIntent(new Intent("com.dz.xx.TEST"));
        controller.get().onActivityResult(7, Activity.RESULT_OK, new Intent());
        controller.pause().stop().destroy();
        // split(" ")[0] keeps the call name and drops arguments such as the intent or the codes.
        String calls = ShadowLog.getLogsForTag("QuickSDK").stream().map(item -> item.msg.split(" ")[0]).collect(Collectors.joining(","));
        assertEquals("onPause,onResume,onPause,onStop,onRestart,onStart,onNewIntent,onActivityResult,onPause,onStop,onDestroy", calls);
    }
}
