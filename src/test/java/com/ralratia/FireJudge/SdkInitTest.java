/*
 * Checks that an init request from the loaded game, carrying order and notify URLs, gets a success
 * answer marked as coming from android.
 */
package com.ralratia.FireJudge;

import com.ralratia.util.AbstractSDK;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {
    @Test
    public void gameInitGetsTheSdkInitAnswer() throws Exception {
        try (GameServer server = GameRun.upToDateServer()) {
            GameRun.startGame();
            // The order URL points at the running GameServer's order path.
            AbstractSDK.sendToSDK(GameRun.fromGame("type", "init", "gamePid", "1",
                    "orderUrl", GameServer.url(GameServer.ORDER_PATH), "notifyUrl", GameServer.url("/notify")));
            GameRun.awaitLog("OneCareer", "type=init", "state=success", "source=android");
        }
    }
}
