/*
 * Checks that an update whose MD5 differs from the one the descriptor names is rejected: the
 * damage notice shows, the SDK log reports failure at 30 percent, the game never loads, and the
 * update view stays on screen.
 */
package com.ralratia.FireJudge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralratia.util.UpdateView;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DamagedUpdateTest {
    @Test
    public void updateWithAnotherMd5IsNotLoaded() throws Exception {
        // The descriptor names a fixed MD5 that the served file does not have.
        try (GameServer server = GameRun.server(GameRun.RELEASE, GameRun.fileList("files", GameRun.RELEASE, "0123456789abcdef0123456789abcdef"))) {
            FireJudge activity = GameRun.launch();
            GameRun.playUntil(activity, () -> GameRun.shown("text: The downloaded update is damaged"));
            GameRun.awaitLog("SDK", "msg=updated", "updateProgress=30", "updateIsSuccess=false");
            assertFalse(GameRun.logged("SDK", "event=loaded"));
            assertTrue(GameRun.content(activity) instanceof UpdateView);
        }
    }
}
