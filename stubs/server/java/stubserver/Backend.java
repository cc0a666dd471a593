// Stand-in for the app's backend server: the state (seeded from seed.json) and every Api endpoint.
package stubserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.awt.image.BufferedImage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;

/**
 * Replies are {"code":0,"message":...,"obj":...}; a refusal has code 1, an unknown sid 9708.
 * Times go out as epoch milliseconds.
 */
class Backend {

    static class Pupil {
        int id, level;
        String userName, password, phone, realName, school, classes, avatar;
        transient String sid;
        /** When this pupil last loaded the share list (for NotifyInfo.shareStatus). */
        transient long shareSeen;
    }

    static class Teacher {
        int id, type, price;
        String name, picture;
    }

    static class Page {
        int id;
        String file;

        Page(int id, String file) {
            this.id = id;
            this.file = file;
        }
    }

    static class Radar {
        int count;
        String name;
    }

    static class Report {
        int level, fullScore;
        String score, report;
        List<Radar> radar;
    }

    static class Remark {
        int picId, picOrder;
        String remark;
    }

    static class Composition {
        /** status: 1 created (no order yet), 2 pending, 3 corrected; shareType: 1 teacher, 2 pupil. */
        int id, owner, type, status, teacher, shareStatus, shareType;
        String title;
        long created, corrected, shared;
        List<Page> pages = new ArrayList<>();
        Report report;
        List<Remark> remarks = new ArrayList<>();
        List<Integer> likes = new ArrayList<>();
    }

    static class Message {
        int id, user;
        String content;
        boolean read;
        long created;
    }

    static class Version {
        String version, description, file, publishDate;
    }

    static class Seed {
        List<Pupil> pupils;
        List<Teacher> teachers;
        List<Composition> compositions;
        List<Message> messages;
        Version version;
    }

    /** Needs a valid sid. */
    private static final List<String> SESSION_PATHS = Arrays.asList("cloud/login", "app/update",
            "notify/info", "msg/list", "user/avatar", "user/avatar/upload", "user/modifyPwd",
            "write/shareList", "teacher/list", "write/uploadZip", "write/create", "order/free",
            "write/history", "write/detail", "write/like", "write/share", "write/cancelShare");

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";

    private final Seed state;
    private final String base;
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;

    Backend(String seedPath, String base) throws IOException {
        this.base = base;
        File seed = new File(seedPath);
        JsonDeserializer<Long> time = (json, type, context) -> {
            try {
                return new SimpleDateFormat(TIME_FORMAT).parse(json.getAsString()).getTime();
            } catch (java.text.ParseException e) {
                throw new IllegalArgumentException(e);
            }
        };
        try (Reader in = new InputStreamReader(Files.newInputStream(seed.toPath()), StandardCharsets.UTF_8)) {
            state = new GsonBuilder().registerTypeAdapter(long.class, time).create().fromJson(in, Seed.class);
        }
        File[] onDisk = new File(seed.getParentFile(), "files").listFiles();
        for (File f : onDisk == null ? new File[0] : onDisk) {
            files.put(f.getName(), Files.readAllBytes(f.toPath()));
        }
        List<String> images = new ArrayList<>();
        state.pupils.forEach(p -> images.add(p.avatar));
        state.teachers.forEach(t -> images.add(t.picture));
        state.compositions.forEach(c -> c.pages.forEach(p -> images.add(p.file)));
        for (String name : images) {
            if (!name.isEmpty() && !files.containsKey(name)) {
                files.put(name, png(name.hashCode()));
            }
        }
    }

    synchronized Object call(String path, Map<String, String> p, byte[] file) throws IOException {
        switch (path) {
            case "account/login":
                return login(p);
            case "account/phoneExist":
                return ok(map("exist", String.valueOf(find(state.pupils, u -> u.phone.equals(p.get("mobile"))) != null)));
            case "account/sendVcode":
                return sendCode(p.get("mobile"));
            case "account/findPwd":
                return findPwd(p);
            default:
                break;
        }
        if (!SESSION_PATHS.contains(path)) {
            return null;
        }
        Pupil u = find(state.pupils, x -> x.sid != null && x.sid.equals(p.get("sid")));
        if (u == null) {
            return fail(9708, "登录已失效, 请重新登录");
        }
        Composition c = p.containsKey("compositionId")
                ? find(state.compositions, x -> String.valueOf(x.id).equals(p.get("compositionId"))) : null;
        switch (path) {
            case "cloud/login":
                return ok(map("code", "0", "user", map("userId", u.id, "userName", u.userName,
                        "realName", u.realName, "schoolName", u.school, "classesName", u.classes,
                        "userLev", u.level)));
            case "app/update":
                boolean newer = compareVersions(state.version.version, p.getOrDefault("version", "1.0.0")) > 0;
                return ok(map("status", newer ? 2 : 1, "lastVersion", state.version.version,
                        "description", state.version.description, "downloadPath", url(state.version.file),
                        "publishDate", state.version.publishDate, "forceUpdateStatus", 0));
            case "notify/info":
                long unread = state.messages.stream().filter(m -> m.user == u.id && !m.read).count();
                boolean newShare = state.compositions.stream()
                        .anyMatch(x -> x.shareStatus == 1 && x.owner != u.id && x.shared > u.shareSeen);
                return ok(map("id", u.id, "userId", u.id, "unReadCount", unread, "shareStatus", newShare ? 1 : 0));
            case "msg/list":
                List<Object> msgs = new ArrayList<>();
                for (Message m : page(state.messages, m -> m.user == u.id,
                        Comparator.comparingLong((Message m) -> m.created).thenComparingInt(m -> m.id), p)) {
                    msgs.add(map("id", m.id, "msgContent", m.content, "msgStatus", m.read ? 1 : 2,
                            "createTime", m.created));
                    m.read = true;
                }
                return ok(msgs);
            case "user/avatar":
                return ok(map("headImage2", url(u.avatar)));
            case "user/avatar/upload":
                if (file == null) {
                    return fail(1, "没有收到图片");
                }
                u.avatar = "avatar-" + u.id + "-" + (nextId++) + extension(p.getOrDefault("file", ".jpg"));
                files.put(u.avatar, file);
                return ok(map("headImage2", url(u.avatar)));
            case "user/modifyPwd":
                if (!u.password.equals(decode(p.get("old_pwd")))) {
                    return fail(1, "旧密码错误");
                }
                u.password = decode(p.get("new_pwd"));
                return ok(map("code", "0", "message", "密码修改成功"));
            case "write/shareList":
                u.shareSeen = System.currentTimeMillis();
                List<Object> shares = new ArrayList<>();
                for (Composition x : page(state.compositions, x -> x.shareStatus == 1,
                        Comparator.comparingLong((Composition x) -> x.shared).thenComparingInt(x -> x.id), p)) {
                    Pupil a = find(state.pupils, y -> y.id == x.owner);
                    shares.add(map("compositionId", x.id, "shareType", x.shareType, "compositionTitle", x.title,
                            "authorName", a.realName, "className", a.classes, "headUrl", url(a.avatar),
                            "likeCount", x.likes.size()));
                }
                return ok(shares);
            case "teacher/list":
                return ok(state.teachers.stream().map(t -> map("teacherId", t.id, "teacherType", t.type,
                        "price", t.price, "teacherName", t.name, "headUrl", url(t.picture))).collect(Collectors.toList()));
            case "write/uploadZip":
                return uploadZip(file);
            case "write/create":
                return create(u, p);
            case "order/free":
                Teacher t = find(state.teachers, x -> String.valueOf(x.id).equals(p.get("teacherId")));
                if (c == null || c.owner != u.id || c.status != 1) {
                    return fail(1, "作文不存在或已下单");
                }
                if (t == null || t.type != 1) {
                    return fail(1, "该老师不接受免费订单");
                }
                c.teacher = t.id;
                c.status = 2;
                return ok(map("orderId", nextId++, "compositionId", c.id, "teacherId", t.id));
            case "write/history":
                List<Object> history = new ArrayList<>();
                for (Composition x : page(state.compositions,
                        x -> x.owner == u.id && String.valueOf(x.status).equals(p.get("type")),
                        Comparator.comparingLong((Composition x) -> x.created).thenComparingInt(x -> x.id), p)) {
                    Map<String, Object> row = summary(x);
                    row.put("pic", x.pages.isEmpty() ? "" : url(x.pages.get(0).file));
                    history.add(row);
                }
                return ok(history);
            case "write/detail":
                if (c == null || (c.owner != u.id && c.shareStatus != 1)) {
                    return fail(1, "作文不存在");
                }
                Map<String, Object> detail = summary(c);
                detail.put("userId", c.owner);
                detail.put("images", c.pages.stream().map(pg -> map("id", pg.id, "imgUrl", url(pg.file)))
                        .collect(Collectors.toList()));
                detail.put("compositionCorrectionRecords", c.remarks);
                detail.put("compositionReport", c.report);
                return ok(detail);
            case "write/like":
                if (c == null || c.shareStatus != 1 || c.likes.contains(u.id)) {
                    return fail(1, "不能点赞");
                }
                c.likes.add(u.id);
                return ok(true);
            case "write/share":
                if (c == null || c.owner != u.id || c.status != 3 || c.shareStatus == 1) {
                    return fail(1, "不能分享");
                }
                c.shareStatus = 1;
                c.shareType = 2;
                c.shared = System.currentTimeMillis();
                return ok(true);
            default: // write/cancelShare
                if (c == null || c.owner != u.id || c.shareStatus != 1) {
                    return fail(1, "不能撤销");
                }
                c.shareStatus = 0;
                return ok(true);
        }
    }

    private Object login(Map<String, String> p) {
        Pupil u = find(state.pupils, x -> x.userName.equals(p.get("username")));
        if (u == null || !u.password.equals(decode(p.get("password")))) {
            return fail(1, "用户名或密码错误");
        }
        // A new login takes the session over: the previous sid now gets 9708.
        u.sid = UUID.randomUUID().toString().replace("-", "");
        return ok(map("sid", u.sid, "userName", u.userName));
    }

    private Object sendCode(String phone) {
        if (find(state.pupils, u -> u.phone.equals(phone)) == null) {
            return fail(1, "手机号不存在");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[stub-server] SMS to " + phone + ": 验证码 " + code);
        return ok("验证码已发送");
    }

    private Object findPwd(Map<String, String> p) {
        String phone = p.get("mobile");
        Pupil u = find(state.pupils, x -> x.phone.equals(phone));
        if (u == null || !String.valueOf(codes.get(phone)).equals(p.get("verify_code"))) {
            return fail(1, "验证码错误");
        }
        codes.remove(phone);
        u.password = decode(p.get("password"));
        return ok(map("mobile", phone));
    }

    private Object uploadZip(byte[] zip) throws IOException {
        if (zip == null) {
            return fail(1, "没有收到压缩包");
        }
        List<String> urls = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (!e.isDirectory()) {
                    String name = "page-" + (nextId++) + extension(e.getName());
                    files.put(name, in.readAllBytes());
                    urls.add(url(name));
                }
            }
        }
        return urls.isEmpty() ? fail(1, "压缩包中没有图片") : ok(urls);
    }

    /** imgs: the page URLs from the zip upload, comma-joined. The composition waits for its order. */
    private Object create(Pupil u, Map<String, String> p) {
        Composition c = new Composition();
        for (String img : p.getOrDefault("imgs", "").split(",")) {
            String name = img.substring(img.lastIndexOf('/') + 1);
            if (!files.containsKey(name)) {
                return fail(1, "图片不存在");
            }
            c.pages.add(new Page(nextId++, name));
        }
        c.id = nextId++;
        c.owner = u.id;
        c.title = p.get("title");
        c.type = Integer.parseInt(p.get("type"));
        c.status = 1;
        c.created = System.currentTimeMillis();
        state.compositions.add(c);
        return ok(map("compositionId", c.id));
    }

    private Map<String, Object> summary(Composition c) {
        Teacher t = find(state.teachers, x -> x.id == c.teacher);
        return map("compositionId", c.id, "compositionTitle", c.title,
                "status", c.status, "shareStatus", c.shareStatus, "shareType", c.shareType,
                "likeCount", c.likes.size(), "createTime", c.created, "correctTime", c.corrected,
                "teacherName", t == null ? "" : t.name);
    }

    /** Newest first (the order given, reversed), pageNo from 0, size 8 unless given. */
    private static <T> List<T> page(List<T> all, Predicate<T> filter, Comparator<T> order, Map<String, String> p) {
        int size = Integer.parseInt(p.getOrDefault("size", "8"));
        int pageNo = Integer.parseInt(p.getOrDefault("pageNo", "0"));
        return all.stream().filter(filter).sorted(order.reversed()).skip((long) pageNo * size).limit(size)
                .collect(Collectors.toList());
    }

    private static <T> T find(List<T> list, Predicate<T> test) {
        return list.stream().filter(test).findFirst().orElse(null);
    }

    private String url(String file) {
        return file == null || file.isEmpty() ? "" : base + "files/" + file;
    }

    private static String decode(String base64) {
        return base64 == null ? null : new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? ".jpg" : name.substring(dot).toLowerCase();
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> ok(Object obj) {
        return map("code", 0, "message", "成功", "obj", obj);
    }

    private static Map<String, Object> fail(int code, String message) {
        return map("code", code, "message", message);
    }

    /** A tiny lined "page" in a light colour picked by seed, as PNG bytes. */
    private static byte[] png(int seed) throws IOException {
        int w = 90, h = 120;
        int rgb = 0xC0C0C0 | (seed & 0x3F3F3F);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                image.setRGB(x, y, y % 10 == 9 && x > 5 && x < w - 6 ? 0x606060 : rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
