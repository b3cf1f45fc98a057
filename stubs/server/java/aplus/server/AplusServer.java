package aplus.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Small working replacement for the aplus server, which can't be had: the routes under /aplusPhone/
 * that the app calls, over its own accounts, tokens, points, purchases and files, and the data
 * files of its folder (settings.json, activities.json, units.json, knowledge.json, images/).
 * It answers the absolute-form requests the app's HTTP clients send it as their proxy. An error
 * is status 400 with its text as the body. Text messages (verification codes) go to its output.
 */
public class AplusServer {
    private static final String TOKEN_ERROR = "登录失效，请重新登录";

    public final JsonObject settings;
    private final File data;
    private final JsonArray activities;
    private final JsonArray units;
    private final JsonArray knowledgePoints;
    private final PrintStream out;
    private final Gson gson = new Gson();
    private final Random random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Set<String> revoked = new LinkedHashSet<>();
    private final Map<String, String> platformUsers = new HashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private HttpServer server;

    static class Account {
        String userName;
        int loginType;
        int sex;
        String nickName;
        String mobile;
        String avatarId;
        int mobileNet;
        int integralNow;
        LocalDate signDay;
        boolean mobileRewarded;
        Set<String> haveKnows = new LinkedHashSet<>();
    }

    public AplusServer(File data, PrintStream out) throws IOException {
        this.data = data;
        this.out = out;
        settings = read("settings.json").getAsJsonObject();
        activities = read("activities.json").getAsJsonArray();
        units = read("units.json").getAsJsonArray();
        knowledgePoints = read("knowledge.json").getAsJsonArray();
    }

    private JsonElement read(String name) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8));
    }

    /** Starts listening on 127.0.0.1 at the port (0: a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/aplusPhone/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String route = ex.getRequestURI().getPath().substring("/aplusPhone/".length());
            Map<String, Object> p = params(ex);
            synchronized (this) {
                reply = route(route, p);
            }
        } catch (RuntimeException e) {
            reply = new Reply(400, "text/plain; charset=utf-8", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.status == 304 ? -1 : reply.body.length);
        try (OutputStream body = ex.getResponseBody()) {
            if (reply.status != 304) {
                body.write(reply.body);
            }
        }
    }

    private Reply route(String route, Map<String, Object> p) {
        switch (route) {
            case "user/userLogin":
                return login(p);
            case "version/checkVersion":
                boolean isUpdate = compareVersions(setting("latestVersion"), text(p, "version")) > 0;
                return json(map("isUpdate", isUpdate, "updateType", settings.get("updateType").getAsInt(),
                        "versionDetail", setting("versionDetail"), "url", setting("url")));
            case "check/checkUpdate":
                return json(map("message", setting("maintenance")));
        }
        if (route.startsWith("images/")) {
            return file(new File(new File(data, "images"), new File(route).getName()));
        }
        Account a = account(text(p, "token"));
        switch (route) {
            case "user/userSign":
                if (LocalDate.now().equals(a.signDay)) {
                    throw new IllegalStateException("今天已经签到过了");
                }
                a.signDay = LocalDate.now();
                return integral(a, points("signIntegral"));
            case "user/share":
                return integral(a, points("shareIntegral"));
            case "user/binding":
                String key = text(p, "registerType") + ":" + text(p, "bindingId");
                String owner = platformUsers.get(key);
                if (owner != null && !owner.equals(a.userName)) {
                    throw new IllegalStateException("该账号已绑定其他用户");
                }
                platformUsers.put(key, a.userName);
                return integral(a, owner == null ? points("bindingIntegral") : 0);
            case "user/chooseSex":
                a.sex = Integer.parseInt(text(p, "sex"));
                return ok();
            case "user/chooseNickName":
                a.nickName = text(p, "nickName");
                return ok();
            case "user/chooseNet":
                a.mobileNet = Integer.parseInt(text(p, "mobileNet"));
                return ok();
            case "user/loginOut":
                revoked.add(text(p, "token"));
                tokens.remove(text(p, "token"));
                return ok();
            case "feedBack/userFeedBack":
                out.println("feedback from " + a.userName + ": " + text(p, "message"));
                return ok();
            case "sms/shortMessage":
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(text(p, "mobile"), code);
                out.println("SMS to " + text(p, "mobile") + ": " + code);
                return ok();
            case "user/chooseMobile":
                String mobile = text(p, "mobile");
                if (mobile == null || !text(p, "ranNum").equals(codes.get(mobile))) {
                    throw new IllegalStateException("验证码错误");
                }
                codes.remove(mobile);
                a.mobile = mobile;
                int reward = a.mobileRewarded ? 0 : points("mobileIntegral");
                a.mobileRewarded = true;
                return integral(a, reward);
            case "file/upUserImage":
                String fileId = "av" + (avatars.size() + 1);
                avatars.put(fileId, (byte[]) p.get("upfile"));
                a.avatarId = fileId;
                return json(map("fileId", fileId));
            case "file/downFile":
                return download(text(p, "fileType"), text(p, "id"));
            case "activity/activityList":
                return json(map("list", activities));
            case "knowledgePoint/units":
                return json(bySubject(units, text(p, "subjectId")));
            case "knowledgePoint/knowledgePoints":
                return json(map("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                        "list", bySubject(knowledgePoints, text(p, "subjectId"))));
            case "knowledgePoint/isUpdate":
                JsonObject point = point("knowledgePointId", text(p, "knowledgePointId"));
                return md5(bundle(point)).equalsIgnoreCase(text(p, "fileMD5")) ? new Reply(304, "text/plain", new byte[0]) : ok();
            case "knowledgePoint/buyKnowledgePoints":
                return buy(a, point("knowledgePointId", text(p, "knowledgePointId")));
        }
        return new Reply(404, "text/plain", route.getBytes(StandardCharsets.UTF_8));
    }

    private Reply login(Map<String, Object> p) {
        int type = Integer.parseInt(text(p, "registerType"));
        String userName = text(p, "userName");
        if (revoked.contains(text(p, "token"))) {
            throw new IllegalStateException(TOKEN_ERROR);
        }
        Account a;
        if (type == 3) {
            a = userName == null ? null : accounts.get(userName);
            if (a == null) {
                a = newAccount(3, "YK");
            }
        } else {
            if (userName == null || userName.isEmpty()) {
                throw new IllegalStateException("缺少第三方账号");
            }
            String key = type + ":" + userName;
            a = accounts.get(platformUsers.get(key));
            if (a == null) {
                a = newAccount(type, type == 1 ? "QQ" : "WX");
                platformUsers.put(key, a.userName);
            }
        }
        String token = new BigInteger(128, random).toString(16);
        tokens.put(token, a.userName);
        return json(map("userName", a.userName, "token", token, "haveKnows", a.haveKnows, "sex", a.sex,
                "loginType", a.loginType, "nickName", a.nickName, "mobile", a.mobile, "avatarId", a.avatarId,
                "mobileNet", a.mobileNet, "integralNow", a.integralNow,
                "isSign", LocalDate.now().equals(a.signDay) ? 1 : 0));
    }

    private Account newAccount(int loginType, String prefix) {
        Account a = new Account();
        do {
            a.userName = prefix + String.format("%08d", random.nextInt(100000000));
        } while (accounts.containsKey(a.userName));
        a.loginType = loginType;
        a.integralNow = points("initialIntegral");
        // The free knowledge points are everybody's from the start.
        for (JsonElement e : knowledgePoints) {
            if (e.getAsJsonObject().get("integral").getAsInt() == 0) {
                a.haveKnows.add(e.getAsJsonObject().get("knowledgePointId").getAsString());
            }
        }
        accounts.put(a.userName, a);
        return a;
    }

    private Account account(String token) {
        Account a = token == null ? null : accounts.get(tokens.get(token));
        if (a == null) {
            throw new IllegalStateException(TOKEN_ERROR);
        }
        return a;
    }

    private Reply buy(Account a, JsonObject point) {
        String id = point.get("knowledgePointId").getAsString();
        int cost = point.get("integral").getAsInt();
        if (a.haveKnows.contains(id)) {
            throw new IllegalStateException("已经拥有这个知识点了");
        }
        if (a.integralNow < cost) {
            throw new IllegalStateException("学分不够，还差" + (cost - a.integralNow) + "学分");
        }
        a.integralNow -= cost;
        a.haveKnows.add(id);
        return ok();
    }

    private Reply download(String fileType, String id) {
        switch (fileType) {
            case "1":
                byte[] avatar = avatars.get(id);
                if (avatar == null) {
                    throw new IllegalStateException("没有这个头像");
                }
                return new Reply(200, "image/*", avatar);
            case "2":
                JsonObject point = point("androidId", id == null || id.isEmpty() ? "-" : id);
                ByteArrayOutputStream zip = new ByteArrayOutputStream();
                try (ZipOutputStream zos = new ZipOutputStream(zip)) {
                    zos.putNextEntry(new ZipEntry(point.get("androidFileName").getAsString() + ".unity3d"));
                    zos.write(bundle(point));
                    zos.closeEntry();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                return new Reply(200, "application/zip", zip.toByteArray());
            case "3":
                return file(new File(new File(data, "images"), new File(id + ".png").getName()));
        }
        throw new IllegalStateException("未知的文件类型");
    }

    /** A knowledge point's Unity bundle: placeholder bytes, as Unity bundles are art. */
    private static byte[] bundle(JsonObject point) {
        return ("UnityFS placeholder " + point.get("androidFileName").getAsString() + " "
                + point.get("knowledgePointRemark").getAsString()).getBytes(StandardCharsets.UTF_8);
    }

    private JsonObject point(String field, String value) {
        for (JsonElement e : knowledgePoints) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("暂无此资源");
    }

    private static JsonArray bySubject(JsonArray all, String subjectId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get("subjectId").getAsString().equals(subjectId)) {
                list.add(e);
            }
        }
        return list;
    }

    private Reply integral(Account a, int points) {
        a.integralNow += points;
        return json(map("integral", points));
    }

    private String setting(String name) {
        return settings.get(name).getAsString();
    }

    private int points(String name) {
        return settings.get(name).getAsInt();
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "0" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Reply file(File file) {
        try {
            return new Reply(200, "image/png", Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            throw new IllegalStateException("没有这个文件");
        }
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private Reply json(Object body) {
        return new Reply(200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private Reply ok() {
        return json(map());
    }

    private static String text(Map<String, Object> p, String name) {
        Object value = p.get(name);
        return value instanceof byte[] ? new String((byte[]) value, StandardCharsets.UTF_8) : (String) value;
    }

    /** The query and the form or multipart body; a multipart part is kept as bytes. */
    private static Map<String, Object> params(HttpExchange ex) throws IOException {
        Map<String, Object> p = new HashMap<>();
        decode(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            byte[] boundary = ("\r\n--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
            byte[] text = concat("\r\n".getBytes(StandardCharsets.ISO_8859_1), body);
            int start = indexOf(text, boundary, 0);
            while (start >= 0) {
                int headersEnd = indexOf(text, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(text, boundary, start + boundary.length);
                if (headersEnd < 0 || next < 0) {
                    break;
                }
                String headers = new String(text, start, headersEnd - start, StandardCharsets.UTF_8);
                int name = headers.indexOf("name=\"") + 6;
                p.put(headers.substring(name, headers.indexOf('"', name)), Arrays.copyOfRange(text, headersEnd + 4, next));
                start = next;
            }
        } else {
            decode(new String(body, StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void decode(String form, Map<String, Object> p) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            p.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = from; i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }
}
