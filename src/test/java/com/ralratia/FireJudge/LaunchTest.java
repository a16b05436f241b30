package com.ralratia.FireJudge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralratia.util.ShineView;
import com.ralratia.util.UpdateView;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launchStartsServicesThenSplashThenUpdateView() throws Exception {
        FireJudge activity = GameRun.launch();
        assertTrue(GameRun.logged("TalkingDataGA", "init"));
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
        assertTrue(GameRun.logged("GCloudVoiceEngine", "init"));
        assertTrue(GameRun.logged("QuickSDK", "onCreate"));
        assertTrue(GameRun.logged("QuickSDK", "init YOUR_PRODUCT_CODE"));
        // Right after launch, before the looper has idled, the content is still the splash.
        assertTrue(GameRun.content(activity) instanceof ShineView);

        // The first frame of the update view showing the checking text ends the loop; no server
        // runs, so what happens later doesn't matter here.
        GameRun.playUntil(activity, () -> GameRun.content(activity) instanceof UpdateView && GameRun.shown("text: Checking for updates"));
        // the splash logo, then the background, logo and health notice of the update view, from the assets
        assertTrue(GameRun.shown("draw color -1\nBitmap at (440,260) with height=200 and width=400"));
        // The last frame is the update view: a full-screen background, the logo 100 px higher than
        // on the splash, and a 600 by 40 notice centred at the bottom edge, since 680 + 40 = 720.
        String frame = GameRun.frames.get(GameRun.frames.size() - 1);
        assertTrue(frame, frame.contains("Bitmap at (0,0) with height=720 and width=1280\n"
                + "Bitmap at (440,160) with height=200 and width=400\nBitmap at (340,680) with height=40 and width=600"));
    }
}
