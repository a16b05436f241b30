/*
 * Checks how role messages from the game fill the role info handed to QuickSDK. select_server sets
 * the server; role_create and enter_game set the whole role; role_levelup changes the level, VIP
 * level and money; leave_game clears the role while the server stays.
 */
package com.ralratia.FireJudge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quicksdk.User;
import com.ralratia.util.AbstractSDK;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkMessageTest {
    /**
     * The role info the stub User last received, printed as a map.
     */
    private static String role() {
        return User.getInstance().getGameRoleInfo().toString();
    }

    @Test
    public void roleMessagesHandTheRoleToTheSdk() throws Exception {
        try (GameServer server = GameRun.upToDateServer()) {
            GameRun.startGame();
            AbstractSDK.sendToSDK(GameRun.fromGame("type", "message", "msg", "select_server", "serverId", "s1", "serverName", "S1"));
            AbstractSDK.sendToSDK(GameRun.fromGame("type", "message", "msg", "role_create", "firstCreate", "true", "roleId", "r1",
                    "roleName", "Hero", "roleLevel", "1", "roleVipLevel", "0", "roleMoney", "5", "createTime", "100"));
            // firstCreate=true shows up as create=true in the setGameRoleInfo log.
            GameRun.awaitLog("QuickSDK", "setGameRoleInfo", "create=true");
            // After role_create, fields the game never sent print as empty strings, not null;
            // roleMoney becomes gameBalance and roleLevel becomes gameUserLevel.
            assertEquals("{serverID=s1, serverName=S1, gameRoleName=Hero, gameRoleID=r1, gameBalance=5, vipLevel=0, gameUserLevel=1, "
                    + "partyName=, roleCreateTime=100, partyId=, gameRoleGender=, gameRolePower=, partyRoleId=, partyRoleName=, "
                    + "professionId=, profession=, friendlist=}", role());

            AbstractSDK.sendToSDK(GameRun.fromGame("type", "message", "msg", "enter_game", "roleId", "r2",
                    "roleName", "Mage", "roleLevel", "3", "roleVipLevel", "1", "roleMoney", "50", "createTime", "200"));
            // enter_game replaces the whole role but keeps s1 from the earlier select_server.
            assertTrue(role(), role().startsWith("{serverID=s1, serverName=S1, gameRoleName=Mage, gameRoleID=r2, gameBalance=50, vipLevel=1, gameUserLevel=3"));
            AbstractSDK.sendToSDK(GameRun.fromGame("type", "message", "msg", "role_levelup", "roleLevel", "4", "oldLevel", "3",
                    "roleVipLevel", "2", "roleMoney", "60"));
            // The level comes from roleLevel, which is 4, not from oldLevel; the name and id stay
            // Mage and r2.
            assertTrue(role(), role().startsWith("{serverID=s1, serverName=S1, gameRoleName=Mage, gameRoleID=r2, gameBalance=60, vipLevel=2, gameUserLevel=4"));

            AbstractSDK.sendToSDK(GameRun.fromGame("type", "message", "msg", "leave_game"));
            AbstractSDK.sendToSDK(GameRun.fromGame("type", "message", "msg", "role_levelup", "roleLevel", "5"));
            // After leave_game a level-up still hands the role over, now with name, id and balance
            // null; only the server survives.
            assertTrue(role(), role().startsWith("{serverID=s1, serverName=S1, gameRoleName=null, gameRoleID=null, gameBalance=null"));
        }
    }
}
