/*
 * Stands in for the app server's business logic and database: one method per call of the app's
 * ApiService (same name, reached at /api/<name>), working on state held in memory and seeded from
 * stubserver/seed.json. Answers are gson trees named like the app's beans.
 */
package com.drametro.miyamibao.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * The calls. Users (parents and guests) and children are JsonObjects keyed by id; a token maps to
 * its user until logout. The child a token-only call is about is the user's current child: the one
 * the app last chose (selected, completed or moved into a class), else the first.
 */
class Api {

    /** Thrown by a call to answer early (bad token, refused request). */
    static class Reply extends RuntimeException {
        final JsonObject body;

        Reply(JsonObject body) {
            super(null, null, false, false);
            this.body = body;
        }
    }

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final int PAGE = 10;

    private final StubServer server;
    private final JsonObject seed;
    private final Random random = new Random();
    private int lastId = 1000;

    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> children = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JsonObject> classes;
    private final Map<String, JsonObject> schools;
    private final Map<String, JsonObject> teachers;
    private final Map<String, JsonObject> games;
    private final Map<String, JsonObject> tasks = new LinkedHashMap<>();
    /** Served file names by storage id. */
    private final Map<String, String> uploads = new HashMap<>();
    private final JsonArray feedback = new JsonArray();
    private final JsonArray evidence = new JsonArray();

    Api(StubServer server) {
        this.server = server;
        try (InputStream in = Api.class.getResourceAsStream("/stubserver/seed.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{root}", server.url());
            seed = JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed not readable", e);
        }
        classes = byId("classes", "class_id");
        schools = byId("schools", "school_id");
        teachers = byId("teachers", "teacher_id");
        games = byId("games", "assignment_id");
        for (JsonObject game : games.values()) {
            for (JsonElement t : game.getAsJsonArray("tasks")) {
                JsonObject task = t.getAsJsonObject();
                task.addProperty("assignment_id", str(game, "assignment_id"));
                tasks.put(str(task, "task_id"), task);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("classmates")) {
            addChild(e.getAsJsonObject().deepCopy(), "");
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            JsonObject user = newUser("parent", str(u, "phone"));
            user.addProperty("real_name", str(u, "real_name"));
            for (JsonElement c : u.getAsJsonArray("children")) {
                addChild(c.getAsJsonObject().deepCopy(), str(user, "user_id"));
            }
        }
    }

    private Map<String, JsonObject> byId(String list, String key) {
        Map<String, JsonObject> map = new LinkedHashMap<>();
        for (JsonElement e : seed.getAsJsonArray(list)) {
            map.put(str(e.getAsJsonObject(), key), e.getAsJsonObject());
        }
        return map;
    }

    // ---- answers ----

    private static JsonObject ok() {
        return answer(1, 0, "成功");
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    private static JsonObject answer(int status, int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    /** Ends the call with status 0 and the given code. */
    private static Reply refuse(int code, String message) {
        return new Reply(answer(0, code, message));
    }

    /** The calls whose bean's data is a list. */
    private static final Set<String> LIST_DATA = Set.of("studentSelect", "getUserStudentsList",
            "getGuestStudentsList", "studentClassSelect", "getTeacherList", "getWeekTaskZips",
            "getParentNoticeListInfo", "notice", "getUserMoreRecordingList", "getGuestMoreRecordingList",
            "medalIndex", "eventmessagePull", "getWeekAssignment", "getWeekRank", "getGameClassifies",
            "getGameClassifiesDetails", "getGameTaskList", "getGameHomeUserData", "getMusicListenList",
            "getMusicListenMoreList", "getMusicListenMoreDetails");

    /**
     * The answer to a refused call: the app's callers read status and code only when data is there,
     * so it carries the empty data of that call's bean (a list or an object). completeChildInfo's
     * carries none: its screen takes any data as saved.
     */
    static JsonObject refusal(String call, Reply reply) {
        if (!call.equals("completeChildInfo")) {
            reply.body.add("data", LIST_DATA.contains(call) ? new JsonArray() : new JsonObject());
        }
        return reply.body;
    }

    // ---- small helpers ----

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** A new object with the given keys copied from {@code src}. */
    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (src.has(k)) {
                o.add(k, src.get(k).deepCopy());
            }
        }
        return o;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        a.forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    private static List<String> strings(JsonArray a) {
        List<String> l = new ArrayList<>();
        a.forEach(e -> l.add(e.getAsString()));
        return l;
    }

    private String newId() {
        return String.valueOf(++lastId);
    }

    private static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    /** Seconds since the epoch of a "yyyy-MM-dd HH:mm:ss" time, as the app computes its cursors. */
    private static long seconds(String time) {
        try {
            return new SimpleDateFormat(TIME).parse(time).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * One page of {@code items} (newest first by {@code key}): page "0", empty or not a number is the
     * first, otherwise the items older than the epoch seconds it holds.
     */
    private static List<JsonObject> page(List<JsonObject> items, String key, String page) {
        long before = page.matches("\\s*[1-9][0-9]*\\s*") ? Long.parseLong(page.trim()) : Long.MAX_VALUE;
        return items.stream()
                .sorted(Comparator.comparing((JsonObject o) -> str(o, key)).reversed())
                .filter(o -> seconds(str(o, key)) < before)
                .limit(PAGE)
                .collect(Collectors.toList());
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A served file's URL (generated on fetch by StubServer). */
    private String file(String name) {
        return server.fileUrl(name);
    }

    // ---- users, tokens, children ----

    private JsonObject newUser(String identity, String phone) {
        JsonObject user = new JsonObject();
        String id = newId();
        user.addProperty("user_id", id);
        user.addProperty("identity", identity);
        user.addProperty("phone", phone);
        user.addProperty("real_name", phone.length() >= 4 ? "家长" + phone.substring(phone.length() - 4) : "游客");
        user.addProperty("nickname", "");
        user.addProperty("avatar", "");
        user.addProperty("created_at", now());
        user.addProperty("updated_at", now());
        user.addProperty("wifi_status", 1);
        user.addProperty("prepare_step", 0);
        user.add("settings", new JsonObject());
        user.add("notice_status", new JsonObject());
        user.add("closed_marks", new JsonArray());
        users.put(id, user);
        return user;
    }

    private String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(user, "user_id"));
        return token;
    }

    /** Whether a token belongs to a session still open (pages check it too). */
    boolean signedIn(String token) {
        synchronized (this) {
            return tokens.containsKey(token);
        }
    }

    /** The user (parent or guest) behind the call's token; a bad or ended token answers code 2. */
    private JsonObject who(StubServer.Form f) {
        String id = tokens.get(f.get("token"));
        if (id == null) {
            throw refuse(2, "登录已失效，请重新登录");
        }
        return users.get(id);
    }

    private List<JsonObject> childrenOf(JsonObject user) {
        String id = str(user, "user_id");
        return children.values().stream().filter(c -> str(c, "parent").equals(id)).collect(Collectors.toList());
    }

    /** The user's current child, or null when there is none. */
    private JsonObject current(JsonObject user) {
        JsonObject c = children.get(str(user, "current"));
        if (c != null && str(c, "parent").equals(str(user, "user_id"))) {
            return c;
        }
        List<JsonObject> all = childrenOf(user);
        return all.isEmpty() ? null : all.get(0);
    }

    /** The user's child named by the field {@code student_id}; empty means the current child. */
    private JsonObject own(JsonObject user, StubServer.Form f) {
        String id = f.get("student_id");
        JsonObject c = id.isEmpty() ? current(user) : children.get(id);
        if (c == null || !str(c, "parent").equals(str(user, "user_id"))) {
            throw refuse(20, "孩子不存在");
        }
        return c;
    }

    private JsonObject newChild(JsonObject user) {
        JsonObject c = new JsonObject();
        c.addProperty("student_id", newId());
        addChild(c, str(user, "user_id"));
        return c;
    }

    /** Registers a child of the parent (user id, "" for a classmate without an account), filling the fields it lacks. */
    private void addChild(JsonObject c, String parent) {
        c.addProperty("parent", parent);
        String[][] defaults = {{"student_name", ""}, {"student_birthday", ""}, {"student_thumb", ""}, {"package_id", "1"},
                {"class_id", ""}, {"created_at", now()}};
        for (String[] d : defaults) {
            if (!c.has(d[0])) {
                c.addProperty(d[0], d[1]);
            }
        }
        for (String k : new String[]{"student_gender", "student_pay", "student_stars"}) {
            if (!c.has(k)) {
                c.addProperty(k, 0);
            }
        }
        children.put(str(c, "student_id"), c);
    }

    /** Writes the profile fields the form carries (empty ones are left as they are). */
    private void applyProfile(JsonObject c, StubServer.Form f) {
        for (String k : new String[]{"student_name", "student_birthday", "student_thumb"}) {
            if (!f.get(k).isEmpty()) {
                c.addProperty(k, f.get(k));
            }
        }
        int gender = f.num("student_gender");
        if (f.fields.containsKey("student_gender")) {
            c.addProperty("student_gender", gender);
        }
    }

    private static boolean complete(JsonObject c) {
        return c != null && !str(c, "student_name").isEmpty() && (num(c, "student_gender") == 1 || num(c, "student_gender") == 2);
    }

    private JsonObject childRow(JsonObject c) {
        JsonObject o = pick(c, "student_id", "student_name", "student_gender", "student_birthday", "student_pay",
                "class_id", "student_thumb", "student_stars", "package_id");
        o.addProperty("student_medal", earnedMedals(c).size());
        return o;
    }

    // ---- classes ----

    private JsonObject classByCode(String code) {
        return classes.values().stream().filter(c -> str(c, "class_code").equals(code.trim())).findFirst()
                .orElseThrow(() -> refuse(9, "没有这个班级"));
    }

    private JsonObject school(JsonObject cls) {
        return schools.get(str(cls, "school_id"));
    }

    private List<JsonObject> teachersOf(JsonObject cls) {
        return strings(cls.getAsJsonArray("teachers")).stream().map(teachers::get).collect(Collectors.toList());
    }

    /** Class info as UserInfoBean.ClassInfoBean: empty fields without a class. */
    private JsonObject classInfo(JsonObject child) {
        JsonObject cls = child == null ? null : classes.get(str(child, "class_id"));
        JsonObject o = new JsonObject();
        JsonObject school = cls == null ? null : school(cls);
        o.addProperty("class_id", str(cls, "class_id"));
        o.addProperty("class_name", str(cls, "class_name"));
        o.addProperty("class_code", num(cls, "class_code"));
        o.addProperty("class_grade", num(cls, "class_grade"));
        o.addProperty("school_id", str(school, "school_id"));
        o.addProperty("school_name", str(school, "school_name"));
        o.addProperty("school_code", num(school, "school_code"));
        o.addProperty("teacher_name", cls == null ? "" : str(teachersOf(cls).get(0), "teacher_name"));
        return o;
    }

    /** JoinClassBean / ClassDetailInfoBean data: the class with its school and first teacher. */
    private JsonObject classDetail(JsonObject cls) {
        JsonObject o = pick(cls, "class_id", "class_name", "class_code");
        o.add("school_info", pick(school(cls), "school_name", "school_city", "school_address"));
        o.add("teacher_info", pick(teachersOf(cls).get(0), "teacher_id", "teacher_name", "teacher_avatar"));
        return o;
    }

    private List<JsonObject> roster(String classId) {
        return children.values().stream().filter(c -> str(c, "class_id").equals(classId)).collect(Collectors.toList());
    }

    private void moveToClass(JsonObject user, JsonObject child, JsonObject cls) {
        child.addProperty("class_id", cls == null ? "" : str(cls, "class_id"));
        child.remove("left_class");
        user.addProperty("current", str(child, "student_id"));
    }

    // ---- sign-in ----

    JsonObject parentGuide(StubServer.Form f) {
        JsonObject data = new JsonObject();
        data.add("remind", seed.get("parent_guide").deepCopy());
        return ok(data);
    }

    JsonObject getSmsCode(StubServer.Form f) {
        String phone = f.get("phone");
        if (!phone.matches("1[0-9]{10}")) {
            throw refuse(4, "手机号格式不正确");
        }
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        server.sms().send(phone, code);
        return ok();
    }

    JsonObject login(StubServer.Form f) {
        String phone = f.get("phone");
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(f.get("code"))) {
            throw refuse(5, "验证码错误");
        }
        smsCodes.remove(phone);
        JsonObject user = users.values().stream().filter(u -> str(u, "phone").equals(phone)).findFirst()
                .orElseGet(() -> newUser("parent", phone));
        user.addProperty("device_id", f.get("device_id"));
        JsonObject data = pick(user, "user_id", "real_name", "identity", "created_at", "updated_at", "avatar");
        data.addProperty("verify_token", issueToken(user));
        data.addProperty("uid", str(user, "user_id"));
        // The IM token is made here from the MD5 of the user id, whereas a real RongCloud token is
        // issued by RongCloud's server API for that user and cannot be computed by the app server.
        data.addProperty("rongcloud_token", "im-" + md5(str(user, "user_id")));
        JsonObject child = current(user);
        JsonObject info = new JsonObject();
        info.addProperty("student_id", str(child, "student_id"));
        info.addProperty("student_name", str(child, "student_name"));
        info.addProperty("student_birthday", str(child, "student_birthday"));
        info.addProperty("student_thumb", str(child, "student_thumb"));
        info.addProperty("student_gender", num(child, "student_gender"));
        info.addProperty("is_perfect", complete(child) ? 1 : 0);
        data.add("student_info", info);
        data.add("class_info", classInfo(child));
        return ok(data);
    }

    /** Guest sign-in by device: the sign is MD5(device_id + salt); a guest starts with one child. */
    JsonObject guestAuth(StubServer.Form f) {
        String device = f.get("device_id");
        if (device.isEmpty() || !md5(device + str(seed, "guest_auth_salt")).equalsIgnoreCase(f.get("sign"))) {
            throw refuse(6, "签名错误");
        }
        JsonObject guest = users.values().stream()
                .filter(u -> str(u, "identity").equals("guest") && str(u, "device_id").equals(device)).findFirst()
                .orElseGet(() -> {
                    JsonObject g = newUser("guest", "");
                    g.addProperty("device_id", device);
                    JsonObject c = newChild(g);
                    c.addProperty("student_name", "宝宝");
                    c.addProperty("student_gender", 1);
                    return g;
                });
        JsonObject child = current(guest);
        JsonObject data = pick(child, "student_id", "student_name", "student_gender");
        data.addProperty("token", issueToken(guest));
        return ok(data);
    }

    JsonObject logout(StubServer.Form f) {
        who(f);
        tokens.remove(f.get("token"));
        return ok();
    }

    // ---- prepare mode ----

    JsonObject prepareIndex(StubServer.Form f) {
        JsonObject user = who(f);
        JsonObject data = new JsonObject();
        data.addProperty("prepare_step", num(user, "prepare_step"));
        if (user.has("prepare_data")) {
            data.add("prepare_data", user.get("prepare_data").deepCopy());
        }
        return ok(data);
    }

    /**
     * Saves an onboarding step and its data (base64 of the app's PrepareBean JSON). Step 5 with a
     * class puts the chosen child into it and marks the claimed classmate record as taken.
     */
    JsonObject prepareCreate(StubServer.Form f) {
        JsonObject user = who(f);
        JsonObject data;
        try {
            data = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(f.get("prepare_data")), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw refuse(21, "数据格式错误");
        }
        int step = f.num("create_from");
        // Skipping the class (no class_id) only records the step.
        if (step == 5 && data.has("classInfo") && !str(data.getAsJsonObject("classInfo"), "class_id").isEmpty()) {
            JsonObject student = data.has("studentInfo") ? data.getAsJsonObject("studentInfo") : new JsonObject();
            JsonObject cls = classes.get(str(data.getAsJsonObject("classInfo"), "class_id"));
            JsonObject child = children.get(str(student, "parent_student_id"));
            if (cls == null || child == null || !str(child, "parent").equals(str(user, "user_id"))) {
                throw refuse(22, "请先选择孩子和班级");
            }
            moveToClass(user, child, cls);
            JsonObject claimed = children.get(str(student, "class_student_id"));
            if (claimed != null) {
                claimed.addProperty("parent_status", 1);
            }
        }
        user.addProperty("prepare_step", Math.max(step, num(user, "prepare_step")));
        user.add("prepare_data", data);
        return ok();
    }

    JsonObject studentCheck(StubServer.Form f) {
        JsonObject o = ok();
        o.addProperty("student_count", childrenOf(who(f)).size());
        return o;
    }

    JsonObject studentSelect(StubServer.Form f) {
        JsonObject user = who(f);
        JsonArray list = new JsonArray();
        for (JsonObject c : childrenOf(user)) {
            JsonObject row = pick(c, "student_id", "student_name", "student_birthday", "student_gender", "class_id");
            JsonObject cls = classes.get(str(c, "class_id"));
            row.addProperty("class_name", str(cls, "class_name"));
            row.addProperty("class_code", num(cls, "class_code"));
            row.addProperty("if_join", cls == null ? 0 : 1);
            row.addProperty("duration_day", String.valueOf(ChronoUnit.DAYS.between(
                    LocalDate.parse(str(c, "created_at").substring(0, 10)), LocalDate.now()) + 1));
            row.addProperty("finish_task", String.valueOf(finished(c).size()));
            list.add(row);
        }
        return ok(list);
    }

    /** Saves the chosen (or, without an id, a new) child of the evaluation flow. */
    JsonObject selectSave(StubServer.Form f) {
        JsonObject user = who(f);
        JsonObject c = f.get("student_id").isEmpty() ? newChild(user) : own(user, f);
        applyProfile(c, f);
        user.addProperty("current", str(c, "student_id"));
        return ok(pick(c, "student_id", "student_name", "student_birthday", "student_gender"));
    }

    // ---- children ----

    JsonObject getUserStudentsList(StubServer.Form f) {
        return studentsList(who(f), 24);
    }

    JsonObject getGuestStudentsList(StubServer.Form f) {
        return studentsList(who(f), 47);
    }

    private JsonObject studentsList(JsonObject user, int noneCode) {
        List<JsonObject> all = childrenOf(user);
        if (all.isEmpty()) {
            throw refuse(noneCode, "还没有孩子");
        }
        JsonObject o = ok(array(all.stream().map(this::childRow).collect(Collectors.toList())));
        o.addProperty("url", str(seed, "order_url"));
        return o;
    }

    JsonObject addUserStudents(StubServer.Form f) {
        JsonObject user = who(f);
        if (f.get("student_name").isEmpty() || f.get("student_birthday").isEmpty()
                || (f.num("student_gender") != 1 && f.num("student_gender") != 2)) {
            throw refuse(23, "性别、昵称、生日不能为空");
        }
        applyProfile(newChild(user), f);
        return ok();
    }

    JsonObject addGuestStudents(StubServer.Form f) {
        return addUserStudents(f);
    }

    JsonObject editUserStudent(StubServer.Form f) {
        applyProfile(own(who(f), f), f);
        return ok();
    }

    JsonObject editGuestStudent(StubServer.Form f) {
        return editUserStudent(f);
    }

    JsonObject deleteUserStudent(StubServer.Form f) {
        JsonObject c = own(who(f), f);
        if (num(c, "student_pay") == 1) {
            throw refuse(25, "已付费的孩子不能删除");
        }
        children.remove(str(c, "student_id"));
        return ok();
    }

    JsonObject deleteGuestStudent(StubServer.Form f) {
        return deleteUserStudent(f);
    }

    /** Completes the profile of the given child, or creates the first child when no id is given. */
    JsonObject completeChildInfo(StubServer.Form f) {
        JsonObject user = who(f);
        JsonObject c = f.get("student_id").isEmpty() ? newChild(user) : own(user, f);
        applyProfile(c, f);
        user.addProperty("current", str(c, "student_id"));
        return ok(pick(c, "student_id", "student_name", "student_birthday", "student_gender", "student_thumb"));
    }

    JsonObject saveChildName(StubServer.Form f) {
        JsonObject c = own(who(f), f);
        if (f.get("student_name").isEmpty()) {
            throw refuse(23, "名字不能为空");
        }
        c.addProperty("student_name", f.get("student_name"));
        return ok(pick(c, "student_id", "student_name", "student_birthday", "student_gender", "student_thumb"));
    }

    JsonObject parentUpdate(StubServer.Form f) {
        JsonObject user = who(f);
        if (!f.get("parent_avatar").isEmpty()) {
            user.addProperty("avatar", f.get("parent_avatar"));
        }
        if (!f.get("parent_name").isEmpty()) {
            user.addProperty("real_name", f.get("parent_name"));
        }
        user.addProperty("updated_at", now());
        return ok();
    }

    // ---- classes ----

    JsonObject classCheckDetail(StubServer.Form f) {
        who(f);
        JsonObject cls = classByCode(f.get("class_code"));
        JsonObject data = pick(cls, "class_id", "class_name", "class_code");
        data.addProperty("school_name", str(school(cls), "school_name"));
        data.addProperty("teacher_name", str(teachersOf(cls).get(0), "teacher_name"));
        return ok(data);
    }

    /** Puts the child into the class with that code (join and code; joinNew for the current child). */
    JsonObject join(StubServer.Form f) {
        JsonObject user = who(f);
        JsonObject child = own(user, f);
        JsonObject cls = classByCode(f.get("class_code"));
        moveToClass(user, child, cls);
        return ok(classDetail(cls));
    }

    JsonObject code(StubServer.Form f) {
        return join(f);
    }

    JsonObject joinNew(StubServer.Form f) {
        JsonObject o = join(f);
        JsonObject data = o.getAsJsonObject("data");
        data.addProperty("teacher_name", str(data.getAsJsonObject("teacher_info"), "teacher_name"));
        return o;
    }

    JsonObject leave(StubServer.Form f) {
        JsonObject user = who(f);
        JsonObject child = own(user, f);
        JsonObject cls = classes.get(f.get("class_id"));
        if (cls == null || !str(child, "class_id").equals(f.get("class_id"))) {
            throw refuse(26, "孩子不在这个班级");
        }
        moveToClass(user, child, null);
        child.addProperty("left_class", str(cls, "class_name"));
        return ok(classDetail(cls));
    }

    /** The class's children without a parent account yet (to claim in prepare mode). */
    JsonObject studentClassSelect(StubServer.Form f) {
        who(f);
        JsonObject cls = classes.get(f.get("class_id"));
        if (cls == null || num(cls, "class_code") != f.num("class_code")) {
            throw refuse(9, "没有这个班级");
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : roster(str(cls, "class_id"))) {
            if (str(c, "parent").isEmpty()) {
                JsonObject row = pick(c, "student_id", "student_name", "student_thumb");
                row.addProperty("parent_status", num(c, "parent_status"));
                list.add(row);
            }
        }
        return ok(list);
    }

    JsonObject getTeacherStudentsInfo(StubServer.Form f) {
        who(f);
        JsonObject cls = classes.get(f.get("class_id"));
        if (cls == null) {
            throw refuse(9, "没有这个班级");
        }
        JsonObject data = new JsonObject();
        data.add("teachers_info", array(teachersOf(cls).stream().map(JsonObject::deepCopy).collect(Collectors.toList())));
        data.add("students_info", array(roster(str(cls, "class_id")).stream()
                .map(c -> pick(c, "student_id", "student_name", "student_thumb", "student_gender")).collect(Collectors.toList())));
        return ok(data);
    }

    /** Teachers of every class the user's children are in. */
    JsonObject getTeacherList(StubServer.Form f) {
        JsonObject user = who(f);
        List<JsonObject> list = childrenOf(user).stream().map(c -> classes.get(str(c, "class_id")))
                .filter(c -> c != null).flatMap(c -> teachersOf(c).stream()).distinct()
                .map(JsonObject::deepCopy).collect(Collectors.toList());
        return ok(array(list));
    }

    JsonObject recordGuestIndexForClass(StubServer.Form f) {
        JsonObject child = own(who(f), f);
        JsonObject cls = classes.get(f.get("class_id"));
        if (cls == null || !str(child, "class_id").equals(str(cls, "class_id"))) {
            throw refuse(26, "孩子不在这个班级");
        }
        return ok(classDetail(cls));
    }

    // ---- settings ----

    /** The settings with the user's choices (seed defaults until {@code set}). */
    private JsonArray settings(JsonObject user) {
        JsonObject setting = seed.getAsJsonObject("settings");
        JsonArray configs = new JsonArray();
        JsonObject chosen = user.getAsJsonObject("settings");
        for (JsonObject config : list(setting.getAsJsonArray("configs"))) {
            String id = chosen.has(str(config, "config_name")) ? str(chosen, str(config, "config_name")) : str(config, "default_ext_id");
            JsonObject ext = list(config.getAsJsonArray("config_ext")).stream()
                    .filter(e -> str(e, "ext_id").equals(id)).findFirst().get();
            JsonObject c = pick(config, "config_name", "config_ext");
            for (JsonObject e : list(c.getAsJsonArray("config_ext"))) {
                e.addProperty("selected", str(e, "ext_id").equals(id) ? 1 : 0);
                e.addProperty("ifCheck", str(e, "ext_id").equals(id));
            }
            c.addProperty("selected_ext_id", id);
            c.addProperty("selected_ext_name", str(ext, "ext_name"));
            c.addProperty("selected_ext_value", num(ext, "ext_value"));
            configs.add(c);
        }
        JsonObject s = new JsonObject();
        s.addProperty("name", str(setting, "name"));
        s.add("configs", configs);
        JsonArray a = new JsonArray();
        a.add(s);
        return a;
    }

    JsonObject index(StubServer.Form f) {
        JsonObject user = who(f);
        JsonObject data = new JsonObject();
        data.add("settings", settings(user));
        data.add("introduce", seed.get("introduce").deepCopy());
        JsonArray list = new JsonArray();
        for (JsonObject c : childrenOf(user)) {
            JsonObject row = pick(c, "student_id", "student_name");
            List<String> week = weekTasks(c);
            long done = week.stream().filter(finished(c)::contains).count();
            row.addProperty("week_finish_task", String.valueOf(done));
            row.addProperty("week_progress", week.isEmpty() ? 0 : (int) (100 * done / week.size()));
            row.addProperty("lock", num(c, "student_pay") == 1 ? 0 : 1);
            list.add(row);
        }
        data.add("child_info", list);
        return ok(data);
    }

    JsonObject guestIndex(StubServer.Form f) {
        return index(f);
    }

    JsonObject newIndex(StubServer.Form f) {
        return index(f);
    }

    JsonObject guestNewIndex(StubServer.Form f) {
        return index(f);
    }

    /** Stores the chosen option of the config that offers {@code ext_id}. */
    JsonObject set(StubServer.Form f) {
        JsonObject user = who(f);
        for (JsonObject config : list(seed.getAsJsonObject("settings").getAsJsonArray("configs"))) {
            for (JsonObject ext : list(config.getAsJsonArray("config_ext"))) {
                if (str(ext, "ext_id").equals(f.get("ext_id"))) {
                    user.getAsJsonObject("settings").addProperty(str(config, "config_name"), f.get("ext_id"));
                    return ok();
                }
            }
        }
        throw refuse(27, "没有这个选项");
    }

    JsonObject myIndex(StubServer.Form f) {
        JsonObject user = who(f);
        JsonObject child = current(user);
        JsonObject cls = child == null ? null : classes.get(str(child, "class_id"));
        JsonObject student = child == null ? new JsonObject() : pick(child, "student_id", "student_name", "student_thumb");
        student.addProperty("class_name", str(cls, "class_name"));
        student.addProperty("school_name", str(cls == null ? null : school(cls), "school_name"));
        JsonObject parent = new JsonObject();
        parent.addProperty("parent_name", str(user, "real_name"));
        parent.addProperty("parent_avatar", str(user, "avatar"));
        parent.addProperty("nickname", str(user, "nickname"));
        JsonObject data = new JsonObject();
        data.add("studentInfo", student);
        data.add("parentInfo", parent);
        data.addProperty("wifi_status", num(user, "wifi_status"));
        data.addProperty("about_url", str(seed, "about_url"));
        data.add("settings", settings(user));
        return ok(data);
    }

    JsonObject settingWifi(StubServer.Form f) {
        JsonObject user = who(f);
        if (!f.get("wifi_status").matches("[01]")) {
            throw refuse(27, "没有这个选项");
        }
        user.addProperty("wifi_status", f.num("wifi_status"));
        return ok();
    }

    // ---- uploads, feedback, evidence ----

    /** Multipart: the file part {@code file_name} and {@code token}; answers the URL and a storage id. */
    JsonObject upload(StubServer.Form f) {
        who(f);
        byte[] bytes = f.fileBytes.get("file_name");
        if (bytes == null || bytes.length == 0) {
            throw refuse(28, "没有收到文件");
        }
        String type = java.net.URLConnection.guessContentTypeFromName(f.fileNames.get("file_name"));
        String name = server.store(f.fileNames.get("file_name"), type == null ? "application/octet-stream" : type, bytes);
        String storageId = newId();
        uploads.put(storageId, name);
        JsonObject data = new JsonObject();
        data.addProperty("url", file(name));
        data.addProperty("storage_id", storageId);
        return ok(data);
    }

    JsonObject addUserQueFeedback(StubServer.Form f) {
        JsonObject user = who(f);
        if (!uploads.containsKey(f.get("storage_id")) || f.get("content").trim().length() < 10) {
            throw refuse(29, "反馈内容不完整");
        }
        JsonObject entry = new JsonObject();
        f.fields.forEach((k, v) -> entry.addProperty(k, v));
        entry.remove("token");
        entry.addProperty("user_id", str(user, "user_id"));
        entry.addProperty("file", file(uploads.get(f.get("storage_id"))));
        entry.addProperty("created_at", now());
        feedback.add(entry);
        return ok();
    }

    /** Stores a game's evidence (1 screenshot, 2 photo, 3 voice) and counts the task as done. */
    JsonObject taskinteractivesave(StubServer.Form f) {
        JsonObject user = who(f);
        if (f.get("url").isEmpty() || f.num("type") < 1 || f.num("type") > 3) {
            throw refuse(30, "参数错误");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("user_id", str(user, "user_id"));
        entry.addProperty("game_id", f.get("game_id"));
        entry.addProperty("type", f.num("type"));
        entry.addProperty("url", f.get("url"));
        entry.addProperty("created_at", now());
        evidence.add(entry);
        JsonObject child = current(user);
        if (child != null && tasks.containsKey(f.get("game_id"))) {
            finish(child, f.get("game_id"));
        }
        return ok();
    }

    // ---- home, notices ----

    /** The first popup (the ad, then the app update) the user has not closed yet. */
    JsonObject getHomeAppUpdateOrAds(StubServer.Form f) {
        JsonObject user = who(f);
        for (String key : new String[]{"home_popup", "home_update"}) {
            JsonObject popup = seed.getAsJsonObject(key);
            if (!strings(user.getAsJsonArray("closed_marks")).contains(str(popup, "mark"))) {
                return ok(popup.deepCopy());
            }
        }
        return ok();
    }

    /** The popup's close (type 1) or open (type 2) report: either way it is not shown again. */
    JsonObject setHomeUpdateAdsEvent(StubServer.Form f) {
        JsonObject user = who(f);
        if (!strings(user.getAsJsonArray("closed_marks")).contains(f.get("mark"))) {
            user.getAsJsonArray("closed_marks").add(f.get("mark"));
        }
        return ok();
    }

    JsonObject updateAPP(StubServer.Form f) {
        return ok(seed.get("app_update").deepCopy());
    }

    /** Teacher notices of the classes of the user's children, newest first. */
    private List<JsonObject> teacherNotices(JsonObject user) {
        List<String> mine = childrenOf(user).stream().map(c -> str(c, "class_id")).collect(Collectors.toList());
        JsonObject status = user.getAsJsonObject("notice_status");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : list(seed.getAsJsonArray("teacher_notices"))) {
            if (mine.contains(str(n, "class_id"))) {
                JsonObject t = teachers.get(str(n, "teacher_id"));
                JsonObject row = pick(n, "id", "title", "content", "created_at", "teacher_id", "class_id");
                row.addProperty("pictures", String.join(",", strings(n.getAsJsonArray("pictures"))));
                row.addProperty("teacher_name", str(t, "teacher_name"));
                row.addProperty("notice_url", file("notice_" + str(n, "id") + ".html"));
                String s = str(status, str(n, "id"));
                row.addProperty("is_read", s.isEmpty() ? 0 : 1);
                row.addProperty("is_zan", s.equals("1") ? 1 : 0);
                row.addProperty("is_question", s.equals("2") ? 1 : 0);
                list.add(row);
            }
        }
        list.sort(Comparator.comparing((JsonObject o) -> str(o, "created_at")).reversed());
        return list;
    }

    JsonObject getHomegardenNoticeInfo(StubServer.Form f) {
        List<JsonObject> notices = teacherNotices(who(f));
        JsonObject last = notices.isEmpty() ? null : notices.get(0);
        JsonObject notice = new JsonObject();
        notice.addProperty("title", str(last, "title"));
        notice.addProperty("content", str(last, "content"));
        notice.addProperty("created_at", str(last, "created_at"));
        notice.addProperty("is_redpoint", (int) notices.stream().filter(n -> num(n, "is_read") == 0).count());
        JsonObject o = ok();
        o.add("teacher_time", seed.get("teacher_time").deepCopy());
        o.add("user_notice", notice);
        return o;
    }

    /** Teacher notices in pages of ten, grouped by day; a group's date is its oldest notice's time. */
    JsonObject getParentNoticeListInfo(StubServer.Form f) {
        List<JsonObject> page = page(teacherNotices(who(f)), "created_at", f.get("page"));
        Map<String, List<JsonObject>> days = new LinkedHashMap<>();
        for (JsonObject n : page) {
            days.computeIfAbsent(str(n, "created_at").substring(0, 10), d -> new ArrayList<>()).add(n);
        }
        JsonArray data = new JsonArray();
        days.values().forEach(day -> {
            JsonObject group = new JsonObject();
            group.addProperty("date", str(day.get(day.size() - 1), "created_at"));
            group.add("notice_list", array(day));
            data.add(group);
        });
        return ok(data);
    }

    /** Stores the parent's answer to a teacher notice: "1" confirmed, "2" has a question. */
    JsonObject getConfirmQuestionedStatus(StubServer.Form f) {
        JsonObject user = who(f);
        if (teacherNotices(user).stream().noneMatch(n -> str(n, "id").equals(f.get("notice_id")))
                || !f.get("type").matches("[12]")) {
            throw refuse(32, "没有这条通知");
        }
        user.getAsJsonObject("notice_status").addProperty(f.get("notice_id"), f.get("type"));
        return ok();
    }

    JsonObject notice(StubServer.Form f) {
        who(f);
        List<JsonObject> list = list(seed.getAsJsonArray("parent_notices")).stream().map(n -> {
            JsonObject row = pick(n, "id", "teacher_name", "title", "created_at", "content");
            row.addProperty("is_read", 0);
            row.addProperty("url", file("parent_notice_" + str(n, "id") + ".html"));
            return row;
        }).collect(Collectors.toList());
        return ok(array(list));
    }

    /** The home feed: the seeded modules around the current child, its class and this week's games. */
    JsonObject getHomeStudyInfo(StubServer.Form f) {
        JsonObject child = current(who(f));
        JsonObject cls = child == null ? null : classes.get(str(child, "class_id"));
        JsonObject data = seed.getAsJsonObject("home").deepCopy();
        data.addProperty("type", num(cls, "map_type"));
        data.addProperty("customer_service_url", str(seed, "customer_service_url"));
        JsonObject student = new JsonObject();
        student.addProperty("is_open", child == null ? 0 : 1);
        student.addProperty("url", child == null ? "" : file("student_" + str(child, "student_id") + ".html"));
        student.addProperty("index_payurl", str(seed, "order_url"));
        student.addProperty("game_payurl", str(seed, "order_url"));
        student.addProperty("goods_count", child == null || num(child, "student_pay") == 1 ? 0
                : (int) games.values().stream().filter(g -> num(g, "free") == 0).count());
        data.add("student_info", student);
        JsonArray course = new JsonArray();
        if (cls != null) {
            JsonObject klass = new JsonObject();
            klass.addProperty("class_code", num(cls, "class_code"));
            data.add("class", klass);
            String avatar = str(teachersOf(cls).get(0), "teacher_avatar");
            data.getAsJsonObject("week_plan").addProperty("teacher_avatar", avatar);
            for (String g : strings(cls.getAsJsonArray("week_games"))) {
                JsonObject game = games.get(g);
                JsonObject row = gameRow(game, child);
                List<String> ids = strings(tasksOf(game));
                int all = ids.stream().mapToInt(t -> num(tasks.get(t), "stars")).sum();
                int got = ids.stream().filter(plays(child)::has).mapToInt(t -> num(tasks.get(t), "stars")).sum();
                int state = got == all ? 2 : ids.stream().anyMatch(plays(child)::has) ? 1 : 0;
                JsonObject c = pick(row, "thumb", "url");
                c.addProperty("title", str(game, "name"));
                c.addProperty("picture", str(row, "thumb"));
                c.addProperty("teacheravatar", avatar);
                c.addProperty("all_stars", all);
                c.addProperty("stars", got);
                c.addProperty("state_code", state);
                c.addProperty("state_name", new String[]{"未开始", "进行中", "已完成"}[state]);
                c.addProperty("join", (int) roster(str(cls, "class_id")).stream().filter(k -> ids.stream().allMatch(plays(k)::has)).count());
                c.addProperty("url", file("task_" + ids.get(0) + ".html"));
                course.add(c);
            }
        }
        JsonObject week = data.getAsJsonObject("week_course");
        week.addProperty("date_section", weekSection());
        week.add("data", course);
        return ok(data);
    }

    /**
     * The older grow-up page: the class's teacher notices as event messages, paged by time, and
     * a notice when the child has left its class.
     */
    JsonObject eventmessageList(StubServer.Form f) {
        JsonObject user = who(f);
        JsonObject child = own(user, f);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject n : teacherNotices(user)) {
            if (!str(n, "class_id").equals(str(child, "class_id"))) {
                continue;
            }
            JsonObject m = new JsonObject();
            m.addProperty("created_at", str(n, "created_at"));
            m.addProperty("time", str(n, "created_at").substring(11, 16));
            m.addProperty("teacher_name", str(n, "teacher_name"));
            m.addProperty("teacher_avatar", str(teachers.get(str(n, "teacher_id")), "teacher_avatar"));
            m.addProperty("activity_thumb", file("notice_" + str(n, "id") + ".png"));
            m.addProperty("category", "班级通知");
            m.addProperty("activity_goal", str(n, "title"));
            m.addProperty("url", str(n, "notice_url"));
            m.addProperty("event_app", "");
            JsonObject instruction = new JsonObject();
            instruction.addProperty("instruction_info", str(n, "content"));
            JsonArray pics = new JsonArray();
            for (String p : str(n, "pictures").split(",")) {
                if (!p.isEmpty()) {
                    JsonObject pic = new JsonObject();
                    pic.addProperty("picurl", p);
                    pics.add(pic);
                }
            }
            instruction.add("avatar", pics);
            m.add("instruction", instruction);
            items.add(m);
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_evaluating", 0);
        data.add("evaluating", new JsonArray());
        data.addProperty("is_recommend", 0);
        data.add("recommend", new JsonArray());
        List<JsonObject> page = page(items, "created_at", f.get("time"));
        data.addProperty("is_eventMessage", page.isEmpty() ? 0 : 1);
        data.add("eventMessage", array(page));
        JsonObject o = ok(data);
        o.addProperty("is_delete", child.has("left_class") ? 1 : 0);
        o.addProperty("delete_info", child.has("left_class") ? str(child, "student_name") + "已离开" + str(child, "left_class") : "");
        return o;
    }

    /** Answers the left-class notice: type 1 removes the child (not a paid one), others dismiss it. */
    JsonObject studyDetele(StubServer.Form f) {
        JsonObject child = own(who(f), f);
        if (!child.has("left_class")) {
            throw refuse(38, "孩子没有离开班级");
        }
        if (f.num("type") == 1) {
            if (num(child, "student_pay") == 1) {
                throw refuse(25, "已付费的孩子不能删除");
            }
            children.remove(str(child, "student_id"));
        } else {
            child.remove("left_class");
        }
        return ok();
    }

    // ---- games ----

    /** The task ids the child has finished, with their count of plays and last play time. */
    private JsonObject plays(JsonObject child) {
        if (!child.has("plays")) {
            child.add("plays", new JsonObject());
        }
        return child.getAsJsonObject("plays");
    }

    private List<String> finished(JsonObject child) {
        return new ArrayList<>(plays(child).keySet());
    }

    /** Counts a play of a task; the first one earns its stars. */
    private void finish(JsonObject child, String taskId) {
        JsonObject plays = plays(child);
        JsonObject p = plays.has(taskId) ? plays.getAsJsonObject(taskId) : null;
        if (p == null) {
            p = new JsonObject();
            plays.add(taskId, p);
            child.addProperty("student_stars", num(child, "student_stars") + num(tasks.get(taskId), "stars"));
        }
        p.addProperty("finish_times", num(p, "finish_times") + 1);
        p.addProperty("created_at", now());
    }

    private List<String> weekTasks(JsonObject child) {
        JsonObject cls = classes.get(str(child, "class_id"));
        List<String> list = new ArrayList<>();
        if (cls != null) {
            strings(cls.getAsJsonArray("week_games")).forEach(g -> strings(tasksOf(games.get(g))).forEach(list::add));
        }
        return list;
    }

    private static JsonArray tasksOf(JsonObject game) {
        JsonArray ids = new JsonArray();
        game.getAsJsonArray("tasks").forEach(t -> ids.add(t.getAsJsonObject().get("task_id")));
        return ids;
    }

    private static boolean open(JsonObject game, JsonObject child) {
        return num(game, "free") == 1 || num(child, "student_pay") == 1;
    }

    /** A task as the app's TasksBean, with the child's finish state. */
    private JsonObject taskRow(JsonObject task, JsonObject child) {
        String id = str(task, "task_id");
        JsonObject o = pick(task, "task_id", "task_name", "updated_at");
        int done = child != null && plays(child).has(id) ? 1 : 0;
        o.addProperty("is_finish", done);
        o.addProperty("finish", done);
        o.addProperty("task_url", file("task_" + id + ".html"));
        o.addProperty("task_zip", file("task_" + id + ".zip"));
        o.addProperty("task_icon", file("task_" + id + "_icon.png"));
        o.addProperty("task_icon_dark", file("task_" + id + "_icon_dark.png"));
        o.addProperty("task_thumb", file("task_" + id + "_thumb.png"));
        return o;
    }

    /** A game (assignment) as WeekAssignmentBean.DataBean for the child. */
    private JsonObject gameRow(JsonObject game, JsonObject child) {
        JsonObject o = pick(game, "assignment_id", "name", "created_at", "category_id", "goal_id");
        o.addProperty("id", str(game, "assignment_id"));
        o.addProperty("thumb", file("game_" + str(game, "assignment_id") + ".png"));
        int open = open(game, child) ? 1 : 0;
        o.addProperty("is_open", open);
        o.addProperty("pay", open);
        JsonArray rows = new JsonArray();
        for (JsonObject t : list(game.getAsJsonArray("tasks"))) {
            rows.add(taskRow(t, child));
        }
        o.addProperty("is_finish", child != null && strings(tasksOf(game)).stream().allMatch(plays(child)::has) ? 1 : 0);
        o.add("tasks", rows);
        return o;
    }

    private JsonObject childOrRefuse(JsonObject user) {
        JsonObject c = current(user);
        if (c == null) {
            throw refuse(24, "还没有孩子");
        }
        return c;
    }

    /** This week, Monday to Sunday, as "M月d日-M月d日". */
    private static String weekSection() {
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        LocalDate sunday = monday.plusDays(6);
        return monday.getMonthValue() + "月" + monday.getDayOfMonth() + "日-" + sunday.getMonthValue() + "月" + sunday.getDayOfMonth() + "日";
    }

    JsonObject getWeekAssignment(StubServer.Form f) {
        JsonObject child = childOrRefuse(who(f));
        JsonObject cls = classes.get(f.get("class_id"));
        if (cls == null) {
            throw refuse(9, "没有这个班级");
        }
        JsonObject o = ok(array(strings(cls.getAsJsonArray("week_games")).stream()
                .map(g -> gameRow(games.get(g), child)).collect(Collectors.toList())));
        o.addProperty("is_pay", num(child, "student_pay"));
        o.addProperty("week_section", weekSection());
        o.addProperty("stars_num", num(child, "student_stars"));
        return o;
    }

    /** The zips of this week's tasks of the class, for the home screen to fetch ahead. */
    JsonObject getWeekTaskZips(StubServer.Form f) {
        JsonObject child = childOrRefuse(who(f));
        JsonObject cls = classes.get(f.get("class_id"));
        if (cls == null) {
            throw refuse(9, "没有这个班级");
        }
        JsonArray list = new JsonArray();
        for (String g : strings(cls.getAsJsonArray("week_games"))) {
            if (open(games.get(g), child)) {
                for (JsonObject t : list(games.get(g).getAsJsonArray("tasks"))) {
                    list.add(pick(taskRow(t, child), "task_id", "task_name", "task_zip", "task_url", "updated_at"));
                }
            }
        }
        return ok(list);
    }

    JsonObject getGameAssignmentStatus(StubServer.Form f) {
        JsonObject child = childOrRefuse(who(f));
        JsonObject game = games.get(f.get("assignment_id"));
        if (game == null) {
            throw refuse(33, "没有这个游戏");
        }
        return ok(pick(gameRow(game, child), "assignment_id", "is_finish", "pay"));
    }

    /** The class's children ranked by stars. */
    JsonObject getWeekRank(StubServer.Form f) {
        who(f);
        List<JsonObject> list = roster(f.get("class_id")).stream()
                .sorted(Comparator.comparing((JsonObject c) -> num(c, "student_stars")).reversed())
                .map(c -> {
                    JsonObject row = pick(c, "student_id", "student_name", "student_thumb", "student_gender");
                    row.addProperty("stars", num(c, "student_stars"));
                    return row;
                }).collect(Collectors.toList());
        return ok(array(list));
    }

    private JsonObject category(String id) {
        return list(seed.getAsJsonArray("categories")).stream().filter(c -> str(c, "category_id").equals(id.trim())).findFirst()
                .orElseThrow(() -> refuse(34, "没有这个科目"));
    }

    JsonObject getGameClassifies(StubServer.Form f) {
        who(f);
        return ok(category(f.get("category_id")).get("goals").deepCopy());
    }

    /** The games of a subject's topic, newest first, ten a page (page cursor: create_time). */
    JsonObject getGameClassifiesDetails(StubServer.Form f) {
        JsonObject child = childOrRefuse(who(f));
        String cat = str(category(f.get("category_id")), "category_id");
        List<JsonObject> all = games.values().stream()
                .filter(g -> str(g, "category_id").equals(cat) && (f.num("goal_id") == 0 || num(g, "goal_id") == f.num("goal_id")))
                .collect(Collectors.toList());
        JsonObject o = ok(array(page(all, "created_at", f.get("create_time")).stream()
                .map(g -> gameRow(g, child)).collect(Collectors.toList())));
        o.addProperty("is_pay", num(child, "student_pay"));
        return o;
    }

    JsonObject getGameTaskList(StubServer.Form f) {
        JsonObject child = childOrRefuse(who(f));
        JsonObject game = games.get(f.get("tasks_id"));
        if (game == null) {
            throw refuse(33, "没有这个游戏");
        }
        if (!open(game, child)) {
            throw refuse(35, "请先购买");
        }
        return ok(gameRow(game, child).get("tasks"));
    }

    /** A task's game page, online and inside its zip (null when there is no such task). */
    synchronized String taskPage(String id) {
        JsonObject task = tasks.get(id);
        if (task == null) {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(task, "task_name") + "</title></head><body>"
                + "<h1>" + str(task, "task_name") + "</h1><p>task " + str(task, "task_id") + ", " + num(task, "stars") + " stars</p>"
                + "</body></html>";
    }

    private JsonObject gameUrls(JsonObject o) {
        o.addProperty("present", file("present.html"));
        o.addProperty("growuprecord", file("growuprecord.html"));
        o.addProperty("medal", file("medal.html"));
        o.addProperty("homework", file("homework.html"));
        return o;
    }

    JsonObject getGameHomeUserData(StubServer.Form f) {
        JsonObject child = childOrRefuse(who(f));
        JsonObject cls = classes.get(str(child, "class_id"));
        JsonObject info = pick(child, "student_id", "student_name", "student_gender", "student_birthday", "student_pay", "package_id");
        info.addProperty("student_stars", num(child, "student_stars"));
        info.addProperty("class_name", str(cls, "class_name"));
        info.addProperty("teacher_name", cls == null ? "" : str(teachersOf(cls).get(0), "teacher_name"));
        JsonArray infos = new JsonArray();
        infos.add(info);
        JsonArray cats = new JsonArray();
        for (JsonObject c : list(seed.getAsJsonArray("categories"))) {
            JsonObject row = pick(c, "category_id", "category_name");
            row.addProperty("category_resource", file("category_" + str(c, "category_id") + ".png"));
            cats.add(row);
        }
        JsonObject o = gameUrls(ok(cats));
        o.add("info", infos);
        JsonObject test = new JsonObject();
        test.addProperty("test_url", file("test.html"));
        o.add("test_info", test);
        o.addProperty("isopen_test", 1);
        return o;
    }

    JsonObject getUserThemeGame(StubServer.Form f) {
        own(who(f), f);
        category(f.get("category_id"));
        JsonObject data = new JsonObject();
        data.addProperty("theme_url", file("theme_" + f.get("category_id") + ".html"));
        return ok(data);
    }

    JsonObject getGuestThemeGame(StubServer.Form f) {
        return getUserThemeGame(f);
    }

    JsonObject getHomeGameClassify(StubServer.Form f) {
        who(f);
        return ok(array(list(seed.getAsJsonArray("categories")).stream()
                .map(c -> pick(c, "category_id", "category_name")).collect(Collectors.toList())));
    }

    // ---- records, medals, events ----

    /** The child's played tasks, newest first, as MoreRecordingProgressBean rows. */
    private List<JsonObject> playRows(JsonObject child) {
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : plays(child).entrySet()) {
            JsonObject task = tasks.get(e.getKey());
            JsonObject p = e.getValue().getAsJsonObject();
            JsonObject row = taskRow(task, child);
            row.addProperty("created_at", str(p, "created_at"));
            row.addProperty("play_date", str(p, "created_at").substring(0, 10));
            row.addProperty("finish_times", num(p, "finish_times"));
            row.addProperty("category_name", str(category(str(games.get(str(task, "assignment_id")), "category_id")), "category_name"));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "created_at")).reversed());
        return rows;
    }

    private JsonObject recordData(JsonObject child) {
        List<JsonObject> rows = playRows(child);
        String today = LocalDate.now().toString();
        String monday = LocalDate.now().with(DayOfWeek.MONDAY).toString();
        JsonObject progress = new JsonObject();
        progress.addProperty("day_finish_task", (int) rows.stream().filter(r -> str(r, "play_date").equals(today)).count());
        progress.addProperty("week_finish_task", (int) rows.stream().filter(r -> str(r, "play_date").compareTo(monday) >= 0).count());
        progress.addProperty("recommend", weekTasks(child).stream().filter(t -> !plays(child).has(t)).map(t -> str(tasks.get(t), "task_name")).findFirst().orElse(""));
        progress.add("list", array(rows.stream().limit(4).map(r -> pick(r, "task_thumb", "task_name", "task_url")).collect(Collectors.toList())));
        JsonObject record = new JsonObject();
        record.add("progress", progress);
        JsonObject data = pick(child, "student_id", "student_name");
        data.addProperty("finish_task", rows.size());
        data.addProperty("finish_time", rows.stream().mapToInt(r -> num(r, "finish_times")).sum() * 5);
        data.add("record", record);
        return data;
    }

    JsonObject recordIndex(StubServer.Form f) {
        JsonObject child = own(who(f), f);
        JsonObject data = recordData(child);
        JsonObject report = new JsonObject();
        report.addProperty("if_show_report", num(child, "student_pay"));
        JsonObject month = new JsonObject();
        month.addProperty("title", LocalDate.now().getMonthValue() + "月成长报告");
        JsonObject term = new JsonObject();
        term.addProperty("title", "本学期成长报告");
        report.add("month_report", month);
        report.add("term_report", term);
        data.getAsJsonObject("record").add("report", report);
        JsonObject o = ok(data);
        JsonObject info = classInfo(child);
        info.addProperty("student_pay", num(child, "student_pay"));
        info.addProperty("package_id", str(child, "package_id"));
        o.add("info", info);
        return o;
    }

    JsonObject recordGuestIndex(StubServer.Form f) {
        return ok(recordData(own(who(f), f)));
    }

    JsonObject getUserMoreRecordingList(StubServer.Form f) {
        return ok(array(page(playRows(own(who(f), f)), "created_at", f.get("page"))));
    }

    JsonObject getGuestMoreRecordingList(StubServer.Form f) {
        return getUserMoreRecordingList(f);
    }

    /** The medals won: a medal needs its number of stars from the tasks of its subject. */
    private List<JsonObject> earnedMedals(JsonObject child) {
        return list(seed.getAsJsonArray("medals")).stream().filter(m -> num(m, "stars") <= plays(child).keySet().stream()
                .map(tasks::get).filter(t -> str(games.get(str(t, "assignment_id")), "category_id").equals(str(m, "category_id")))
                .mapToInt(t -> num(t, "stars")).sum()).collect(Collectors.toList());
    }

    /** The current child's medals of one kind (1..6), earned by stars. */
    JsonObject medalIndex(StubServer.Form f) {
        JsonObject child = childOrRefuse(who(f));
        List<JsonObject> list = earnedMedals(child).stream().filter(m -> str(m, "type").equals(f.get("type")))
                .map(m -> {
                    JsonObject row = pick(m, "name");
                    row.addProperty("thumb", file("medal_" + str(m, "medal_id") + ".png"));
                    return row;
                }).collect(Collectors.toList());
        JsonObject o = ok(array(list));
        o.addProperty("stars", num(child, "student_stars"));
        return o;
    }

    /** The events the child has not received yet. */
    private List<JsonObject> pendingEvents(JsonObject child) {
        JsonArray got = child.has("events") ? child.getAsJsonArray("events") : new JsonArray();
        return list(seed.getAsJsonArray("events")).stream().filter(e -> !got.contains(e.get("event_id")))
                .collect(Collectors.toList());
    }

    JsonObject eventmessagePull(StubServer.Form f) {
        JsonObject child = own(who(f), f);
        return ok(array(pendingEvents(child).stream().map(e -> {
            JsonObject row = pick(e, "event_id", "action_type", "web_url", "mp3");
            row.addProperty("picture", file("event_" + str(e, "event_id") + ".png"));
            return row;
        }).collect(Collectors.toList())));
    }

    /** The child received the event: it is not pulled again and its stars are added. */
    JsonObject eventmessagePush(StubServer.Form f) {
        JsonObject child = own(who(f), f);
        JsonObject event = pendingEvents(child).stream().filter(e -> str(e, "event_id").equals(f.get("event_id"))).findFirst()
                .orElseThrow(() -> refuse(36, "没有这个消息"));
        if (!child.has("events")) {
            child.add("events", new JsonArray());
        }
        child.getAsJsonArray("events").add(f.get("event_id"));
        child.addProperty("student_stars", num(child, "student_stars") + num(event, "stars"));
        return ok();
    }

    // ---- music ----

    private List<JsonObject> musicFor(int grade) {
        return list(seed.getAsJsonArray("music")).stream()
                .filter(c -> grade == 0 || strings(c.getAsJsonArray("grades")).contains(String.valueOf(grade)))
                .collect(Collectors.toList());
    }

    private JsonObject typeRow(JsonObject type) {
        JsonObject row = pick(type, "type_id", "type_name", "introduce", "listen_count");
        row.addProperty("thumb", file("music_" + str(type, "type_id") + ".png"));
        return row;
    }

    JsonObject getMusicListenList(StubServer.Form f) {
        who(f);
        return ok(array(musicFor(f.num("class_grade")).stream().map(c -> {
            JsonObject row = pick(c, "category_id", "category_name");
            row.add("type", array(list(c.getAsJsonArray("types")).stream().map(this::typeRow).collect(Collectors.toList())));
            return row;
        }).collect(Collectors.toList())));
    }

    private JsonObject musicCategory(StubServer.Form f) {
        return musicFor(f.num("class_grade")).stream().filter(c -> num(c, "category_id") == f.num("category_id")).findFirst()
                .orElseThrow(() -> refuse(37, "没有这个分类"));
    }

    JsonObject getMusicListenMoreList(StubServer.Form f) {
        who(f);
        return ok(array(list(musicCategory(f).getAsJsonArray("types")).stream().map(this::typeRow).collect(Collectors.toList())));
    }

    /** A playlist's tracks (paid tracks open for paid children); each fetch counts as a listen. */
    JsonObject getMusicListenMoreDetails(StubServer.Form f) {
        JsonObject child = current(who(f));
        JsonObject type = list(musicCategory(f).getAsJsonArray("types")).stream().filter(t -> str(t, "type_id").equals(f.get("type_id")))
                .findFirst().orElseThrow(() -> refuse(37, "没有这个歌单"));
        type.addProperty("listen_count", String.valueOf(Long.parseLong(str(type, "listen_count")) + 1));
        JsonArray rows = new JsonArray();
        int i = 0;
        for (JsonObject t : list(type.getAsJsonArray("tracks"))) {
            String id = str(type, "type_id") + "_" + (++i);
            JsonObject row = pick(t, "name", "duration");
            row.addProperty("pay", num(t, "pay") == 1 && num(child, "student_pay") != 1 ? 1 : 0);
            row.addProperty("thumb", file("track_" + id + ".png"));
            row.addProperty("url", file("track_" + id + ".wav"));
            rows.add(row);
        }
        return ok(rows);
    }
}
