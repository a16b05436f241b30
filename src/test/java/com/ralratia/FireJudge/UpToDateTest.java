/*
 * Checks that nothing is downloaded when the descriptor names the packaged game's MD5: no zip is
 * left, no updating message is logged, and the game still loads.
 */
package com.ralratia.FireJudge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gameserver.GameServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpToDateTest {
    @Test
    public void packagedGameWithTheDescriptorsMd5IsLoadedWithoutDownload() throws Exception {
        try (GameServer server = GameRun.upToDateServer()) {
            FireJudge activity = GameRun.startGame();
            // The packaged library is still put under the files folder even without a download.
            assertTrue(new File(activity.getFilesDir(), "lib/armeabi/libOneCareer.so").exists());
            assertFalse(new File(activity.getFilesDir(), "lib/armeabi/libOneCareer.zip").exists());
            assertFalse(GameRun.logged("SDK", "msg=updating"));
            assertTrue(GameRun.logged("SDK", "event=loaded"));
        }
    }
}
