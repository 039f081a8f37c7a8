/*
 * Stand-in for the school's server: a small HTTP server that answers every call of
 * api.TeachRequestService and api.MineRequestService. It loads its data from school.json beside it
 * (lesson, notice and other dates are stored there as day offsets from the day it is loaded), keeps
 * it in memory and changes it as calls arrive. Replies are {code, msg, obj}; code 200 on success.
 * Start: SchoolServer.start(0) (free loopback port) or `main <port>`; point the app at it with the
 * system property api.baseUrl=http://127.0.0.1:<port>/.
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchoolServer {
    static final int OK = 200, BAD_TOKEN = 401, ERROR = 500;
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter DAY_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter CN_TIME = DateTimeFormatter.ofPattern("yyyy年MM月dd日 HH:mm");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
    static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    static class Campus { int id; String name, school; }
    static class Teacher { int id, campusId; String loginName, password, name, headPic, subjectName; }
    static class Course { int id, teacherId; String name; }
    static class Kc { int id, courseId, infoId, phase, period; String name, periodDetail; }
    static class Student { int id; String name; }
    static class Clazz { int id, teacherId; String name, place; List<Student> students; }
    static class Lesson {
        int id, classId, kcId, day; String time; Integer finished;
        transient LocalDateTime start, end;
    }
    static class Attend {
        int id, lesson, student, in, out; String inTime = "", outTime = ""; Map<String, String> makeUp;
    }
    static class Homework {
        int id, type, total, beSet, creatorId, day; String name, word, createTime; List<Integer> lessons;
    }
    static class Done { int homework, lesson, student, right; }
    static class Library { int id, kcId, type, day; String fileName; boolean shared; }
    static class Notice { int id, type, day; String time, info; Integer teacherId; transient LocalDateTime at; }
    static class Evaluation {
        int infoId, phase, day; List<String> selfEvaluates, reviewEvaluates; List<Double> selfScores, reviewScores;
        transient LocalDate date;
    }
    static class Data {
        List<Campus> campuses; List<Teacher> teachers; List<Course> courses; List<Kc> kcs; List<Clazz> classes;
        List<Lesson> lessons; List<Attend> attendance; List<Homework> homework; List<Done> done;
        List<Library> libraries; List<Notice> notices; List<Evaluation> evaluations;
        List<String> reminders = new ArrayList<>();
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final Gson gson = new Gson();
    private final Data data;
    private final Map<String, Teacher> tokens = new HashMap<>();
    private HttpServer http;
    private final Map<String, byte[]> uploads = new HashMap<>();

    SchoolServer() throws IOException {
        try (InputStream in = SchoolServer.class.getResourceAsStream("school.json")) {
            data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        }
        LocalDate today = LocalDate.now();
        // Every lesson gets one attendance record per student of its class; school.json lists only
        // the records that differ from the default (finished lessons: on time; others: not yet).
        List<Attend> changed = data.attendance;
        data.attendance = new ArrayList<>();
        for (Lesson l : data.lessons) {
            String[] t = l.time.split("-");
            LocalDate date = today.plusDays(l.day);
            l.start = date.atTime(LocalTime.parse(t[0]));
            l.end = date.atTime(LocalTime.parse(t[1]));
            for (Student s : clazz(l.classId).students) {
                Attend a = new Attend();
                a.id = data.attendance.size() + 1;
                a.lesson = l.id;
                a.student = s.id;
                a.in = a.out = finished(l) ? 2 : 1;
                for (Attend c : changed) {
                    if (c.lesson == l.id && c.student == s.id) {
                        a.in = c.in;
                        a.out = c.out;
                    }
                }
                if (a.in == 2 || a.in == 3) a.inTime = STAMP.format(a.in == 2 ? l.start.minusMinutes(5) : l.start.plusMinutes(12));
                if (a.out == 2 || a.out == 3) a.outTime = STAMP.format(a.out == 2 ? l.end : l.end.minusMinutes(20));
                data.attendance.add(a);
            }
        }
        for (Homework h : data.homework) h.createTime = DAY.format(today.plusDays(h.day));
        for (Notice n : data.notices) n.at = today.plusDays(n.day).atTime(LocalTime.parse(n.time));
        for (Evaluation e : data.evaluations) e.date = today.plusDays(e.day);
    }

    public static SchoolServer start(int port) throws IOException {
        SchoolServer s = new SchoolServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        SchoolServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("School server stand-in: -Dapi.baseUrl=http://127.0.0.1:" + s.port() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", OK);
        try {
            // The raw target, since URI reads "//upload/x" as host "upload": leading slashes don't count.
            String path = ex.getRequestURI().toString().split("\\?")[0].replaceAll("^/+", "");
            byte[] upload;
            synchronized (this) {
                upload = uploads.get(path);
            }
            if (upload != null) {
                ex.sendResponseHeaders(200, upload.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(upload);
                }
                return;
            }
            Map<String, String> p = query(ex.getRequestURI().getRawQuery());
            byte[] body = read(ex.getRequestBody());
            Object obj;
            synchronized (this) {
                obj = call(path, p, body, ex.getRequestHeaders().getFirst("Content-Type"), reply);
            }
            reply.putIfAbsent("msg", "成功");
            reply.put("obj", obj);
        } catch (Fail f) {
            reply.put("code", f.code);
            reply.put("msg", f.getMessage());
        } catch (RuntimeException e) {
            reply.put("code", ERROR);
            reply.put("msg", "服务器错误：" + e);
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object call(String path, Map<String, String> p, byte[] body, String type, Map<String, Object> reply)
            throws IOException {
        if (path.equals("user/login")) {
            // The login form comes in the POST body, so the password stays out of the address.
            Map<String, String> form = query(new String(body, StandardCharsets.UTF_8));
            for (Teacher t : data.teachers) {
                if (t.loginName.equals(form.get("loginName")) && t.password.equals(form.get("password"))) {
                    String token = UUID.randomUUID().toString().replace("-", "");
                    tokens.put(token, t);
                    reply.put("msg", "登录成功");
                    return row("token", token, "name", t.name, "headPic", t.headPic,
                            "campusName", campus(t.campusId).name, "subjectName", t.subjectName);
                }
            }
            throw new Fail(ERROR, "帐号或密码错误");
        }
        Teacher me = tokens.get(p.get("token"));
        if (me == null) throw new Fail(BAD_TOKEN, "登录已失效，请重新登录");
        switch (path) {
            case "user/updateHeadPic": {
                me.headPic = saveUpload(me, body, type);
                reply.put("msg", me.headPic);
                return me.headPic;
            }
            case "teacher/queryScheduleMark": {
                TreeSet<String> dates = new TreeSet<>();
                for (Lesson l : lessonsOf(me)) dates.add(DAY.format(l.start));
                return row("schedule", new ArrayList<>(dates));
            }
            case "teacher/querySchedule": {
                List<Object> list = new ArrayList<>();
                for (Lesson l : lessonsOf(me)) {
                    if (!DAY.format(l.start).equals(p.get("date"))) continue;
                    int attended = 0, count = 0;
                    for (Attend a : data.attendance) {
                        if (a.lesson != l.id) continue;
                        count++;
                        if (a.in == 2 || a.in == 3) attended++;
                    }
                    list.add(row("className", clazz(l.classId).name, "intro", kc(l.kcId).name,
                            "class_time", CN_TIME.format(l.start), "place", clazz(l.classId).place,
                            "externalId", "" + l.id, "is_finished", finished(l) ? "1" : "0",
                            "studentCount", count, "attendCount", attended));
                }
                return list;
            }
            case "teacher/queryNearCourseList": {
                List<Object> list = new ArrayList<>();
                for (Lesson l : lessonsOf(me)) {
                    if (l.start.toLocalDate().isBefore(LocalDate.now())) continue;
                    list.add(row("className", clazz(l.classId).name, "intro", kc(l.kcId).name,
                            "open_date", DAY.format(l.start), "weekDay", week(l), "class_time", l.time,
                            "kcId", l.kcId, "classLessonId", "" + l.id));
                }
                return row("list", page(list, p));
            }
            case "teacher/queryTeacherClassList": {
                List<Object> list = new ArrayList<>();
                for (Clazz c : data.classes) {
                    if (c.teacherId != me.id) continue;
                    int total = 0, finished = 0;
                    for (Lesson l : data.lessons) {
                        if (l.classId != c.id) continue;
                        total++;
                        if (finished(l)) finished++;
                    }
                    list.add(row("classId", "" + c.id, "name", c.name, "finish_lesson", finished,
                            "lesson_total", total, "stuCount", c.students.size()));
                }
                return row("list", page(list, p));
            }
            case "teacher/queryTeacherLessonList": {
                Clazz c = clazz(num(p, "classId"));
                String kind = p.get("type");
                List<Object> list = new ArrayList<>();
                for (Lesson l : sorted(data.lessons)) {
                    if (l.classId != c.id || "1".equals(kind) && !finished(l) || "2".equals(kind) && finished(l)) continue;
                    list.add(row("intro", kc(l.kcId).name, "externalId", "" + l.id, "open_date", DAY.format(l.start),
                            "weekDay", week(l), "class_time", l.time));
                }
                return row("list", page(list, p));
            }
            case "teacher/queryClassStudentList": {
                List<Object> list = new ArrayList<>();
                for (Student s : clazz(num(p, "classId")).students)
                    list.add(row("student_id", "" + s.id, "student_name", s.name));
                return list;
            }
            case "teacher/queryCourseListByUser": {
                List<Object> list = new ArrayList<>();
                for (Course c : data.courses) if (c.teacherId == me.id) list.add(row("id", c.id, "name", c.name));
                return list;
            }
            case "teacher/queryTeacherPage": {
                String name = p.containsKey("name") ? p.get("name") : "";
                List<Object> list = new ArrayList<>();
                for (Teacher t : data.teachers) if (t.name.contains(name)) list.add(row("_id", "" + t.id, "name", t.name));
                return list;
            }
            case "lesson/queryKcListInfo": {
                int course = num(p, "courseId");
                List<Object> list = new ArrayList<>();
                for (Kc k : data.kcs) {
                    if (k.courseId == course)
                        list.add(row("id", k.id, "name", k.name, "period", k.period, "periodDetail", k.periodDetail));
                }
                return list;
            }
            case "lesson/queryKcLesson": {
                Kc k = kc(num(p, "kcId"));
                return row("phase", k.phase, "infoId", k.infoId, "period", k.period);
            }
            case "lesson/queryKcEvaluate": {
                Evaluation e = evaluation(kc(num(p, "kcId")).infoId, num(p, "phase"), false);
                List<Object> none = new ArrayList<>();
                return e == null ? row("selfEvaluates", none, "selfScores", none, "reviewEvaluates", none, "reviewScores", none)
                        : row("selfEvaluates", e.selfEvaluates, "selfScores", e.selfScores,
                        "reviewEvaluates", e.reviewEvaluates, "reviewScores", e.reviewScores);
            }
            case "lesson/saveEvaluate": {
                List<Double> scores = new ArrayList<>();
                for (String s : text(p, "selfScores").split(",")) {
                    try {
                        scores.add(Double.parseDouble(s.trim()));
                    } catch (NumberFormatException e) {
                        throw new Fail(ERROR, "分数格式错误");
                    }
                }
                Evaluation e = evaluation(info(num(p, "lessonInfoId")).infoId, num(p, "phase"), true);
                e.selfEvaluates = new ArrayList<>(Arrays.asList(text(p, "selfEvaluates")));
                e.selfScores = scores;
                e.date = LocalDate.now();
                reply.put("msg", "保存成功");
                return null;
            }
            case "lesson/saveLastEvaluate": {
                Evaluation e = evaluation(info(num(p, "lessonInfoId")).infoId, 5, true);
                e.selfEvaluates = new ArrayList<>(Arrays.asList(text(p, "comment1"), text(p, "comment2"), text(p, "comment3")));
                e.date = LocalDate.now();
                reply.put("msg", "保存成功");
                return null;
            }
            case "lesson/queryAttendByLessonId": {
                List<Object> list = new ArrayList<>();
                for (Attend a : attendOf(lesson(num(p, "classLessonId")))) list.add(attendRow(a));
                return list;
            }
            case "lesson/updateAttendByIds": {
                int n = 0;
                for (String id : ids(p.get("attendIds"))) {
                    Attend a = attend(id);
                    n++;
                    if (a.in == 2 || a.in == 3) continue;
                    LocalDateTime now = LocalDateTime.now();
                    a.in = now.isAfter(lesson(a.lesson).start) ? 3 : 2;
                    a.inTime = STAMP.format(now);
                    if (a.out == 4) a.out = 1;
                }
                for (String id : ids(p.get("noAttendIds"))) {
                    Attend a = attend(id);
                    a.in = a.out = 4;
                    a.inTime = a.outTime = "";
                }
                reply.put("msg", "已签到" + n + "人");
                return null;
            }
            case "lesson/updateSignOutByIds": {
                int n = 0;
                for (String id : ids(p.get("signOutIds"))) {
                    Attend a = attend(id);
                    n++;
                    if (a.out == 2 || a.out == 3) continue;
                    LocalDateTime now = LocalDateTime.now();
                    a.out = now.isBefore(lesson(a.lesson).end) ? 3 : 2;
                    a.outTime = STAMP.format(now);
                }
                reply.put("msg", "已签退" + n + "人");
                return null;
            }
            case "lesson/queryReAttendByLessonId": {
                List<Object> absense = new ArrayList<>(), late = new ArrayList<>(), early = new ArrayList<>(),
                        normal = new ArrayList<>();
                for (Attend a : attendOf(lesson(num(p, "classLessonId")))) {
                    if (a.makeUp == null && (a.in == 1 || a.in == 4)) {
                        absense.add(attendRow(a));
                        continue;
                    }
                    if (a.in == 3) late.add(attendRow(a));
                    if (a.out == 3) early.add(attendRow(a));
                    if (a.makeUp != null || a.in != 3 && a.out != 3) normal.add(attendRow(a));
                }
                return row("absense", absense, "late", late, "early", early, "normal", normal,
                        "total", absense.size() + late.size() + early.size() + normal.size());
            }
            case "lesson/updateStuMakeUp": {
                Attend a = attend(text(p, "attendId"));
                teacher(num(p, "teacherId"));
                if (a.makeUp != null || a.in != 1 && a.in != 4) throw new Fail(ERROR, "该学生没有缺勤");
                a.makeUp = row("teacherId", text(p, "teacherId"), "startTime", text(p, "startTime"),
                        "endTime", text(p, "endTime"), "remark", p.containsKey("remark") ? p.get("remark") : "");
                reply.put("msg", "补课已登记");
                return null;
            }
            case "lesson/queryRankList":
                return row("list", page(rank(me, num(p, "dayType"), num(p, "campusType")), p));
            case "homework/queryHomeworkClassList": {
                List<Object> list = new ArrayList<>();
                for (Clazz c : data.classes) {
                    if (c.teacherId != me.id) continue;
                    List<Object> works = new ArrayList<>();
                    for (Homework h : data.homework) {
                        for (int id : h.lessons) {
                            if (lesson(id).classId != c.id) continue;
                            works.add(row("_id", h.id, "name", h.name, "total", h.total,
                                    "creatorName", teacher(h.creatorId).name, "createTime", h.createTime,
                                    "beSet", h.beSet, "classLessonId", "" + id));
                        }
                    }
                    list.add(row("name", c.name, "homework", works));
                }
                return list;
            }
            case "homework/queryHomeworkById": {
                Homework h = homework(num(p, "id"));
                List<Object> classIds = new ArrayList<>(), lessonIds = new ArrayList<>(), classInfo = new ArrayList<>(),
                        lessonInfo = new ArrayList<>();
                for (int id : h.lessons) {
                    Lesson l = lesson(id);
                    classIds.add("" + l.classId);
                    lessonIds.add("" + l.id);
                    classInfo.add(row("name", clazz(l.classId).name, "externalId", "" + l.classId));
                    lessonInfo.add(row("intro", kc(l.kcId).name, "externalId", "" + l.id));
                }
                return row("classIds", classIds, "classLessonIds", lessonIds, "classInfo", classInfo,
                        "classLessonInfo", lessonInfo);
            }
            case "homework/saveHomework": {
                Homework h = new Homework();
                h.name = text(p, "name");
                h.type = num(p, "type");
                h.word = p.containsKey("word") ? p.get("word") : "";
                h.lessons = new ArrayList<>();
                for (String id : ids(text(p, "classLessonIds"))) {
                    int lessonId = lesson(Integer.parseInt(id)).id;
                    if (!h.lessons.contains(lessonId)) h.lessons.add(lessonId);
                }
                h.id = 1;
                for (Homework o : data.homework) h.id = Math.max(h.id, o.id + 1);
                h.total = h.word.trim().isEmpty() ? 0 : h.word.trim().split("\n").length;
                h.beSet = 1;
                h.creatorId = me.id;
                h.createTime = DAY.format(LocalDate.now());
                data.homework.add(h);
                reply.put("msg", "作业已布置");
                return h.id;
            }
            case "homework/deleteHomework": {
                data.homework.remove(homework(num(p, "homeworkId")));
                reply.put("msg", "删除成功");
                return null;
            }
            case "homework/queryHomeworkComplete": {
                Homework h = homework(num(p, "homeworkId"));
                Lesson l = lesson(num(p, "classLessonId"));
                List<Object> hasDone = new ArrayList<>(), notDone = new ArrayList<>();
                double sum = 0;
                for (Student s : clazz(l.classId).students) {
                    Done d = null;
                    for (Done x : data.done) if (x.homework == h.id && x.lesson == l.id && x.student == s.id) d = x;
                    double percent = d == null || h.total == 0 ? 0 : (double) d.right / h.total;
                    sum += percent;
                    (d == null ? notDone : hasDone).add(row("hasDone", d == null ? 0 : 1, "rightCount", d == null ? 0 : d.right,
                            "rightPercent", percent, "student_id", "" + s.id, "student_name", s.name, "total", h.total));
                }
                return row("rightPercent", hasDone.isEmpty() ? 0 : sum / hasDone.size(), "hasDone", hasDone, "notDone", notDone);
            }
            case "homework/askStuToDo": {
                Homework h = homework(num(p, "homeworkId"));
                Lesson l = lesson(num(p, "classLessonId"));
                int n = 0;
                for (String id : ids(p.get("stuIds"))) {
                    data.reminders.add(h.id + "/" + l.id + "/" + id + "/" + STAMP.format(LocalDateTime.now()));
                    n++;
                }
                reply.put("msg", "已提醒" + n + "名学生");
                return n;
            }
            case "library/queryLibByKcId":
                return libraries(kc(num(p, "kcId")).id);
            case "library/queryLibByClassLessonId":
                return libraries(lesson(num(p, "classLessonId")).kcId);
            case "library/shareLibsToStudent": {
                int n = 0;
                for (String id : ids(text(p, "libIds"))) {
                    for (Library lib : data.libraries) {
                        if (("" + lib.id).equals(id)) {
                            lib.shared = true;
                            n++;
                        }
                    }
                }
                if (n == 0) throw new Fail(ERROR, "资料不存在");
                reply.put("msg", "已分享" + n + "份资料");
                return n;
            }
            case "notice/queryNoticePageList": {
                List<Notice> mine = new ArrayList<>();
                for (Notice n : data.notices) if (n.teacherId == null || n.teacherId == me.id) mine.add(n);
                mine.sort(Comparator.comparing((Notice n) -> n.at).reversed());
                List<Object> list = new ArrayList<>();
                for (Notice n : mine) list.add(row("createTime", DAY_TIME.format(n.at), "noticeInfo", n.info, "type", n.type));
                return row("list", page(list, p));
            }
            default:
                throw new Fail(404, "没有这个接口：" + path);
        }
    }

    /** Teachers in the campus filter (0 all, 1 same branch school, 2 same campus) ranked by the
     * scores of their evaluations in the span (0 today, 1 yesterday, 2 last calendar week): review
     * scores where given, else self scores. */
    private List<Object> rank(Teacher me, int dayType, int campusType) {
        LocalDate today = LocalDate.now();
        LocalDate from = dayType == 0 ? today : dayType == 1 ? today.minusDays(1)
                : today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusWeeks(1);
        LocalDate to = dayType == 2 ? from.plusDays(6) : from;
        Map<Teacher, Double> scores = new LinkedHashMap<>();
        for (Teacher t : data.teachers) {
            if (campusType == 1 && !campus(t.campusId).school.equals(campus(me.campusId).school)
                    || campusType == 2 && t.campusId != me.campusId) continue;
            scores.put(t, 0.0);
        }
        for (Evaluation e : data.evaluations) {
            if (e.date.isBefore(from) || e.date.isAfter(to)) continue;
            Teacher t = null;
            for (Kc k : data.kcs) if (k.infoId == e.infoId) t = teacher(course(k.courseId).teacherId);
            if (!scores.containsKey(t)) continue;
            double sum = 0;
            for (Double d : e.reviewScores.isEmpty() ? e.selfScores : e.reviewScores) sum += d;
            scores.put(t, scores.get(t) + sum);
        }
        List<Map.Entry<Teacher, Double>> ranked = new ArrayList<>(scores.entrySet());
        ranked.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Teacher, Double> e : ranked) list.add(row("teacherName", e.getKey().name, "score", e.getValue()));
        return list;
    }

    private List<Object> libraries(int kcId) {
        List<Object> list = new ArrayList<>();
        for (Library lib : data.libraries) {
            if (lib.kcId == kcId)
                list.add(row("_id", "" + lib.id, "type", lib.type, "fileName", lib.fileName,
                        "createTime", DAY.format(LocalDate.now().plusDays(lib.day))));
        }
        return list;
    }

    private Map<String, Object> attendRow(Attend a) {
        String status = "2", name = "正常";
        if (a.makeUp != null) name = "已补课";
        else if (a.in == 1) { status = "1"; name = "未签到"; }
        else if (a.in == 4) { status = "4"; name = "缺勤"; }
        else if (a.in == 3 || a.out == 3) {
            status = "3";
            name = a.in == 3 && a.out == 3 ? "迟到早退" : a.in == 3 ? "迟到" : "早退";
        }
        Student s = null;
        for (Student x : clazz(lesson(a.lesson).classId).students) if (x.id == a.student) s = x;
        return row("attend_id", "" + a.id, "student_id", "" + a.student, "student_name", s.name,
                "signin_status", "" + a.in, "signin_time", a.inTime, "signout_status", "" + a.out,
                "signout_time", a.outTime, "attend_status", status, "attend_status_name", name);
    }

    private String saveUpload(Teacher me, byte[] body, String type) throws IOException {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        String s = new String(body, StandardCharsets.ISO_8859_1);
        int part = s.indexOf("name=\"file\"");
        if (!b.find() || part < 0) throw new Fail(ERROR, "没有上传文件");
        int start = s.indexOf("\r\n\r\n", part) + 4;
        int end = s.indexOf("\r\n--" + b.group(1), start);
        if (start < 4 || end < 0) throw new Fail(ERROR, "上传内容不完整");
        Matcher f = Pattern.compile("filename=\"[^\"]*?(\\.[A-Za-z0-9]+)?\"").matcher(s.substring(part, start));
        String ext = f.find() && f.group(1) != null ? f.group(1) : ".jpg";
        String path = "upload/head_" + me.id + "_" + System.currentTimeMillis() + ext;
        uploads.put(path, Arrays.copyOfRange(body, start, end));
        return path;
    }

    private List<Lesson> lessonsOf(Teacher t) {
        List<Lesson> list = new ArrayList<>();
        for (Lesson l : sorted(data.lessons)) if (clazz(l.classId).teacherId == t.id) list.add(l);
        return list;
    }

    private List<Lesson> sorted(List<Lesson> lessons) {
        List<Lesson> list = new ArrayList<>(lessons);
        list.sort(Comparator.comparing((Lesson l) -> l.start));
        return list;
    }

    private List<Attend> attendOf(Lesson l) {
        List<Attend> list = new ArrayList<>();
        for (Attend a : data.attendance) if (a.lesson == l.id) list.add(a);
        return list;
    }

    private Evaluation evaluation(int infoId, int phase, boolean create) {
        for (Evaluation e : data.evaluations) if (e.infoId == infoId && e.phase == phase) return e;
        if (!create) return null;
        Evaluation e = new Evaluation();
        e.infoId = infoId;
        e.phase = phase;
        e.selfEvaluates = new ArrayList<>();
        e.selfScores = new ArrayList<>();
        e.reviewEvaluates = new ArrayList<>();
        e.reviewScores = new ArrayList<>();
        data.evaluations.add(e);
        return e;
    }

    private static boolean finished(Lesson l) {
        return l.finished != null ? l.finished == 1 : l.day < 0;
    }

    private static String week(Lesson l) {
        return WEEK[l.start.getDayOfWeek().getValue() - 1];
    }

    private Campus campus(int id) {
        for (Campus c : data.campuses) if (c.id == id) return c;
        throw new Fail(ERROR, "校区不存在");
    }

    private Teacher teacher(int id) {
        for (Teacher t : data.teachers) if (t.id == id) return t;
        throw new Fail(ERROR, "老师不存在");
    }

    private Course course(int id) {
        for (Course c : data.courses) if (c.id == id) return c;
        throw new Fail(ERROR, "课程不存在");
    }

    private Kc kc(int id) {
        for (Kc k : data.kcs) if (k.id == id) return k;
        throw new Fail(ERROR, "课次不存在");
    }

    private Kc info(int infoId) {
        for (Kc k : data.kcs) if (k.infoId == infoId) return k;
        throw new Fail(ERROR, "备课不存在");
    }

    private Clazz clazz(int id) {
        for (Clazz c : data.classes) if (c.id == id) return c;
        throw new Fail(ERROR, "班级不存在");
    }

    private Lesson lesson(int id) {
        for (Lesson l : data.lessons) if (l.id == id) return l;
        throw new Fail(ERROR, "课次不存在");
    }

    private Attend attend(String id) {
        for (Attend a : data.attendance) if (("" + a.id).equals(id)) return a;
        throw new Fail(ERROR, "考勤记录不存在");
    }

    private Homework homework(int id) {
        for (Homework h : data.homework) if (h.id == id) return h;
        throw new Fail(ERROR, "作业不存在");
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int no = Math.max(1, p.containsKey("pageNo") ? num(p, "pageNo") : 1);
        int size = p.containsKey("pageSize") ? num(p, "pageSize") : 10;
        if (size < 1) size = 10;
        int from = Math.min(all.size(), (no - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> p = new HashMap<>();
        if (raw == null) return p;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return p;
    }

    private static String text(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) throw new Fail(ERROR, "缺少参数 " + key);
        return v;
    }

    private static int num(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(text(p, key).trim());
        } catch (NumberFormatException e) {
            throw new Fail(ERROR, "参数 " + key + " 不是数字");
        }
    }

    private static List<String> ids(String joined) {
        List<String> list = new ArrayList<>();
        if (joined != null) for (String s : joined.split(",")) if (!s.trim().isEmpty()) list.add(s.trim());
        return list;
    }

    @SuppressWarnings("unchecked")
    private static <V> Map<String, V> row(Object... kv) {
        Map<String, V> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], (V) kv[i + 1]);
        return m;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
