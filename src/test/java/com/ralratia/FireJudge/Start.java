/*
 * Runs the whole startup once with its output shown: a server offers the padded update, and the
 * activity plays until the GL view shows, printing every log line and every new frame.
 */
package com.ralratia.FireJudge;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The program's start, as a device runs it, under Robolectric (mvn test -Dtest=Start): the game
 * server stand-in offers an update, FireJudge launches, and the display plays until the GL view
 * shows, printing the app's log and each new frame.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // ShadowLog.stream sends every Log call to standard output as it happens.
        ShadowLog.stream = System.out;
        GameRun.printFrames = true;
        String lists = GameRun.fileList("files", GameRun.RELEASE, GameRun.md5(GameRun.updateLibrary()));
        try (GameServer server = GameRun.server(GameRun.RELEASE, lists)) {
            GameRun.startGame();
        }
    }
}
