/*
 * Checks the pay path: after an init that names an order URL and a round of login and role
 * messages, each pay request produces an answer to the game. It covers a cancelled payment, a paid
 * one, an order server with another key, and no order URL at all.
 */
package com.ralratia.FireJudge;

import com.quicksdk.Payment;
import com.ralratia.util.AbstractSDK;

import gameserver.GameServer;

import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkPayTest {
    /**
     * One request shared by every pay call; pay passes a copy, so whatever is done to the map sent
     * leaves PAY unchanged.
     */
    private static final HashMap<String, Object> PAY = GameRun.fromGame("type", "pay", "goodId", "g6", "goodName", "Gold",
            "goodPrice", "6", "gameMoney", "60", "payControl", "0");

    private static void initWithOrderUrl(String orderUrl) {
        AbstractSDK.sendToSDK(GameRun.fromGame("type", "init", "gamePid", "1", "orderUrl", orderUrl, "notifyUrl", "http://127.0.0.1/notify"));
    }

    private static void pay() {
        // Clears the log so each awaitLog matches only this payment's logs.
        ShadowLog.clear();
        AbstractSDK.sendToSDK(new HashMap<>(PAY));
    }

    @Test
    public void payOrdersFromTheGameServerThenPaysThroughTheSdk() throws Exception {
        // Not in try-with-resources, because the server is closed and replaced partway through.
        GameServer server = GameRun.upToDateServer();
        GameRun.startGame();
        initWithOrderUrl(GameServer.url(GameServer.ORDER_PATH));
        AbstractSDK.sendToSDK(GameRun.fromGame("type", "message", "msg", "login_data", "accountId", "a1", "accountName", "A"));
        AbstractSDK.sendToSDK(GameRun.fromGame("type", "message", "msg", "select_server", "serverId", "s1", "serverName", "S1"));
        AbstractSDK.sendToSDK(GameRun.fromGame("type", "message", "msg", "enter_game", "roleId", "r1",
                "roleName", "Hero", "roleLevel", "1", "roleVipLevel", "0", "roleMoney", "5", "createTime", "100"));

        pay();
        // The order carries goodId as goodsID, gameMoney 60 as count and goodPrice 6 as the double
        // 6.0.
        GameRun.awaitLog("QuickSDK", "pay OrderInfo{cpOrderID=1,", "goodsID=g6", "count=60", "amount=6.0", "extrasParams=1}");
        // Payment answers with a cancel by default, and the game receives it as a failure.
        GameRun.awaitLog("OneCareer", "type=pay", "state=failure");

        Payment.getInstance().setAnswerPaid(true);
        pay();
        GameRun.awaitLog("OneCareer", "type=pay", "state=success");

        // an order server whose key differs from the game's answers an error
        server.close();
        server = new GameServer(Files.createTempDirectory("orders").toFile(), "ANOTHER_APP_KEY");
        pay();
        GameRun.awaitLog("OneCareer", "type=pay", "state=failure", "error=订单信息为空或错误");
        server.close();

        // With a null order URL and no server running, the game gets the same empty-or-wrong order
        // error.
        initWithOrderUrl(null);
        pay();
        GameRun.awaitLog("OneCareer", "type=pay", "state=failure", "error=订单信息为空或错误");
    }
}
