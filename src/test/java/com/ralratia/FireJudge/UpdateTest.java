/*
 * Checks a first run that downloads the update, checks its MD5 and loads it, with progress logged
 * up to 100, after which the SDK's answers reach the loaded game.
 */
package com.ralratia.FireJudge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralratia.util.AbstractSDK;
import com.ralratia.util.MD5Util;

import gameserver.GameServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Test
    public void firstRunDownloadsChecksAndLoadsTheUpdate() throws Exception {
        String md5 = GameRun.md5(GameRun.updateLibrary());
        // the local version's own list wins over the plain one, whose MD5 no file has
        String lists = GameRun.fileList("files", GameRun.RELEASE, "0") + GameRun.fileList("files1.0.0.0", GameRun.RELEASE, md5);
        try (GameServer server = GameRun.server(GameRun.RELEASE, lists)) {
            FireJudge activity = GameRun.startGame();
            // The matching MD5 shows that the library in lib/armeabi is the served update, not the
            // packaged game.
            assertEquals(md5, MD5Util.getFileMD5String(new File(activity.getFilesDir(), "lib/armeabi/libOneCareer.so")));
            assertTrue(GameRun.shown("text: Loading the game..."));
            assertTrue(GameRun.logged("SDK", "msg=updating", "updateDataId=1.0.0.0"));
            assertTrue(GameRun.logged("SDK", "msg=updated", "updateProgress=100", "updateIsSuccess=true"));
            assertTrue(GameRun.logged("SDK", "event=loaded"));
            // the loaded game now gets the platform's answers
            AbstractSDK.sendToSDK(GameRun.fromGame("type", "exit"));
            GameRun.awaitLog("OneCareer", "type=exit", "state=success");
        }
    }
}
