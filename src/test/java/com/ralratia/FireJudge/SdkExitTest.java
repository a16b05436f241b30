/*
 * Checks that an exit answer reaches the game only after the game reports that it is loaded. A
 * first request, made with the library loaded but the game not yet announced, leaves no OneCareer
 * log; a second request, made after the GL view shows, gets a success answer.
 */
package com.ralratia.FireJudge;

import static org.junit.Assert.assertTrue;

import com.ralratia.util.AbstractSDK;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkExitTest {
    @Test
    public void exitAnswerReachesTheGameOnlyOnceLoaded() throws Exception {
        try (GameServer server = GameRun.upToDateServer()) {
            // the game library is in memory, but the game has not said that it is loaded
            System.load(GameRun.GAME.getAbsolutePath());
            FireJudge activity = GameRun.launch();
            AbstractSDK.sendToSDK(GameRun.fromGame("type", "exit"));
            GameRun.playUntil(activity, () -> GameRun.showsGlView(activity));
            assertTrue(ShadowLog.getLogsForTag("OneCareer").isEmpty());

            AbstractSDK.sendToSDK(GameRun.fromGame("type", "exit"));
            GameRun.awaitLog("OneCareer", "type=exit", "state=success", "internal=true");
        }
    }
}
