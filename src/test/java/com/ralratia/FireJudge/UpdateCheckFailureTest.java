/*
 * Checks that with no server to answer, the update ends at 20 percent with a notice on screen, and
 * the game never loads.
 */
package com.ralratia.FireJudge;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckFailureTest {
    @Test
    public void unreachableDescriptorEndsTheUpdate() throws Exception {
        // no game server runs
        FireJudge activity = GameRun.launch();
        GameRun.playUntil(activity, () -> GameRun.shown("text: Could not check for updates"));
        GameRun.awaitLog("SDK", "msg=updated", "updateProgress=20", "updateIsSuccess=false");
        assertFalse(GameRun.logged("SDK", "event=loaded"));
    }
}
