// Stand-in for the app backend's data (no real server can be had here): the one in-memory state behind the
// HTTP stand-in (HttpBackend) and the chat-socket stand-in (ChatBackend). Both lock this object while they work.
package stub.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BackendState {

    public static class User {
        public final String id;
        public String name;
        public String pwd;
        public String nickname;
        public String icon = "/img/user.png";
        public long gold;
        public int level = 1;
        public int freeGift;
        public boolean guest;
        /** {name, remark}: what the room answer lists as the user's decorations */
        public final List<JSONObject> decorations = new ArrayList<>();

        User(String id) {
            this.id = id;
            nickname = "用户" + id;
        }
    }

    public static class Anchor {
        public String roomId, userId, nickname, avatar, anchorLevel, userLevel, defaultLiveURL;
        public boolean live, recommend;
        public int fans, popularity, goddessValue, anchorPoints;
    }

    public static class RedPacket {
        public final String id;
        public final long gold;
        public final int count;
        /** Who grabbed how much, in order. */
        public final Map<String, Long> grabbed = new LinkedHashMap<>();

        RedPacket(String id, long gold, int count) {
            this.id = id;
            this.gold = gold;
            this.count = count;
        }

        public long left() {
            long left = gold;
            for (long g : grabbed.values()) left -= g;
            return left;
        }
    }

    public static class Order {
        public final String id, userId;
        public final long money;

        Order(String id, String userId, long money) {
            this.id = id;
            this.userId = userId;
            this.money = money;
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    /** token -> user id; a user keeps every token it was issued. */
    public final Map<String, String> tokens = new HashMap<>();
    /** by room id, in the data file's order */
    public final Map<String, Anchor> anchors = new LinkedHashMap<>();
    /** "userId/anchorUserId" */
    public final Set<String> follows = new HashSet<>();
    public final List<JSONObject> gifts = new ArrayList<>();
    /** user id -> uploaded rows {roomId, userId, addTime} */
    public final Map<String, List<JSONObject>> history = new HashMap<>();
    public final Map<String, RedPacket> redPackets = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** account -> the verification code last sent to it */
    public final Map<String, String> codes = new HashMap<>();
    /** chat rooms: room id -> member user ids (kept by the chat side) */
    public final Map<String, Set<String>> rooms = new HashMap<>();
    /** "roomId/msgId" -> an unopened chest (type 14 message, giftType 5) relayed there (kept by the chat side) */
    public final Map<String, JSONObject> chests = new HashMap<>();
    private int nextId = 10001;
    private final List<JSONObject> newUserDecorations = new ArrayList<>();

    public BackendState() {
        try {
            File file = new File(System.getProperty("basedir", "."), "stubs/backend/data.json");
            JSONObject data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            JSONArray starters = data.getJSONArray("newUserDecorations");
            for (int i = 0; i < starters.length(); i++) newUserDecorations.add(starters.getJSONObject(i));
            JSONArray array = data.getJSONArray("anchors");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                Anchor a = new Anchor();
                a.roomId = o.getString("roomId");
                a.userId = o.getString("userId");
                a.nickname = o.getString("nickname");
                a.avatar = o.getString("avatar");
                a.live = o.getBoolean("live");
                a.recommend = o.getBoolean("recommend");
                a.fans = o.getInt("fans");
                a.popularity = o.getInt("popularity");
                a.goddessValue = o.getInt("goddessValue");
                a.anchorPoints = o.getInt("anchorPoints");
                a.anchorLevel = o.getString("anchorLevel");
                a.userLevel = o.getString("userLevel");
                a.defaultLiveURL = o.getString("defaultLiveURL");
                anchors.put(a.roomId, a);
            }
            JSONArray preset = data.getJSONArray("users");
            for (int i = 0; i < preset.length(); i++) {
                JSONObject o = preset.getJSONObject(i);
                User u = addUser(o.getString("name"), o.getString("pwd"));
                u.nickname = o.getString("nickname");
                u.level = o.getInt("level");
                u.gold = o.getLong("gold");
                u.decorations.clear();
                JSONArray d = o.getJSONArray("decorations");
                for (int j = 0; j < d.length(); j++) u.decorations.add(d.getJSONObject(j));
            }
            JSONArray giftRows = data.getJSONArray("gifts");
            for (int i = 0; i < giftRows.length(); i++) gifts.add(giftRows.getJSONObject(i));
        } catch (Exception e) {
            throw new IllegalStateException("stubs/backend/data.json", e);
        }
    }

    /** A new user: an account when name is given, else a guest. */
    public synchronized User addUser(String name, String pwd) {
        User user = new User(String.valueOf(nextId++));
        user.name = name;
        user.pwd = pwd;
        user.guest = name == null || name.isEmpty();
        user.decorations.addAll(newUserDecorations);
        users.put(user.id, user);
        return user;
    }

    public synchronized String issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        return token;
    }

    /** The user a token was issued to, or null. */
    public synchronized User userOfToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** Whether the token was issued to this user (the chat login's check). */
    public synchronized boolean checkToken(String uid, String token) {
        User user = userOfToken(token);
        return user != null && user.id.equals(uid);
    }

    /** The account with this name (or user id), or null. */
    public synchronized User findAccount(String account) {
        for (User u : users.values()) {
            if (account.equals(u.name) || account.equals(u.id)) return u;
        }
        return null;
    }

    public synchronized Anchor anchorOfUser(String userId) {
        for (Anchor a : anchors.values()) {
            if (a.userId.equals(userId)) return a;
        }
        return null;
    }

    public synchronized boolean follows(String userId, Anchor anchor) {
        return follows.contains(userId + "/" + anchor.userId);
    }

    /** The anchor's followers: the data file's count plus the follows made here. */
    public synchronized int fans(Anchor anchor) {
        int n = anchor.fans;
        for (String f : follows) {
            if (f.endsWith("/" + anchor.userId)) n++;
        }
        return n;
    }
}
