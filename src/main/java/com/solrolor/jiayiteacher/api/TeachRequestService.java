/*
 * Declares the Retrofit endpoints for the teaching side: schedules, classes, lessons, attendance,
 * homework, rankings, notices and shared library material. Every method is a GET that takes a
 * token query parameter, with further filters and paging as more query parameters, and returns an
 * RxJava Observable of the bean the response is parsed into. The methods only describe requests;
 * nothing is sent until a caller subscribes to the returned Observable, and the base URL comes
 * from the Retrofit instance that creates this interface.
 */
package com.solrolor.jiayiteacher.api;

import com.solrolor.jiayiteacher.bean.BaseBean;
import com.solrolor.jiayiteacher.bean.BindBottomListBean;
import com.solrolor.jiayiteacher.bean.CheckManagerListBean;
import com.solrolor.jiayiteacher.bean.ClassCourseBean;
import com.solrolor.jiayiteacher.bean.CourseDateBean;
import com.solrolor.jiayiteacher.bean.CourseListBean;
import com.solrolor.jiayiteacher.bean.CourseTimeBean;
import com.solrolor.jiayiteacher.bean.DatesListBean;
import com.solrolor.jiayiteacher.bean.HaveHomeworkBean;
import com.solrolor.jiayiteacher.bean.HomeworkStatusBean;
import com.solrolor.jiayiteacher.bean.LookAppraiseBean;
import com.solrolor.jiayiteacher.bean.LookDataBean;
import com.solrolor.jiayiteacher.bean.MyClassBean;
import com.solrolor.jiayiteacher.bean.MyStudentBean;
import com.solrolor.jiayiteacher.bean.NoticeBean;
import com.solrolor.jiayiteacher.bean.PrepareClassCheckBean;
import com.solrolor.jiayiteacher.bean.RecentCourseBean;
import com.solrolor.jiayiteacher.bean.StudentSignBean;
import com.solrolor.jiayiteacher.bean.TeacherListBean;
import com.solrolor.jiayiteacher.bean.TeacherRankBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TeachRequestService {
    @GET("teacher/queryScheduleMark")
    Observable<DatesListBean> getDatesHaveClass(@Query("token") String token);

    /**
     * Lists a class's lessons page by page; pageNo and pageSize are passed straight to the server.
     */
    @GET("teacher/queryTeacherLessonList")
    Observable<ClassCourseBean> getClassCourse(@Query("token") String token, @Query("classId") String classId,
                                               @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Same endpoint with an extra type filter; Retrofit tells the two overloads apart only by
     * their Java signatures, and the request differs only by the added type parameter.
     */
    @GET("teacher/queryTeacherLessonList")
    Observable<ClassCourseBean> getClassCourse(@Query("token") String token, @Query("classId") String classId,
                                               @Query("type") int type, @Query("pageNo") int pageNo,
                                               @Query("pageSize") int pageSize);

    @GET("teacher/queryTeacherClassList")
    Observable<MyClassBean> getMyClass(@Query("token") String token, @Query("pageNo") int pageNo,
                                       @Query("pageSize") int pageSize);

    @GET("teacher/queryNearCourseList")
    Observable<RecentCourseBean> getRecentCourse(@Query("token") String token, @Query("pageNo") int pageNo,
                                                 @Query("pageSize") int pageSize);

    /**
     * Ranking page for the list shown by TeacherRankAdapter; dayType and campusType are sent as
     * given, with no checking here.
     */
    @GET("lesson/queryRankList")
    Observable<TeacherRankBean> getRankList(@Query("token") String token, @Query("dayType") int dayType,
                                            @Query("campusType") int campusType,
                                            @Query("pageNo") int pageNo,
                                            @Query("pageSize") int pageSize);

    /**
     * The date goes out as a plain string, so its format is whatever the caller builds.
     */
    @GET("teacher/querySchedule")
    Observable<CourseDateBean> getCourseDate(@Query("token") String token, @Query("date") String date);

    @GET("homework/queryHomeworkById")
    Observable<BindBottomListBean> getBindHomeList(@Query("token") String token, @Query("id") int id);

    @GET("teacher/queryCourseListByUser")
    Observable<CourseTimeBean> getCourseTime(@Query("token") String token);

    @GET("homework/queryHomeworkClassList")
    Observable<HaveHomeworkBean> getHaveHomework(@Query("token") String token);

    /**
     * Both library lookups parse into LookDataBean; this one keys on the int kcId, the next on the
     * string classLessonId.
     */
    @GET("library/queryLibByKcId")
    Observable<LookDataBean> getLookData(@Query("token") String token, @Query("kcId") int kcId);

    @GET("library/queryLibByClassLessonId")
    Observable<LookDataBean> getOpenData(@Query("token") String token, @Query("classLessonId") String classLessonId);

    /**
     * phase is sent as an int, as it is again in savePrepareClassScore.
     */
    @GET("lesson/queryKcEvaluate")
    Observable<LookAppraiseBean> getPrepareAppraise(@Query("token") String token, @Query("kcId") int kcId,
                                                    @Query("phase") int phase);

    @GET("lesson/queryReAttendByLessonId")
    Observable<CheckManagerListBean> getCheckManagerList(@Query("token") String token,
                                                         @Query("classLessonId") String classLessonId);

    @GET("lesson/queryKcLesson")
    Observable<PrepareClassCheckBean> getPrepareClassCheck(@Query("token") String token, @Query("kcId") int kcId);

    @GET("teacher/queryClassStudentList")
    Observable<MyStudentBean> getClassStudent(@Query("token") String token, @Query("classId") String classId);

    @GET("lesson/queryKcListInfo")
    Observable<CourseListBean> getCourseList(@Query("token") String token, @Query("courseId") int courseId);

    @GET("lesson/queryAttendByLessonId")
    Observable<StudentSignBean> getSignInStudents(@Query("token") String token, @Query("classLessonId") String classLessonId, @Query("type") int type);

    /**
     * Several ids travel in the one signOutIds string, so the caller decides how they are joined;
     * classLessonId ties them to one lesson.
     */
    @GET("lesson/updateSignOutByIds")
    Observable<BaseBean> signOutById(@Query("token") String token, @Query("signOutIds") String signOutIds, @Query("classLessonId") String classLessonId);

    @GET("notice/queryNoticePageList")
    Observable<NoticeBean> getNotice(@Query("token") String token, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("teacher/queryTeacherPage")
    Observable<TeacherListBean> getTeacherList(@Query("token") String token, @Query("name") String name);

    @GET("homework/queryHomeworkComplete")
    Observable<HomeworkStatusBean> getHomeworkStatus(@Query("token") String token, @Query("classLessonId") String classLessonId, @Query("homeworkId") int homeworkId);

    /**
     * This and the later saving calls are also GETs, so every argument, remark included, is placed
     * in the URL query string; Retrofit leaves out a query parameter whose value is null.
     */
    @GET("lesson/updateStuMakeUp")
    Observable<BaseBean> updateSuppleData(@Query("token") String token, @Query("attendId") String attendId, @Query("teacherId") String teacherId,
                                          @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("remark") String remark);

    /**
     * attendIds and noAttendIds go out together in one request, each as a single string of ids.
     */
    @GET("lesson/updateAttendByIds")
    Observable<BaseBean> signInById(@Query("token") String token, @Query("attendIds") String attendIds, @Query("noAttendIds") String noAttendIds);

    /**
     * stuIds carries several students in one string for a single classLessonId and homeworkId.
     */
    @GET("homework/askStuToDo")
    Observable<BaseBean> notifyStuHandWork(@Query("token") String token, @Query("stuIds") String stuIds,@Query("classLessonId")String classLessonId, @Query("homeworkId") int homeworkId);

    /**
     * selfEvaluates and selfScores are sent as two separate strings built by the caller.
     */
    @GET("lesson/saveEvaluate")
    Observable<BaseBean> savePrepareClassScore(@Query("token") String token, @Query("lessonInfoId") int lessonInfoId,
                                               @Query("phase") int phase, @Query("selfEvaluates") String selfEvaluates,
                                               @Query("selfScores") String selfScores);

    /**
     * The query keys sent are comment1 to comment3 from the annotations, not the Java parameter
     * names.
     */
    @GET("lesson/saveLastEvaluate")
    Observable<BaseBean> savePrepareRethink(@Query("token") String token, @Query("lessonInfoId") int lessonInfoId,
                                            @Query("comment1") String conment1, @Query("comment2") String conment2,
                                            @Query("comment3") String conment3);

    /**
     * classIds and classLessonIds each pack one or more ids into a single string; type is an int
     * passed as given.
     */
    @GET("homework/saveHomework")
    Observable<BaseBean> saveHomework(@Query("token") String token, @Query("classIds") String classIds,
                                      @Query("classLessonIds") String classLessonIds, @Query("name") String name,
                                      @Query("type") int type, @Query("word") String word);

    /**
     * homeworkId is the same int key taken by getHomeworkStatus and notifyStuHandWork.
     */
    @GET("homework/deleteHomework")
    Observable<BaseBean> deleteHomework(@Query("token") String token, @Query("homeworkId") int homeworkId);

    /**
     * libIds packs the library items to share into one string.
     */
    @GET("library/shareLibsToStudent")
    Observable<BaseBean> shareDataToStu(@Query("token") String token, @Query("libIds") String libIds);

}
