/*
 * Checks that a debugMode_custom flag file under external storage makes the app read its
 * descriptor from the fj_debug_version folder. The test then compares the installed library's MD5
 * with the MD5 in that debug list.
 */
package com.ralratia.FireJudge;

import static org.junit.Assert.assertEquals;

import com.ralratia.util.Device;
import com.ralratia.util.MD5Util;

import gameserver.GameServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugModeTest {
    @Test
    public void debugFlagFetchesTheDebugDescriptor() throws Exception {
        File flag = new File(Device.getSDPath() + "/.firejudge/debugMode_custom");
        flag.getParentFile().mkdirs();
        flag.createNewFile();
        String md5 = GameRun.md5(GameRun.updateLibrary());
        // only the debug path is served
        try (GameServer server = GameRun.server("fj_debug_version", GameRun.fileList("files", "fj_debug_version", md5))) {
            FireJudge activity = GameRun.startGame();
            // Matching MD5s prove that the update came through the debug descriptor, because no
            // release folder is served in this test.
            assertEquals(md5, MD5Util.getFileMD5String(new File(activity.getFilesDir(), "lib/armeabi/libOneCareer.so")));
        }
    }
}
