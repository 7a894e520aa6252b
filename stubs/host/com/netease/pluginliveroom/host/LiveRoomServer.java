// Stands in for the live-room servers live.example (room API) and quotes.example (prices): the 15
// endpoints of ../shared/server.md on 127.0.0.1, answered from liveroom-seed.json with per-user state,
// and the quote push: each quote move goes as "topic message" lines to the connections that sent "SUB topic".
// It also serves the pictures the seed names (a solid-colour PNG each) and writes its own address into their URLs.
package com.netease.pluginliveroom.host;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.netease.pluginbasiclib.http.HttpHelper;
import com.netease.pluginbasiclib.socket.SocketPushManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class LiveRoomServer {
    private static final int PAGE = 20;
    private static final String NO_TOP = "2000-01-01 00:00:00";

    private final String seedText;
    private final JSONObject seed;
    private final Map<Integer, JSONObject> rooms = new LinkedHashMap<>();
    private final Map<String, JSONObject> quotes = new HashMap<>();
    /** Per (user, room): trialUntil, tips shown instead of the room's refusal, member (chosen room), appliedAt. */
    private final Map<String, JSONObject> grants = new HashMap<>();
    private final List<JSONObject> questions = new ArrayList<>();
    /** qaId -> time its answer is due. */
    private final Map<Integer, Long> pending = new HashMap<>();
    /** user/room -> newest updateTime handed out by getQa. */
    private final Map<String, Long> fetched = new HashMap<>();
    private final List<JSONObject> callBackRequests = new ArrayList<>();
    private final Random random = new Random();
    private HttpServer server;
    private ServerSocket push;
    /** Push connections and the topics each subscribed to. */
    private final Map<Socket, Set<String>> listeners = new ConcurrentHashMap<>();
    private long lastStamp;
    private int nextQaId = 1;

    public LiveRoomServer() {
        try (InputStream in = LiveRoomServer.class.getResourceAsStream("liveroom-seed.json")) {
            seedText = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            seed = JSON.parseObject(seedText);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (Object o : seed.getJSONArray("rooms")) {
            JSONObject room = (JSONObject) o;
            JSONObject info = room.getJSONObject("info");
            rooms.put(info.getInteger("roomId"), room);
            Map<Integer, JSONObject> byId = new HashMap<>();
            JSONArray feed = room.containsKey("feed") ? room.getJSONArray("feed") : new JSONArray();
            for (Object e : feed) { // oldest first: a close or modify changes the entries it refers to
                add(info, byId, (JSONObject) e);
            }
            feed.sort((a, b) -> ((JSONObject) b).getIntValue("contentId") - ((JSONObject) a).getIntValue("contentId"));
            room.put("feed", feed);
            for (Object q : room.containsKey("qa") ? room.getJSONArray("qa") : new JSONArray()) {
                JSONObject seedQa = (JSONObject) q;
                JSONObject row = question(seedQa.getString("user"), room, seedQa.getString("question"), seedQa.getString("questionTime"));
                if (seedQa.containsKey("answer")) {
                    answer(row, info, seedQa.getString("answer"), seedQa.getString("answerTime"));
                }
            }
        }
        for (Object o : seed.getJSONArray("quotes")) {
            JSONObject quote = (JSONObject) o;
            quote.putIfAbsent("wareID", quote.getString("goodsId"));
            quotes.put(quote.getString("partnerId") + "_" + quote.getString("goodsId"), quote);
        }
    }

    /** Files an entry with the room's analyst as default; a close or modify changes the entries it refers to. */
    private static void add(JSONObject info, Map<Integer, JSONObject> byId, JSONObject entry) {
        byId.put(entry.getInteger("contentId"), entry);
        entry.put("roomId", info.get("roomId"));
        for (String key : new String[]{"analystId", "analystName", "analystIconUrl"}) {
            entry.putIfAbsent(key, info.get(key));
        }
        JSONObject refer = byId.get(entry.getInteger("referId"));
        if (refer != null) {
            int opType = entry.getJSONObject("strategyVo").getIntValue("opType");
            for (JSONObject other : byId.values()) {
                if (other == refer || other != entry && opType == 3 && refer.getInteger("contentId").equals(other.getInteger("referId"))) {
                    other.getJSONObject("strategyVo").put("status", opType == 3 ? 0 : 4);
                }
            }
            entry.put("referVo", refer);
        }
    }

    /** An analyst posts an entry (as in the seed: referId for a close or modify) to the room's feed now; returns its contentId. */
    public synchronized int post(int roomId, String entryJson) {
        JSONObject room = rooms.get(roomId);
        JSONArray feed = room.getJSONArray("feed");
        Map<Integer, JSONObject> byId = new HashMap<>();
        for (Object e : feed) {
            byId.put(((JSONObject) e).getInteger("contentId"), (JSONObject) e);
        }
        JSONObject entry = JSON.parseObject(entryJson);
        entry.put("contentId", feed.isEmpty() ? roomId * 100 + 1 : ((JSONObject) feed.get(0)).getIntValue("contentId") + 1);
        entry.putIfAbsent("createTime", now());
        add(room.getJSONObject("info"), byId, entry);
        feed.add(0, entry);
        return entry.getIntValue("contentId");
    }

    /** The strategy entry expires (status 2); queryNewLiveNum announces it from now on. */
    public synchronized void expire(int roomId, int contentId) {
        for (Object e : rooms.get(roomId).getJSONArray("feed")) {
            if (((JSONObject) e).getIntValue("contentId") == contentId) {
                ((JSONObject) e).getJSONObject("strategyVo").put("status", 2);
            }
        }
    }

    /** Listens on a free port of 127.0.0.1 and points the code's hosts here (HttpHelper's setting). */
    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty(HttpHelper.SERVER_PROPERTY, "127.0.0.1:" + server.getAddress().getPort());
        push = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptPush, "push-accept");
        accept.setDaemon(true);
        accept.start();
        System.setProperty(SocketPushManager.SERVER_PROPERTY, "127.0.0.1:" + push.getLocalPort());
    }

    public synchronized void stop() {
        server.stop(0);
        try {
            push.close();
            for (Socket s : listeners.keySet()) {
                s.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
    }

    private void acceptPush() {
        try {
            while (true) {
                Socket s = push.accept();
                Set<String> topics = ConcurrentHashMap.newKeySet();
                listeners.put(s, topics);
                Thread reader = new Thread(() -> {
                    try (BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
                        for (String line; (line = in.readLine()) != null; ) {
                            if (line.startsWith("SUB ")) {
                                topics.add(line.substring(4));
                            } else if (line.startsWith("UNSUB ")) {
                                topics.remove(line.substring(6));
                            }
                        }
                    } catch (IOException ignored) {
                        // connection gone
                    }
                    listeners.remove(s);
                }, "push-client");
                reader.setDaemon(true);
                reader.start();
            }
        } catch (IOException e) {
            // closed by stop()
        }
    }

    private void publish(String topic, String message) {
        for (Map.Entry<Socket, Set<String>> e : listeners.entrySet()) {
            if (e.getValue().contains(topic)) {
                try {
                    e.getKey().getOutputStream().write((topic + " " + message + "\n").getBytes(StandardCharsets.UTF_8));
                } catch (IOException ignored) {
                    // the reader drops it
                }
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), p);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith(".m3u8")) {
            video(exchange, path);
            return;
        } else if (path.endsWith(".png") || path.endsWith(".jpg")) {
            image(exchange, path);
            return;
        }
        JSONObject out;
        try {
            synchronized (this) {
                out = respond(path.substring(path.lastIndexOf('/') + 1).replace(".do", ""), p);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = null;
        }
        // The pictures are served here, so their URLs name this server, as a real one names its image host.
        byte[] body = JSON.toJSONString(out == null ? new JSONObject() : out, SerializerFeature.DisableCircularReferenceDetect)
                .replaceAll("http://live\\.example(/[^\"]*\\.(png|jpg)\")", "http://127.0.0.1:" + server.getAddress().getPort() + "$1")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(out == null ? 404 : 200, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    /**
     * The video URLs (what the player stand-in reads; it decodes nothing): a room's live stream is an HLS
     * playlist without end while its video is on, a replay one with its "duration" (s) and an end; else 404.
     */
    private void video(HttpExchange exchange, String path) throws IOException {
        String playlist = null;
        synchronized (this) {
            for (JSONObject room : rooms.values()) {
                JSONObject info = room.getJSONObject("info");
                if (info.getIntValue("videoStatus") == 1 && String.valueOf(info.getString("videoUrl")).endsWith(path)) {
                    // The segment this playlist names is not served as video here: a .ts path
                    // falls through to the JSON endpoints. A real HLS server serves each listed
                    // segment to the player, and its live playlist moves on as new segments
                    // arrive, while this one never changes.
                    playlist = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\nlive.ts\n";
                }
                for (Object o : room.containsKey("replays") ? room.getJSONArray("replays") : new JSONArray()) {
                    JSONObject replay = (JSONObject) o;
                    if (replay.getString("videoUrl").endsWith(path)) {
                        playlist = "#EXTM3U\n#EXTINF:" + replay.getIntValue("duration") + ",\nreplay.ts\n#EXT-X-ENDLIST\n";
                    }
                }
            }
        }
        send(exchange, "application/vnd.apple.mpegurl", playlist == null ? new byte[0] : playlist.getBytes(StandardCharsets.UTF_8));
    }

    /** A picture the seed names: a small PNG of one solid colour made from its path, so two pictures differ; else 404. */
    private void image(HttpExchange exchange, String path) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (seedText.contains("http://live.example" + path + "\"")) {
            BufferedImage picture = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
            int[] pixels = new int[60 * 40];
            Arrays.fill(pixels, path.hashCode() * 0x9E3779B1 >>> 8);
            picture.setRGB(0, 0, 60, 40, pixels, 0, 60);
            ImageIO.write(picture, "png", body);
        }
        send(exchange, "image/png", body.toByteArray());
    }

    /** Sends the body, or 404 when it is empty. */
    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private JSONObject respond(String name, Map<String, String> p) {
        if ("getRealTimePrice".equals(name)) {
            return quote(quotes.get(p.get("partnerId") + "_" + p.get("goodsId")));
        }
        String userId = p.get("login_id");
        JSONObject user = userId == null ? null : seed.getJSONObject("users").getJSONObject(userId);
        if (userId != null && (user == null || !user.getString("token").equals(p.get("login_token")))) {
            return result(204, "登录状态失效，请重新登录");
        }
        if ("getSortedRoomList".equals(name)) {
            return roomList(userId);
        }
        if ("queryForecastProgram".equals(name)) {
            return forecast(p.get("roomIds"));
        }
        JSONObject room = rooms.get(num(p, "roomId"));
        if (room == null) {
            return result(404, "直播间不存在");
        }
        JSONObject info = room.getJSONObject("info");
        JSONObject grant = grant(userId, room);
        switch (name) {
            case "queryNewLiveNum":
                return liveNum(room, p);
            case "applyRoom":
                return applyRoom(userId, room, grant);
            case "tasteRoom":
                return tasteRoom(userId, room, grant);
            case "chooseRoom":
                return chooseRoom(user, userId, room, grant);
            case "applyCallMeBack":
                return applyCallMeBack(user, userId, info);
            case "queryNewAnswer":
                return result(100, "成功").fluentPut("ret", hasNewAnswer(userId, info) ? 1 : 0);
            default:
                break;
        }
        if (view(userId, room).getIntValue("allowed") == 2) {
            return result(403, "无直播间权限");
        }
        switch (name) {
            case "getLive":
                return result(100, "成功").fluentPut("roomLiveList", page(room, p));
            case "getTop":
                return result(100, "成功").fluentPut("ret", top(room));
            case "getStrategyList":
                JSONArray strategies = new JSONArray();
                for (Object e : room.getJSONArray("feed")) {
                    if (((JSONObject) e).getIntValue("liveType") == 2) {
                        strategies.add(e);
                    }
                }
                return result(100, "成功").fluentPut("roomLiveList", strategies).fluentPut("ret", strategies);
            case "queryReplayProgram":
                return result(100, "成功").fluentPut("programs", withRoomId(room, "replays"));
            case "getQa":
                return userId == null ? result(401, "请先登录") : result(100, "成功").fluentPut("qaList", qaList(userId, info, p));
            case "sendNewQuestion":
                return sendQuestion(user, userId, room, p.get("question"));
            default:
                return null;
        }
    }

    // ---- rooms and the user's grants ----

    private JSONObject roomList(String userId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject room : rooms.values()) {
            list.add(view(userId, room));
        }
        list.sort((a, b) -> rank(a) - rank(b)); // joined rooms first, then live ones; stable otherwise
        return result(100, "成功").fluentPut("rooms", list).fluentPut("login", userId == null ? 0 : 1)
                .fluentPut("showTips", seed.getString("showTips")).fluentPut("tips", seed.getString("tips"));
    }

    private static int rank(JSONObject room) {
        return (room.getIntValue("roomUserStatus") == 2 ? 0 : 2) + (room.getIntValue("liveStatus") == 1 ? 0 : 1);
    }

    /** The room as this user sees it: allowed 0 member/open, 1 trial, 2 refused with the tips to show. */
    private JSONObject view(String userId, JSONObject room) {
        JSONObject info = (JSONObject) room.getJSONObject("info").clone();
        JSONObject grant = grant(userId, room);
        boolean member = userId != null && (grant.getBooleanValue("member")
                || room.containsKey("members") && room.getJSONArray("members").contains(userId));
        if (member || room.getBooleanValue("open")) {
            info.put("allowed", 0);
            info.put("roomUserStatus", member ? 2 : 1);
        } else if (grant.getLongValue("trialUntil") > System.currentTimeMillis()) {
            info.put("allowed", 1);
            info.put("roomUserStatus", 1);
        } else {
            info.put("allowed", 2);
            info.put("tips", grant.containsKey("tips") ? grant.get("tips")
                    : grant.containsKey("trialUntil") && room.containsKey("afterTrial") ? room.get("afterTrial") : room.get("refuse"));
        }
        return info;
    }

    private JSONObject grant(String userId, JSONObject room) {
        if (userId == null) {
            return new JSONObject();
        }
        return grants.computeIfAbsent(userId + "/" + room.getJSONObject("info").getInteger("roomId"), k -> new JSONObject());
    }

    private static JSONObject notice(String tips) {
        return new JSONObject().fluentPut("type", 1).fluentPut("tips", tips);
    }

    private JSONObject applyRoom(String userId, JSONObject room, JSONObject grant) {
        if (userId == null) {
            return result(401, "请先登录");
        }
        if (grant.containsKey("appliedAt")) {
            return result(409, "申请已提交，请等待审核");
        }
        JSONObject tips = view(userId, room).getJSONObject("tips");
        if (tips == null || tips.getIntValue("lbType") != 7 && tips.getIntValue("rbType") != 7) {
            return result(403, "该直播间不接受申请");
        }
        grant.put("appliedAt", now());
        grant.put("tips", notice("申请已提交，请等待审核"));
        return result(100, "成功");
    }

    private JSONObject tasteRoom(String userId, JSONObject room, JSONObject grant) {
        if (userId == null) {
            return result(401, "请先登录");
        }
        int minutes = room.getIntValue("trialMinutes");
        if (minutes <= 0) {
            return result(403, "该直播间不提供试看");
        }
        if (grant.containsKey("trialUntil")) {
            return result(403, "您已使用过试看机会");
        }
        grant.put("trialUntil", System.currentTimeMillis() + minutes * 60000L);
        return result(100, "成功");
    }

    private JSONObject chooseRoom(JSONObject user, String userId, JSONObject room, JSONObject grant) {
        if (userId == null) {
            return result(401, "请先登录");
        }
        int chosen = 0;
        for (Map.Entry<String, JSONObject> e : grants.entrySet()) {
            if (e.getKey().startsWith(userId + "/") && e.getValue().getBooleanValue("member")) {
                chosen++;
            }
        }
        if (grant.getBooleanValue("member")) {
            return result(100, "成功");
        } else if (room.getBooleanValue("choosable") && chosen < user.getIntValue("choices")) {
            grant.put("member", true);
        } else {
            grant.put("tips", notice(room.getBooleanValue("choosable") ? "您可选择的直播间已用完" : "该直播间不可选择"));
        }
        return result(100, "成功");
    }

    private JSONObject applyCallMeBack(JSONObject user, String userId, JSONObject info) {
        if (userId == null) {
            return result(401, "请先登录");
        }
        for (JSONObject r : callBackRequests) {
            if (r.getString("user").equals(userId) && r.get("roomId").equals(info.get("roomId"))) {
                return result(409, "已提交，请勿重复提交");
            }
        }
        callBackRequests.add(new JSONObject().fluentPut("user", userId).fluentPut("roomId", info.get("roomId"))
                .fluentPut("phone", user.getString("phone")).fluentPut("time", now()));
        return result(100, "提交成功");
    }

    // ---- feed ----

    private JSONArray page(JSONObject room, Map<String, String> p) {
        int maxId = num(p, "maxId");
        int sinceId = num(p, "sinceId");
        int count = num(p, "count") > 0 ? num(p, "count") : PAGE;
        JSONArray out = new JSONArray();
        for (JSONObject e : feed(room, num(p, "showQa"))) { // newest first
            int id = e.getIntValue("contentId");
            if (out.size() < count && id > sinceId && (maxId <= 0 || id < maxId)) {
                out.add(e);
            }
        }
        return out;
    }

    private List<JSONObject> feed(JSONObject room, int showQa) {
        List<JSONObject> out = new ArrayList<>();
        for (Object e : room.getJSONArray("feed")) {
            if (showQa == 1 || ((JSONObject) e).getIntValue("liveType") != 3) {
                out.add((JSONObject) e);
            }
        }
        return out;
    }

    private JSONObject top(JSONObject room) {
        for (Object e : room.getJSONArray("feed")) {
            if (((JSONObject) e).getInteger("contentId").equals(room.getInteger("top"))) {
                return (JSONObject) e;
            }
        }
        return null;
    }

    private JSONObject liveNum(JSONObject room, Map<String, String> p) {
        int sinceId = num(p, "sinceId");
        int newer = 0;
        StringBuilder expired = new StringBuilder();
        for (JSONObject e : feed(room, num(p, "showQa"))) {
            newer += e.getIntValue("contentId") > sinceId ? 1 : 0;
            JSONObject strategy = e.getJSONObject("strategyVo");
            if (strategy != null && strategy.getIntValue("status") == 2) {
                expired.append(expired.length() > 0 ? "," : "").append(e.getIntValue("contentId"));
            }
        }
        JSONObject top = top(room);
        String topUpTime = p.get("topUpTime") == null || p.get("topUpTime").isEmpty() ? NO_TOP : p.get("topUpTime");
        boolean topChanged = top != null ? !top.getString("createTime").equals(topUpTime) : !NO_TOP.equals(topUpTime);
        JSONObject info = room.getJSONObject("info");
        JSONObject out = result(100, "成功").fluentPut("ret", newer).fluentPut("liveStatus", info.getIntValue("liveStatus"))
                .fluentPut("videoStatus", info.getIntValue("videoStatus")).fluentPut("topContent", topChanged ? 1 : 0);
        if (expired.length() > 0) {
            out.put("notice", new JSONArray().fluentAdd(new JSONObject().fluentPut("type", 1).fluentPut("content", expired.toString())));
        }
        return out;
    }

    // ---- questions and answers ----

    private JSONObject question(String userId, JSONObject room, String text, String time) {
        JSONObject user = seed.getJSONObject("users").getJSONObject(userId);
        JSONObject row = new JSONObject().fluentPut("qaId", nextQaId++).fluentPut("roomId", room.getJSONObject("info").get("roomId"))
                .fluentPut("question", text).fluentPut("questionTime", time).fluentPut("status", 0)
                .fluentPut("questionUserid", Integer.parseInt(userId)).fluentPut("questionUserName", user.getString("name"))
                .fluentPut("questionUserPath", user.getString("avatar")).fluentPut("updateTime", stamp());
        questions.add(row);
        return row;
    }

    private void answer(JSONObject row, JSONObject info, String text, String time) {
        row.fluentPut("status", 1).fluentPut("answer", text).fluentPut("answerTime", time)
                .fluentPut("answerUserid", info.get("analystId")).fluentPut("answerUserName", info.get("analystName"))
                .fluentPut("answerUserPath", info.get("analystIconUrl")).fluentPut("updateTime", stamp());
    }

    /** Questions whose delay has passed get the room's next analyst reply. */
    private void answerDue() {
        for (JSONObject row : questions) {
            Long due = pending.get(row.getInteger("qaId"));
            if (due != null && due <= System.currentTimeMillis()) {
                JSONObject room = rooms.get(row.getInteger("roomId"));
                JSONArray replies = room.getJSONArray("replies");
                answer(row, room.getJSONObject("info"), replies.getString(row.getIntValue("qaId") % replies.size()), now());
                pending.remove(row.getInteger("qaId"));
            }
        }
    }

    private List<JSONObject> mine(String userId, JSONObject info) {
        answerDue();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : questions) {
            if (userId != null && row.getString("questionUserid").equals(userId) && row.get("roomId").equals(info.get("roomId"))) {
                out.add(row);
            }
        }
        out.sort((a, b) -> Long.compare(b.getLongValue("updateTime"), a.getLongValue("updateTime")));
        return out;
    }

    private JSONArray qaList(String userId, JSONObject info, Map<String, String> p) {
        long cursor = p.containsKey("updateTime") ? Long.parseLong(p.get("updateTime")) : 0;
        boolean isNew = num(p, "isNew") == 1;
        JSONArray out = new JSONArray();
        String key = userId + "/" + info.get("roomId");
        for (JSONObject row : mine(userId, info)) {
            long time = row.getLongValue("updateTime");
            if (isNew ? time > cursor : (cursor <= 0 || time < cursor) && out.size() < PAGE) {
                out.add(row);
                fetched.merge(key, time, Math::max);
            }
        }
        return out;
    }

    private boolean hasNewAnswer(String userId, JSONObject info) {
        long seen = fetched.getOrDefault(userId + "/" + info.get("roomId"), 0L);
        for (JSONObject row : mine(userId, info)) {
            if (row.getLongValue("updateTime") > seen) {
                return true;
            }
        }
        return false;
    }

    private JSONObject sendQuestion(JSONObject user, String userId, JSONObject room, String text) {
        text = text == null ? "" : text.trim();
        if (userId == null) {
            return result(401, "请先登录");
        } else if (text.isEmpty()) {
            return result(400, "问题不能为空");
        } else if (text.length() > 400) {
            return result(400, "问题不能超过400字");
        }
        JSONObject row = question(userId, room, text, now());
        if (room.containsKey("replies")) {
            pending.put(row.getInteger("qaId"), System.currentTimeMillis() + seed.getLongValue("answerDelayMs"));
        }
        return result(100, "成功");
    }

    // ---- programmes and quotes ----

    private JSONArray withRoomId(JSONObject room, String key) {
        JSONArray list = room.containsKey(key) ? room.getJSONArray(key) : new JSONArray();
        for (Object o : list) {
            ((JSONObject) o).put("roomId", room.getJSONObject("info").get("roomId"));
        }
        return list;
    }

    private JSONObject forecast(String roomIds) {
        JSONArray programs = new JSONArray();
        for (JSONObject room : rooms.values()) {
            String id = String.valueOf(room.getJSONObject("info").get("roomId"));
            if (roomIds == null || roomIds.isEmpty() || ("," + roomIds + ",").contains("," + id + ",")) {
                programs.add(new JSONObject().fluentPut("roomId", room.getJSONObject("info").get("roomId"))
                        .fluentPut("roomName", room.getJSONObject("info").get("roomName"))
                        .fluentPut("forecastList", withRoomId(room, "schedule")));
            }
        }
        return result(100, "成功").fluentPut("programs", programs);
    }

    /** Each call moves the price by 0.01% to 0.1% and recomputes the change against the last close. */
    private JSONObject quote(JSONObject quote) {
        if (quote == null) {
            return new JSONObject().fluentPut("success", false).fluentPut("retCode", 404).fluentPut("retDesc", "无此商品");
        }
        double last = quote.getDoubleValue("lastClosePrice");
        double step = 0.0001 + random.nextDouble() * 0.0009;
        double price = quote.getDoubleValue("newPrice") * (1 + (random.nextBoolean() ? step : -step));
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date());
        quote.fluentPut("newPrice", String.format(Locale.ROOT, "%.2f", price)).fluentPut("raiseLoss", String.format(Locale.ROOT, "%.2f", price - last))
                .fluentPut("upRate", String.format(Locale.ROOT, "%+.2f%%", (price - last) / last * 100))
                .fluentPut("fdate", time.substring(0, 8)).fluentPut("ftime", time.substring(8)).fluentPut("minTime", time.substring(0, 12))
                .fluentPut("highPrice", String.format(Locale.ROOT, "%.2f", Math.max(price, quote.getDoubleValue("highPrice"))))
                .fluentPut("lowerPrice", String.format(Locale.ROOT, "%.2f", quote.containsKey("lowerPrice") ? Math.min(price, quote.getDoubleValue("lowerPrice")) : price));
        JSONArray moved = new JSONArray();
        for (String key : new String[]{"partnerId", "goodsId", "newPrice", "raiseLoss", "upRate", "lastClosePrice", "openPrice", "highPrice", "lowerPrice", "tradeFlag"}) {
            moved.add(quote.get(key));
        }
        moved.add(0, time);
        publish("HQ_" + quote.getString("partnerId") + "_" + quote.getString("goodsId") + "_R_S", moved.toJSONString());
        return new JSONObject().fluentPut("success", true).fluentPut("retCode", 200).fluentPut("retDesc", "").fluentPut("ret", quote);
    }

    // ---- helpers ----

    private static JSONObject result(int code, String desc) {
        return new JSONObject(true).fluentPut("result", code).fluentPut("resultDesc", desc);
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static int num(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(p.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** A unique, increasing epoch-ms stamp for updateTime. */
    private long stamp() {
        lastStamp = Math.max(lastStamp + 1, System.currentTimeMillis());
        return lastStamp;
    }
}
