/*
 * Connects the game's script side to the QuickSDK channel library through one shared instance.
 * Requests from the game reach handleData, which dispatches on the map's "type" key to a game*
 * handler; results go back through the sdk* methods, which label a map and pass it to the
 * inherited sendDataToGame. The "onCreate" event has to arrive first, because it stores the
 * activity that every later SDK call receives, and "init" registers the notifiers that produce
 * every later result. Account, server and role fields are filled by gameMessage and read again
 * when payment and role reports are built. A payment first posts a signed order request to the
 * game's order server on a worker thread, then passes the returned order id to the channel's
 * payment screen.
 */
package com.ralratia.FireJudge;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.ralratia.util.AbstractSDK;
import com.ralratia.util.MD5Util;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single instance holds all state: the activity, the URLs received at init, and the current
 * account, server and role, which messages from the game keep up to date.
 */
public class AndroidSDK extends AbstractSDK {

    /**
     * getInstance returns this instance, so every caller reads and writes the same fields.
     */
    private static final AndroidSDK _sdk_instance = new AndroidSDK();
    /**
     * Set only by the "onCreate" event and cleared by "onDestroy". Until then it is null, and
     * login, logout, pay and exit pass that null value to the channel library.
     */
    private FireJudge gameActivity = null;

    private ApplicationInfo appInfo = null;

    /**
     * Filled by the "init" message. orderUrl also controls getOrderInfo: while it is null, no
     * order request is sent and every payment is reported as a failure.
     */
    private String gamePid = null;
    private String orderUrl = null;
    private String notifyUrl = null;
    private String orderUrlExtra = null;
    private String notifyUrlExtra = null;

    /**
     * Set by the "login_data" message and cleared by gameLogout. accountId goes into the callback
     * string that is built for every order.
     */
    private String accountName = null;
    private String accountId = null;

    /**
     * Set by "select_server" and cleared by gameLogout. serverId is part of the order signature
     * and of every role report.
     */
    private String serverName = null;
    private String serverId = null;

    /**
     * Set by "enter_game", partly refreshed by "role_levelup" and cleared by "leave_game". gamePay
     * and the role reports read these values at the moment they run.
     */
    private String roleName = null;
    private String createTime = null;
    private String roleId = null;
    private String roleLevel = null;
    private String roleVipLevel = null;
    private String roleMoney = null;

    private String productCode = null;
    private String productKey = null;

    public static AndroidSDK getInstance() {
        return _sdk_instance;
    }

    /**
     * Sends hjobj as a UTF-8 JSON POST and parses the reply body as a JSON object. It returns null
     * whenever any exception is thrown along the way. For example, a non-200 reply leaves the body
     * empty, parsing "" throws a JSONException, that exception is caught, and null is returned.
     */
    public static JSONObject postJsonHttp(String httpurl, JSONObject hjobj) {
        JSONObject jret = null;
        OutputStream outs = null;
        BufferedReader bufr = null;
        StringBuffer retp = new StringBuffer("");
        try {
            // The body is encoded before connecting so that Content-Length counts bytes, not
            // characters. A three-byte UTF-8 character adds 3 to the length, not 1.
            byte[] jbytes = hjobj.toString().getBytes("UTF-8");
            URL urlobj = new URL(httpurl);
            HttpURLConnection conn = (HttpURLConnection) urlobj.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "close");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("User-Agent", "GeneralUploadApplication");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Content-Length", String.valueOf(jbytes.length));
            conn.connect();
            outs = conn.getOutputStream();
            outs.write(jbytes);
            outs.flush();
            outs.close();
            // The body is read only when the status is 200. Any other status leaves retp empty,
            // which makes the parse below fail, so the method returns null.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                bufr = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                String lines;
                while ((lines = bufr.readLine()) != null) {
                    retp.append(lines);
                    // readLine removes line endings, so they are added back. JSON parsing ignores
                    // the extra whitespace.
                    retp.append('\n');
                }
                bufr.close();
                bufr = null;
            }
            conn.disconnect();
            jret = new JSONObject(retp.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outs != null) outs.close();
                if (bufr != null) bufr.close();
            } catch (IOException  e) {
                e.printStackTrace();
            }
        }
        return jret;
    }

    /**
     * Converts the UTF-8 bytes of ustr into two lowercase hex digits each. For example, "A" gives
     * "41" and "é" (bytes C3 A9) gives "c3a9".
     */
    public static String toHexString(String ustr) {
        StringBuffer resp = new StringBuffer("");
        try {
            byte[] bbuf = ustr.getBytes("UTF-8");
            for (byte bcur : bbuf) {
                // Java bytes are signed, so the mask turns byte -61 into 195 ("c3"). Without it,
                // Integer.toHexString would return "ffffffc3".
                int nval = bcur & 0x000000ff;
                // Integer.toHexString(10) returns "a", so the leading zero makes each byte exactly
                // two digits, "0a".
                if (nval < 16) resp.append('0');
                resp.append(Integer.toHexString(nval));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return resp.toString();
    }

    /**
     * Builds a JSON-shaped string that uses "||" wherever a double quote would go. With accountId
     * 7, roleName "A", roleId 9, gamePid p and serverId 3, the result is
     * {||account_id||:||7||,||role_name||:||41||,||role_id||:||9||,||Pid||:||p||,||server_id||:||3||}.
     * A null field appears as the text "null".
     */
    public String buildCallbackInfo() {
        return "{||account_id||:||" + accountId
                + "||,||role_name||:||" +  toHexString(roleName)
                + "||,||role_id||:||" + roleId
                + "||,||Pid||:||" + gamePid
                + "||,||server_id||:||" + serverId
                + "||}";
    }

    /**
     * Requests a game order for the given price from orderUrl and returns the parsed reply. It
     * returns null when orderUrl is unset, when the request fails, or when the reply does not
     * parse.
     */
    public JSONObject getOrderInfo(String money) {
        if (orderUrl != null) {
            try {
                String appKey = "YOUR_APP_KEY";
                // The signature is the MD5 of the key, the price, serverId, roleId, the hex role
                // name and the callback string, joined in that exact order. Changing the order or
                // any part changes every sign value.
                String signstr = appKey + money + serverId + roleId + toHexString(roleName) + buildCallbackInfo();
                String localMd5 = MD5Util.getMD5String(signstr);
                JSONObject reqJson = new JSONObject();
                reqJson.put("price", money);
                reqJson.put("role_id", roleId);
                // The role name is sent hex-encoded here, the same form used inside the signature
                // and the callback string.
                reqJson.put("role_name", toHexString(roleName));
                reqJson.put("server_id", serverId);
                reqJson.put("notifyurl", notifyUrl);
                reqJson.put("cpprivateinfo", buildCallbackInfo());
                reqJson.put("sign", localMd5);
                return postJsonHttp(orderUrl, reqJson);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Every message to the game goes through here, so every message carries source "android" next
     * to its type and state.
     */
    protected void sendData(HashMap argsmap) {
        argsmap.put("source", "android");
        sendDataToGame(argsmap);
    }

    /**
     * Like the other sdk* methods, this adds "type" to the caller's own map, overwriting any
     * existing "type" key, and then forwards that map.
     */
    public void sdkInit(HashMap argsmap) {
        argsmap.put("type", "init");
        sendData(argsmap);
    }

    public void sdkLogin(HashMap argsmap) {
        argsmap.put("type", "login");
        sendData(argsmap);
    }

    public void sdkLogout(HashMap argsmap) {
        argsmap.put("type", "logout");
        sendData(argsmap);
    }

    public void sdkExit(HashMap argsmap) {
        argsmap.put("type", "exit");
        sendData(argsmap);
    }

    public void sdkPay(HashMap argsmap) {
        argsmap.put("type", "pay");
        sendData(argsmap);
    }

    public void sdkMessage(HashMap argsmap) {
        argsmap.put("type", "message");
        sendData(argsmap);
    }

    /**
     * Dispatches on the "type" key. A missing or unrecognised type is ignored without any reply.
     * The cast means a non-String type value throws ClassCastException.
     */
    @Override
    protected void handleData(HashMap argsmap) {
        String dtype = (String)argsmap.get("type");
        if (dtype != null) {
            if (dtype.equals("init")) {
                gameInit(argsmap);
            } else if (dtype.equals("login")) {
                gameLogin(argsmap);
            } else if (dtype.equals("logout")) {
                gameLogout(argsmap);
            } else if (dtype.equals("exit")) {
                gameExit(argsmap);
            } else if (dtype.equals("pay")) {
                gamePay(argsmap);
            } else if (dtype.equals("message")) {
                gameMessage(argsmap);
            } else if (dtype.equals("event")) {
                gameEvent(argsmap);
            }
        }
    }



    /**
     * Saves the URLs sent by the game and registers every channel notifier. Notifiers are set only
     * here, so login, logout, pay and exit results reach the game only after this has run. Each
     * result goes back as a "state" of success or failure; the channel's failure message and trace
     * are discarded.
     */
    protected void gameInit(HashMap argsmap) {
        Log.v("SDK", "Game Init " + argsmap);
        gamePid = (String)argsmap.get("gamePid");
        orderUrl = (String)argsmap.get("orderUrl");
        notifyUrl = (String)argsmap.get("notifyUrl");
        orderUrlExtra = (String)argsmap.get("orderUrlExtra");
        notifyUrlExtra = (String)argsmap.get("notifyUrlExtra");
        // 初始化状态监听
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {

            @Override
            public void onSuccess() {
                HashMap<String, String> infomap = new HashMap<String, String>();
                infomap.put("state", "success");
                sdkInit(infomap);
            }

            @Override
            public void onFailed(String message, String trace) {
                HashMap<String, String> infomap = new HashMap<String, String>();
                infomap.put("state", "failure");
                sdkInit(infomap);
            }
        });
        // 登录状态监听
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                // On success the channel's UID is sent as "account" and its token as "sign".
                HashMap<String, String> infomap = new HashMap<String, String>();
                infomap.put("state", "success");
                infomap.put("account", userInfo.getUID());
                infomap.put("sign", userInfo.getToken());
                sdkLogin(infomap);
            }

            // A cancelled login is reported the same way as a failed login: "state" failure with
            // no reason.
            @Override
            public void onCancel() {
                HashMap<String, String> infomap = new HashMap<String, String>();
                infomap.put("state", "failure");
                sdkLogin(infomap);
            }

            @Override
            public void onFailed(String message, String trace) {
                HashMap<String, String> infomap = new HashMap<String, String>();
                infomap.put("state", "failure");
                sdkLogin(infomap);
            }
        });
        // 登出状态监听
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {

            @Override
            public void onSuccess() {
                HashMap<String, String> infomap = new HashMap<String, String>();
                infomap.put("state", "success");
                sdkLogout(infomap);
            }

            @Override
            public void onFailed(String message, String trace) {
                HashMap<String, String> infomap = new HashMap<String, String>();
                infomap.put("state", "failure");
                sdkLogout(infomap);
            }
        });
        // 切换账号状态监听
        QuickSDK.getInstance().setSwitchAccountNotifier(
                new SwitchAccountNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // A successful account switch is reported as a logout followed by a login
                        // for the new user. The sleep blocks the notifier's calling thread for one
                        // second between the two messages.
                        HashMap<String, String> infomap = new HashMap<String, String>();
                        infomap.put("state", "success");
                        sdkLogout(infomap);
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        HashMap<String, String> infomap1 = new HashMap<String, String>();
                        infomap1.put("state", "success");
                        infomap1.put("account", userInfo.getUID());
                        infomap1.put("sign", userInfo.getToken());
                        sdkLogin(infomap1);
                    }

                    // A cancelled or failed switch is reported only as a failed logout; no login
                    // message follows.
                    @Override
                    public void onCancel() {
                        HashMap<String, String> infomap = new HashMap<String, String>();
                        infomap.put("state", "failure");
                        sdkLogout(infomap);
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        HashMap<String, String> infomap = new HashMap<String, String>();
                        infomap.put("state", "failure");
                        sdkLogout(infomap);
                    }
                });
        // 支付状态监听
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {

            // Success is reported with "state" only; the channel and game order ids are not passed
            // on to the game.
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID,
                                  String extrasParams) {
                HashMap<String, String> infomap = new HashMap<String, String>();
                infomap.put("state", "success");
                sdkPay(infomap);
            }

            @Override
            public void onCancel(String cpOrderID) {
                HashMap<String, String> infomap = new HashMap<String, String>();
                infomap.put("state", "failure");
                sdkPay(infomap);
            }

            @Override
            public void onFailed(String cpOrderID, String message, String trace) {
                HashMap<String, String> infomap = new HashMap<String, String>();
                infomap.put("state", "failure");
                sdkPay(infomap);
            }
        });

        // 退出状态监听
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {

            @Override
            public void onSuccess() {
                HashMap<String, String> infomap = new HashMap<String, String>();
                infomap.put("state", "success");
                sdkExit(infomap);
            }

            @Override
            public void onFailed(String message, String trace) {
                HashMap<String, String> infomap = new HashMap<String, String>();
                infomap.put("state", "failure");
                sdkExit(infomap);
            }
        });
    }

    protected void gameLogin(HashMap argsmap) {
        Log.v("SDK", "Game Login " + argsmap);
        User.getInstance().login(gameActivity);
    }

    /**
     * Clears the account and server fields but leaves the role fields alone; only the "leave_game"
     * message clears those. The result arrives later through the LogoutNotifier.
     */
    protected void gameLogout(HashMap argsmap) {
        Log.v("SDK", "Game Logout " + argsmap);
        accountId = null;
        accountName = null;
        serverId = null;
        serverName = null;
        User.getInstance().logout(gameActivity);
    }

    protected void gameExit(HashMap argsmap) {
        Log.v("SDK", "Game Exit " + argsmap);
        // When the channel shows its own exit dialog, the result arrives later through the
        // ExitNotifier. Otherwise success is reported at once, with "internal" set to "true" to
        // mark that no channel dialog was shown.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(gameActivity);
        } else {
            HashMap<String, String> infomap = new HashMap<String, String>();
            infomap.put("state", "success");
            infomap.put("internal", "true");
            sdkExit(infomap);
        }
    }

    /**
     * Runs on a new thread because getOrderInfo performs blocking network I/O, which Android does
     * not allow on the main thread. Every failure before the channel call is reported through
     * sdkPay.
     */
    protected void gamePay(final HashMap argsmap) {
        Log.v("SDK", "Game Pay " + argsmap);

        new Thread() {
            public void run() {
                String goodId = (String)argsmap.get("goodId");
                String goodName = (String)argsmap.get("goodName");
                // The price is sent as a whole number with a decimal part added, so "6" becomes
                // "6.00". That string is signed, sent in the order request, and later read as the
                // amount 6.0.
                String goodPrice = (String)argsmap.get("goodPrice")+".00";
                String gameMoney = (String)argsmap.get("gameMoney");
                String payControl = (String)argsmap.get("payControl");

                JSONObject payobj =  getOrderInfo(goodPrice);
                // The order reply must have "error" equal to 0. A missing key gives the default
                // -1, so a reply without it is treated as a failure, the same as a null reply.
                if (payobj == null || payobj.optInt("error", -1) != 0) {
                    HashMap<String, String> infomap = new HashMap<String, String>();
                    infomap.put("state", "failure");
                    infomap.put("error", "订单信息为空或错误");
                    sdkPay(infomap);
                    return;
                }

                try {
                    GameRoleInfo roleInfo = new GameRoleInfo();
                    roleInfo.setServerID(serverId); // 游戏当前所在服的ID
                    roleInfo.setServerName(serverName);// 游戏当前所在服务器名称
                    roleInfo.setGameRoleName(roleName); // 游戏当前角色名称
                    roleInfo.setGameRoleID(roleId); // 游戏当前角色ID
                    roleInfo.setGameUserLevel(roleLevel); // 游戏当前角色等级
                    roleInfo.setVipLevel(roleVipLevel); // 游戏当前角色VIP等级
                    roleInfo.setGameBalance(roleMoney);// 角色当前游戏币余额
                    roleInfo.setPartyName(""); // 当前角色所属帮派，如果游戏没有帮派系统，则传空
                    OrderInfo orderInfo = new OrderInfo();
                    // The order id returned by the game server becomes the CP order id and is also
                    // passed as the extras parameter.
                    orderInfo.setCpOrderID(payobj.getString("order_id")); // CP订单号
                    orderInfo.setGoodsName("元宝"); // 商品名称
                    // gameMoney is read as the number of coins bought. The goods name is a fixed
                    // label, whatever goodName the game sent.
                    orderInfo.setCount(Integer.parseInt(gameMoney)); // 购买游戏币数量
                    orderInfo.setAmount(Double.parseDouble(goodPrice)); // 金额
                    orderInfo.setGoodsID(goodId); // 商品ID
                    orderInfo.setExtrasParams(payobj.getString("order_id"));

                    // The result of this call arrives through the PayNotifier registered in
                    // gameInit, not as a return value.
                    Payment.getInstance()
                            .pay(gameActivity, orderInfo, roleInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Dispatches on the "msg" key. Some kinds only update the stored fields; the role kinds also
     * report the role to the channel through setGameRoleInfo.
     */
    protected void gameMessage(HashMap argsmap) {
        Log.v("SDK", "Game Message " + argsmap);
        String mtype = (String)argsmap.get("msg");
        if (mtype != null) {
            if (mtype.equals("login_data")) {
                accountId = (String)argsmap.get("accountId");
                accountName = (String)argsmap.get("accountName");
            } else if (mtype.equals("select_server")) {
                serverId = (String)argsmap.get("serverId");
                serverName = (String)argsmap.get("serverName");
            } else if (mtype.equals("role_create")) {
                Boolean firstCreate = argsmap.get("firstCreate").equals("true");
                // These are local variables that hide the fields. "role_create" reports the new
                // role without changing the stored role data, which only "enter_game" sets.
                String roleId = (String)argsmap.get("roleId");
                String createTime = (String)argsmap.get("createTime");
                String roleName = (String)argsmap.get("roleName");
                String roleLevel = (String)argsmap.get("roleLevel");
                String roleVipLevel = (String)argsmap.get("roleVipLevel");
                String roleMoney = (String)argsmap.get("roleMoney");
                GameRoleInfo roleInfo = new GameRoleInfo();
                roleInfo.setServerID(serverId); // 游戏当前所在服的ID
                roleInfo.setServerName(serverName);// 游戏当前所在服务器名称
                roleInfo.setGameRoleName(roleName); // 游戏当前角色名称
                roleInfo.setGameRoleID(roleId); // 游戏当前角色ID
                roleInfo.setGameBalance(roleMoney);// 角色当前游戏币余额
                roleInfo.setVipLevel(roleVipLevel); // 游戏当前角色VIP等级
                roleInfo.setGameUserLevel(roleLevel); // 游戏当前角色等级
                roleInfo.setPartyName(""); // 当前角色所属帮派，如果游戏没有帮派系统，则传空
                roleInfo.setRoleCreateTime(createTime);
                roleInfo.setPartyId("");
                roleInfo.setGameRoleGender("");
                roleInfo.setGameRolePower("");
                roleInfo.setPartyRoleId("");
                roleInfo.setPartyRoleName("");
                roleInfo.setProfessionId("");
                roleInfo.setProfession("");
                roleInfo.setFriendlist("");
                // The final argument is true only for role creation; entering the game and
                // levelling up pass false.
                User.getInstance().setGameRoleInfo(gameActivity, roleInfo, true);
            } else if (mtype.equals("enter_game")) {
                // Stores the role that pay and "role_levelup" use later, then reports it along
                // with the current server.
                roleId = (String)argsmap.get("roleId");
                createTime = (String)argsmap.get("createTime");
                roleName = (String)argsmap.get("roleName");
                roleLevel = (String)argsmap.get("roleLevel");
                roleVipLevel = (String)argsmap.get("roleVipLevel");
                roleMoney = (String)argsmap.get("roleMoney");
                GameRoleInfo roleInfo = new GameRoleInfo();
                roleInfo.setServerID(serverId); // 游戏当前所在服的ID
                roleInfo.setServerName(serverName);// 游戏当前所在服务器名称
                roleInfo.setGameRoleName(roleName); // 游戏当前角色名称
                roleInfo.setGameRoleID(roleId); // 游戏当前角色ID
                roleInfo.setGameBalance(roleMoney);// 角色当前游戏币余额
                roleInfo.setVipLevel(roleVipLevel); // 游戏当前角色VIP等级
                roleInfo.setGameUserLevel(roleLevel); // 游戏当前角色等级
                roleInfo.setPartyName(""); // 当前角色所属帮派，如果游戏没有帮派系统，则传空
                roleInfo.setRoleCreateTime(createTime);
                roleInfo.setPartyId("");
                roleInfo.setGameRoleGender("");
                roleInfo.setGameRolePower("");
                roleInfo.setPartyRoleId("");
                roleInfo.setPartyRoleName("");
                roleInfo.setProfessionId("");
                roleInfo.setProfession("");
                roleInfo.setFriendlist("");
                User.getInstance().setGameRoleInfo(gameActivity, roleInfo, false);
            } else if (mtype.equals("role_levelup")) {
                // Only the level, VIP level and balance change here. Name, id and creation time
                // stay as "enter_game" stored them.
                roleLevel = (String)argsmap.get("roleLevel");
                String oldLevel = (String)argsmap.get("oldLevel");
                roleVipLevel = (String)argsmap.get("roleVipLevel");
                roleMoney = (String)argsmap.get("roleMoney");
                GameRoleInfo roleInfo = new GameRoleInfo();
                roleInfo.setServerID(serverId); // 游戏当前所在服的ID
                roleInfo.setServerName(serverName);// 游戏当前所在服务器名称
                roleInfo.setGameRoleName(roleName); // 游戏当前角色名称
                roleInfo.setGameRoleID(roleId); // 游戏当前角色ID
                roleInfo.setGameBalance(roleMoney);// 角色当前游戏币余额
                roleInfo.setVipLevel(roleVipLevel); // 游戏当前角色VIP等级
                roleInfo.setGameUserLevel(roleLevel); // 游戏当前角色等级
                roleInfo.setPartyName(""); // 当前角色所属帮派，如果游戏没有帮派系统，则传空
                roleInfo.setRoleCreateTime(createTime);
                roleInfo.setPartyId("");
                roleInfo.setGameRoleGender("");
                roleInfo.setGameRolePower("");
                roleInfo.setPartyRoleId("");
                roleInfo.setPartyRoleName("");
                roleInfo.setProfessionId("");
                roleInfo.setProfession("");
                roleInfo.setFriendlist("");
                User.getInstance().setGameRoleInfo(gameActivity, roleInfo, false);
            } else if (mtype.equals("leave_game")) {
                // After this, a payment builds its signature and role report from null role fields
                // until the next "enter_game".
                roleId = null;
                createTime = null;
                roleName = null;
                roleLevel = null;
                roleVipLevel = null;
                roleMoney = null;
            } else if (mtype.equals("pay_succeed"))  {
                String pid = (String)argsmap.get("pid");
                String orderId = (String)argsmap.get("orderId");
                String price = (String)argsmap.get("price");
            } else if (mtype.equals("login_fail"))  {
            }
        }
    }

    /**
     * Forwards activity lifecycle events to the channel Sdk. Every branch except "onCreate" and
     * "onNewIntent" passes the stored activity, so "onCreate" has to arrive before the others.
     */
    protected void gameEvent(HashMap argsmap) {
        Log.v("SDK", "Game Event " + argsmap);
        String etype = (String)argsmap.get("event");
        if (etype != null) {
            if (etype.equals("loaded")) {
                // The "loaded" event calls the inherited setNativeState with true.
                setNativeState(true);
            } else  if (etype.equals("onCreate")) {
                // The activity object is carried in the map under "activity". It is stored first,
                // so the Sdk's onCreate and init below receive it.
                gameActivity = (FireJudge)argsmap.get("activity");
                try {
                    appInfo = gameActivity.getPackageManager().getApplicationInfo(gameActivity.getPackageName(), PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // The Sdk's onCreate is called before init with the same activity. The
                // InitNotifier reports the result of init only if "init" has already registered
                // it.
                Sdk.getInstance().onCreate(gameActivity);
                // 初始化SDK
                Sdk.getInstance().init(gameActivity, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");
            } else if (etype.equals("onDestroy")) {
                Sdk.getInstance().onDestroy(gameActivity);
                // Cleared after the Sdk call, so later events and requests pass null until the
                // next "onCreate".
                gameActivity = null;
            } else if (etype.equals("onStart")) {
                Sdk.getInstance().onStart(gameActivity);
            } else if (etype.equals("onRestart")) {
                Sdk.getInstance().onRestart(gameActivity);
            } else if (etype.equals("onPause")) {
                Sdk.getInstance().onPause(gameActivity);
            } else if (etype.equals("onResume")) {
                Sdk.getInstance().onResume(gameActivity);
            } else if (etype.equals("onStop")) {
                Sdk.getInstance().onStop(gameActivity);
            } else if (etype.equals("onNewIntent")) {
                Intent intent = (Intent)argsmap.get("intent");
                Sdk.getInstance().onNewIntent(intent);
            }  else if (etype.equals("onActivityResult")) {
                // Both codes must be present as Integer values in the map; they are unboxed to int
                // before the call.
                int requestCode = (Integer)argsmap.get("requestCode");
                int resultCode = (Integer)argsmap.get("resultCode");
                Intent intent = (Intent)argsmap.get("intent");
                Sdk.getInstance().onActivityResult(gameActivity, requestCode, resultCode, intent);
            }
        }
    }
}
