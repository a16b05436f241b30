/*
 * Walks an account through login, logout and a switch started by the SDK itself, checking what the
 * OneCareer log shows the game receiving each time, and that logout clears the chosen server from
 * the role info.
 */
package com.ralratia.FireJudge;

import static org.junit.Assert.assertTrue;

import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;
import com.ralratia.util.AbstractSDK;

import gameserver.GameServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkLoginTest {
    @Test
    public void loginLogoutAndSwitchOfAccountReachTheGame() throws Exception {
        try (GameServer server = GameRun.upToDateServer()) {
            FireJudge activity = GameRun.startGame();
            AbstractSDK.sendToSDK(GameRun.fromGame("type", "init"));
            AbstractSDK.sendToSDK(GameRun.fromGame("type", "login"));
            UserInfo user = User.getInstance().getUserInfo(activity);
            // The game must receive, as account and sign, the uid and token that the stub User
            // holds for this activity.
            GameRun.awaitLog("OneCareer", "type=login", "state=success", "account=" + user.getUID(), "sign=" + user.getToken());

            AbstractSDK.sendToSDK(GameRun.fromGame("type", "message", "msg", "select_server", "serverId", "s1", "serverName", "S1"));
            AbstractSDK.sendToSDK(GameRun.fromGame("type", "logout"));
            GameRun.awaitLog("OneCareer", "type=logout", "state=success");
            // the server is gone with the account
            AbstractSDK.sendToSDK(GameRun.fromGame("type", "message", "msg", "role_levelup", "roleLevel", "2"));
            assertTrue(User.getInstance().getGameRoleInfo().toString().contains("serverID=null"));

            // With the log cleared here, both items checked below must come from the switch.
            ShadowLog.clear();
            UserInfo other = new UserInfo();
            other.setUID("other");
            other.setToken("other-token");
            // Fires the switch the way the SDK would, with no request from the game.
            QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(other);
            GameRun.awaitLog("OneCareer", "type=login", "account=other", "sign=other-token");
            List<ShadowLog.LogItem> received = ShadowLog.getLogsForTag("OneCareer");
            // A switch reaches the game as exactly two messages: a logout, then a login.
            assertTrue(received.toString(), received.size() == 2 && received.get(0).msg.contains("type=logout"));
        }
    }
}
