// Stand-in for the app's HTTP API server (Constants.URL_DEBUG_REQUEST), which cannot be had here. It serves
// 127.0.0.1 and answers the calls the app makes from the request and BackendState; every other call gets "status" 0.
//
// ApiManager sends most calls to the same (blanked) path, so a POST is told apart by the entity short names in its
// JSON body (userbaseinfo, session, anchorinfo, kind, page, ...). Answers: {"status": 0, ...} or
// {"status": n, "decr": why}; lists as {"status": 0, "count": total, "data": [...]}.
//  - login object (userbaseinfo with pwd): empty account -> new guest; known account -> password checked (1002);
//    unknown account -> registered. Answer: user fields userId, token, nickname, icon, gold, level, freeGift.
//  - a body with a session whose sessionid is not a token of its userId -> 4001 (HttpRequest.STATUS_SESSION_INVALID)
//  - kind (5002 recommended, 5003 all) + page -> anchors: roomId, userId, nickname, avatar, isLive ("y"/"n"),
//    attentionCount, anchorLevel, userLevel
//  - room answers (peachvo, anchorinfo.roomId): anchor fields + popularity, goddessValue, anchorPoints, fansCount,
//    attention (0/1 for the session's user), data (the user's decorations in BackendState: name, remark)
//  - roomencryptvo -> wsSecret, wsTime, isLive, defaultLiveURL; GET <base>/<roomId> -> "http://127.0.0.1:port/live/<roomId>"
//  - anchorinfo.attention 1/0 -> follow/unfollow (3012 already followed, 3013 not followed) + fansCount
//  - gift -> data: giftId, name, image, price, renqi, anchorPoint, goddessValue
//  - "" array (play history) -> stored; count.
//  - redpacketsendvo: gold+count -> send (4001 unless session.token is the user's, 5001 too little gold); the room
//    is told by a chat message (type 8, msgId = redpacketId, the sender's uid and nickname, the request's content);
//    redpacketId -> grab (5002 none left, same amount if grabbed before): redpacketId, amount.
//  - wechatpayvo -> an order (left unpaid): orderId
//  - code with from -> a code is sent (BackendState.codes); code without -> checked (1006); a right one sets and
//    answers a new password "pwd". qqconnectuserinfovo -> user "qq_<code>".
//  - freegiftupdateinfo -> freeGift (+changeNum); room enter (anchorinfo with password) -> the session's user fields.
package stub.backend;

import com.cn.melritia.manager.http.HttpRequest;
import com.cn.redpacketslibrary.RedpacketView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HttpBackend implements HttpHandler {
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGN40LAAAAREAgFR9HXLAAAAAElFTkSuQmCC");

    private final BackendState state;
    private final HttpServer server;
    private final ExecutorService executor;
    private final String base;
    private final Random random = new Random();
    ChatBackend chat;

    HttpBackend(BackendState state) throws IOException {
        this.state = state;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "http-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String url() {
        return base;
    }

    void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        String type = "application/json; charset=utf-8";
        byte[] out;
        int code = 200;
        try {
            if (path.startsWith("/img/")) {
                out = PNG;
                type = "image/png";
            } else if ("GET".equals(exchange.getRequestMethod())) {
                String room = path.substring(path.lastIndexOf('/') + 1);
                out = (state.anchors.containsKey(room) ? base + "/live/" + room : ok().toString())
                        .getBytes(StandardCharsets.UTF_8);
            } else {
                out = answer(body).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    JSONObject answer(byte[] body) throws JSONException {
        JSONObject b = new JSONObject(new String(body, StandardCharsets.UTF_8));
        synchronized (state) {
            return dispatch(b);
        }
    }

    private JSONObject dispatch(JSONObject b) throws JSONException {
        JSONObject user = b.optJSONObject("userbaseinfo");
        JSONObject session = b.optJSONObject("session");
        JSONObject anchor = b.optJSONObject("anchorinfo");
        JSONObject code = b.optJSONObject("code");
        JSONObject rp = b.optJSONObject("redpacketsendvo");
        if (b.has("roomencryptvo")) return encrypt(b.getJSONObject("roomencryptvo").optString("roomId"));
        if (b.has("kind")) return anchorPage(b.getJSONObject("kind").optInt("kindId") == 5002 ? recommended()
                : new ArrayList<>(state.anchors.values()), b.getJSONObject("page"));
        if (b.has("gift")) return ok().put("data", gifts());
        if (b.has("qqconnectuserinfovo")) return qqLogin(code.optString("code"));
        if (code != null && session == null) return code(user, code);
        if (user != null && user.has("pwd")) return login(user);
        BackendState.User me = null;
        if (session != null) {
            me = state.userOfToken(session.optString("sessionid"));
            String uid = user == null ? null : user.optString("userId", null);
            if (me == null || uid != null && !uid.equals(me.id)) {
                return refuse(HttpRequest.STATUS_SESSION_INVALID, "登录已失效，请重新登录");
            }
        }
        if (b.has("peachvo")) return room(b.getJSONObject("peachvo").optString("roomId"), me);
        if (anchor != null && anchor.has("attention")) return attention(me, anchor);
        if (b.opt("") instanceof JSONArray) return uploadHistory(me, b.getJSONArray(""));
        if (b.has("wechatpayvo")) return order(me, b.getJSONObject("wechatpayvo").optLong("money"));
        if (b.has("freegiftupdateinfo")) {
            me.freeGift += Math.max(0, b.getJSONObject("freegiftupdateinfo").optInt("changeNum"));
            return ok().put("freeGift", me.freeGift);
        }
        if (rp != null) return redPacket(me, session, rp, anchor);
        if (anchor != null && anchor.has("password")) return userJson(me, null);
        if (anchor != null && anchor.has("roomId")) return room(anchor.getString("roomId"), me);
        return ok();
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("status", 0);
    }

    private static JSONObject refuse(int status, String decr) throws JSONException {
        return new JSONObject().put("status", status).put("decr", decr);
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02x", x));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String link(String path) {
        return path == null || path.isEmpty() ? "" : base + path;
    }

    private JSONObject userJson(BackendState.User u, String token) throws JSONException {
        return ok().put("userId", u.id).putOpt("token", token).put("nickname", u.nickname).put("icon", link(u.icon))
                .put("gold", u.gold).put("level", u.level).put("freeGift", u.freeGift);
    }

    private JSONObject anchorJson(BackendState.Anchor a) throws JSONException {
        return new JSONObject().put("roomId", a.roomId).put("userId", a.userId).put("nickname", a.nickname)
                .put("avatar", link(a.avatar)).put("isLive", a.live ? "y" : "n")
                .put("attentionCount", state.fans(a)).put("anchorLevel", a.anchorLevel).put("userLevel", a.userLevel);
    }

    private List<BackendState.Anchor> recommended() {
        List<BackendState.Anchor> list = new ArrayList<>();
        for (BackendState.Anchor a : state.anchors.values()) if (a.recommend) list.add(a);
        return list;
    }

    /** A page (pageNum from 1, pagelimit a page) of the list. */
    private JSONObject anchorPage(List<BackendState.Anchor> list, JSONObject page) throws JSONException {
        int num = page.optInt("pageNum", 1);
        int limit = page.optInt("pagelimit", 12);
        JSONArray data = new JSONArray();
        for (int i = Math.max(0, (num - 1) * limit); i < list.size() && i < num * limit; i++) {
            data.put(anchorJson(list.get(i)));
        }
        return ok().put("count", list.size()).put("data", data);
    }

    private JSONObject room(String roomId, BackendState.User me) throws JSONException {
        BackendState.Anchor a = state.anchors.get(roomId);
        if (a == null) return refuse(2001, "房间不存在");
        JSONObject json = anchorJson(a).put("status", 0).put("popularity", a.popularity)
                .put("goddessValue", a.goddessValue).put("anchorPoints", a.anchorPoints).put("fansCount", state.fans(a))
                .put("attention", me != null && state.follows(me.id, a) ? 1 : 0);
        return json.put("data", new JSONArray(me == null ? new ArrayList<JSONObject>() : me.decorations));
    }

    private JSONObject encrypt(String roomId) throws JSONException {
        BackendState.Anchor a = state.anchors.get(roomId);
        if (a == null) return refuse(2001, "房间不存在");
        String wsTime = Long.toHexString(System.currentTimeMillis() / 1000 + 3600);
        return ok().put("roomId", roomId).put("wsTime", wsTime)
                .put("wsSecret", md5(("melritia/live/" + roomId + wsTime).getBytes(StandardCharsets.UTF_8)))
                .put("isLive", a.live ? "y" : "n").put("defaultLiveURL", link(a.defaultLiveURL));
    }

    private JSONArray gifts() throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject g : state.gifts) data.put(new JSONObject(g.toString()).put("image", link(g.getString("image"))));
        return data;
    }

    private JSONObject login(JSONObject user) throws JSONException {
        String account = user.optString("userId", user.optString("bindEmail", ""));
        String pwd = user.optString("pwd", "");
        BackendState.User u;
        if (account.isEmpty()) {
            u = state.addUser(null, null);
        } else if ((u = state.findAccount(account)) != null) {
            if (!pwd.equals(u.pwd)) return refuse(1002, "密码错误");
        } else if (pwd.isEmpty()) {
            return refuse(1003, "密码不能为空");
        } else {
            u = state.addUser(account, pwd);
            u.nickname = account;
        }
        return userJson(u, state.issueToken(u));
    }

    private JSONObject qqLogin(String openId) throws JSONException {
        if (openId.isEmpty()) return refuse(1004, "第三方登录失败");
        BackendState.User u = state.findAccount("qq_" + openId);
        if (u == null) u = state.addUser("qq_" + openId, null);
        return userJson(u, state.issueToken(u));
    }

    private JSONObject code(JSONObject user, JSONObject code) throws JSONException {
        String account = user.optString("bindMobile");
        BackendState.User u = state.findAccount(account);
        if (u == null) return refuse(1001, "用户不存在");
        if (code.has("from")) {
            state.codes.put(account, String.format("%06d", random.nextInt(1000000)));
            return ok();
        }
        if (!code.optString("code").equals(state.codes.get(account))) return refuse(1006, "验证码错误");
        state.codes.remove(account);
        u.pwd = String.format("%06d", random.nextInt(1000000));
        return ok().put("pwd", u.pwd);
    }

    private JSONObject attention(BackendState.User me, JSONObject anchor) throws JSONException {
        BackendState.Anchor a = state.anchorOfUser(anchor.optString("userId"));
        if (a == null) return refuse(2002, "主播不存在");
        String key = me.id + "/" + a.userId;
        if (anchor.optInt("attention") == 1) {
            if (!state.follows.add(key)) return refuse(3012, "您已经关注过了");
        } else if (!state.follows.remove(key)) {
            return refuse(3013, "您还没有关注");
        }
        return ok().put("fansCount", state.fans(a)).put("attention", anchor.optInt("attention"));
    }

    private JSONObject uploadHistory(BackendState.User me, JSONArray rows) throws JSONException {
        List<JSONObject> list = state.history.computeIfAbsent(me.id, k -> new ArrayList<>());
        for (int i = 0; i < rows.length(); i++) list.add(rows.getJSONObject(i));
        return ok().put("count", rows.length());
    }

    private JSONObject order(BackendState.User me, long money) throws JSONException {
        if (money <= 0) return refuse(6001, "金额有误");
        BackendState.Order o = new BackendState.Order(String.valueOf(state.orders.size() + 1), me.id, money);
        state.orders.put(o.id, o);
        return ok().put("orderId", o.id);
    }

    private JSONObject redPacket(BackendState.User me, JSONObject session, JSONObject rp, JSONObject anchor)
            throws JSONException {
        if (rp.has("gold")) {
            if (!state.checkToken(me.id, session.optString("token"))) {
                return refuse(HttpRequest.STATUS_SESSION_INVALID, "登录已失效，请重新登录");
            }
            long gold = rp.optLong("gold");
            if (me.gold < gold) return refuse(RedpacketView.STATUS_GOLD_SHORTAGE, "金币不足");
            me.gold -= gold;
            BackendState.RedPacket p = new BackendState.RedPacket(String.valueOf(state.redPackets.size() + 1), gold,
                    rp.optInt("count"));
            state.redPackets.put(p.id, p);
            chat.toRoom(anchor.optString("roomId"), new JSONObject().put("msgId", p.id).put("type", 8)
                    .put("uid", me.id).put("nickname", me.nickname).put("content", rp.optString("content")));
            return ok();
        }
        BackendState.RedPacket p = state.redPackets.get(rp.optString("redpacketId"));
        if (p == null) return refuse(5004, "红包不存在");
        Long amount = p.grabbed.get(me.id);
        if (amount == null) {
            int left = p.count - p.grabbed.size();
            if (left <= 0) return refuse(5002, "红包已抢完");
            amount = left == 1 ? p.left() : Math.max(Math.min(1, p.left()), p.left() / left);
            p.grabbed.put(me.id, amount);
            me.gold += amount;
        }
        return ok().put("redpacketId", p.id).put("amount", amount);
    }
}
