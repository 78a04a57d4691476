/*
 * Declares the Retrofit calls for company missions. They create, edit, accept, close and finish
 * missions, handle delay requests, add executors and copy recipients, evaluate, and page files,
 * logs, comments and a day-based count view. Department trees come from
 * AppCompanyDepartmentService, files, logs and comments come from their own services, and the rest
 * come from the Mission, MissionCount and MissionEvaluate services. Each method posts to a
 * service-method path and returns an RxJava Observable of BaseType that sends its request on
 * subscription. The count calls pointDays, dayCountMissions, poolCountMissions and
 * poolCountMissionsList share the typeId, type and userDepId filters.
 */
package me.tallaro.android.base.network.service;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.enterprise.ChildDepartmentDTO;
import me.tallaro.android.base.entity.enterprise.FlowEvaluateEntity;
import me.tallaro.android.base.entity.enterprise.FlowPersonEvaluateEntity;
import me.tallaro.android.base.entity.enterprise.FlowTaskEvaluateEntity;
import me.tallaro.android.base.entity.enterprise.FlowWaitEvaluateEntity;
import me.tallaro.android.base.entity.task.DayCountMissionsEntity;
import me.tallaro.android.base.entity.task.MissionCountEntity;
import me.tallaro.android.base.entity.task.MissionDelayEntity;
import me.tallaro.android.base.entity.task.MissionsEntity;
import me.tallaro.android.base.entity.task.TaskExectorDTO;
import me.tallaro.android.base.entity.task.TaskFileEntity;
import me.tallaro.android.base.entity.task.TaskLogEntity;
import me.tallaro.android.base.entity.task.TaskMySendDetailEntity;
import me.tallaro.android.base.network.BaseType;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TaskAPI {

    /**
     * 接受任务
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.mission.service.MissionService.acceptExectorMission/1.1.0/v1/")
    Observable<BaseType<ResultEntity<Boolean>>> acceptExectorMission(@Field("missionId") long missionId);

    /**
     * 抄送中添加人脉
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.mission.service.MissionService.addCopys/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> addCopys(@Field("missionId") long missionId, @Field("copys") String copys);


    /**
     * 申请延期
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.mission.service.MissionService.applyDelayMission/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> applyDelayMission(@Field("missionId") long missionId,
                                                         @Field("delayTime") String delayTime,
                                                         @Field("applyCount") String applyCount);


    /**
     * 返回子部门
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.service.AppCompanyDepartmentService.childDepartmentsIncludeEmpl/1.1.0/v1")
    Observable<BaseType<ChildDepartmentDTO>> childDepartmentsIncludeEmpl(@Field("parentId") long parentId);


    /**
     * 关闭任务
     */

    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.mission.service.MissionService.closeSenderMission/1.1.0/v1/")
    Observable<BaseType<ResultEntity<Boolean>>> closeSenderMission(@Field("missionId") long missionId);


    /**
     * 创建任务
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.mission.service.MissionService.createMission/1.1.0/v1/")
    Observable<BaseType<ResultEntity<Integer>>> createMission(@Field("missionTitle") String missionTitle, @Field("missionDesc") String missionDesc, @Field("missEndTime") String missEndTime,
                                                     @Field("fileName") String fileName, @Field("fileUrl") String fileUrl, @Field("executors") String executors,
                                                     @Field("copys") String copys, @Field("callTime") String callTime, @Field("callType") String callType,
                                                     @Field("rank") String rank, @Field("mainMission") boolean mainMission, @Field("pMissionId") long pMissionId,
                                                     @Field("pMissionTitle") String pMissionTitle);


    /**
     * 获取时间轴每天任务
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.mission.service.MissionCountService.dayCountMissions/1.1.0/v1/")
    Observable<BaseType<DayCountMissionsEntity>> dayCountMissions(@Field("day") String day, @Field("typeId") long typeId, @Field("type") String type,
                                                         @Field("hasPointDays") boolean hasPointDays, @Field("userDepId") long userDepId);


    /**
     * 处理延期申请
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.mission.service.MissionService.dealDelayMission/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> dealDelayMission(@Field("applyId") long applyId, @Field("apply") boolean apply);


    /**
     * 删除任务文件
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.taskfile.service.CompanyTaskFileService.delCompanyTaskFile/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> delCompanyTaskFile(@Field("id") long id);

    /**
     * 延期任务
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.mission.service.MissionService.delayMissions/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<MissionDelayEntity>>>> delayMissions(@Field("missionId") long missionId, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);


    /**
     * 编辑任务
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.mission.service.MissionService.editMission/1.1.0/v1/")
    Observable<BaseType<ResultEntity<Boolean>>> editMission(@Field("missionId") long missionId, @Field("missionDesc") String missionDesc,
                                                   @Field("newMissEndTime") boolean newMissEndTime, @Field("missEndTime") String missEndTime, @Field("rank") String rank,
                                                   @Field("callType") String callType, @Field("callTime") String callTime, @Field("newExectors") boolean newExectors,
                                                   @Field("executors") String executors, @Field("newCopys") boolean newCopys, @Field("copys") String copys,
                                                   @Field("fileName") String fileName, @Field("fileUrl") String fileUrl);


    /**
     * 评价任务
     */

    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.mission.service.MissionEvaluateService.evaluateMissions/1.1.0/v1/")
    Observable<BaseType<ResultEntity<List<FlowTaskEvaluateEntity>>>> evaluateMissions(@Field("type") String type, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);


    /**
     * 任务评价信息
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.mission.service.MissionEvaluateService.exectorEvaluatePage/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<FlowEvaluateEntity.TempBean>>>> exectorEvaluatePage(@Field("missionId") long missionId);


    /**
     * 任务全部执行者
     */

    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.mission.service.MissionService.exectors/1.1.0/v1")
    Observable<BaseType<TaskExectorDTO>> exectors(@Field("missionId") long missionId);

    /**
     * 添加执行者
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.mission.service.MissionService.addExecutors/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> exectorsBeans(@Field("missionId") long missionId, @Field("executors") String executors);


    /**
     * 任务评价
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.mission.service.MissionEvaluateService.executorEvaluate/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> executorEvaluate(@Field("missionId") long missionId, @Field("evaluates") String evaluates);

    /**
     * 子任务列表
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.mission.service.MissionService.getCMissions/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<TaskMySendDetailEntity.CMissionBean>>>> getCMissions(@Field("missionId") long missionId, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);


    /**
     * 我抄送的工作详细
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.mission.service.MissionService.myCopyMissionDetail/1.1.0/v1/")
    Observable<BaseType<TaskMySendDetailEntity>> myCopyMissionDetail(@Field("missionId") long missionId, @Field("pageSize") int pageSize);

    /**
     * 我抄送的的工作
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.mission.service.MissionService.myCopyMissions/1.1.0/v1/")
    Observable<BaseType<ResultEntity<List<MissionsEntity>>>> myCopyMissions(@Field("status") String status, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("searchKey") String searchKey);


    /**
     * 我收到的工作详细
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.mission.service.MissionService.myExecutorMissionDetail/1.1.0/v1/")
    Observable<BaseType<TaskMySendDetailEntity>> myExecutorMissionDetail(@Field("exectorId") long exectorId, @Field("pageSize") int pageSize);


    /**
     * 我收到的工作
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.mission.service.MissionService.myExecutorMissions/1.1.0/v1/")
    Observable<BaseType<ResultEntity<List<MissionsEntity>>>> myExecutorMissions(@Field("status") String status, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("searchKey") String searchKey);


    /**
     * 我的评价
     */

    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.mission.service.MissionEvaluateService.mySelfEvaluateMissions/1.1.0/v1/")
    Observable<BaseType<ResultEntity<List<FlowPersonEvaluateEntity>>>> mySelfEvaluateMissions(@Field("serachText") String serachText, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);


    /**
     * 我发出的工作详细
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.mission.service.MissionService.mySendMissionDetail/1.1.0/v1/")
    Observable<BaseType<TaskMySendDetailEntity>> mySendMissionDetail(@Field("missionId") long missionId, @Field("pageSize") int pageSize);


    /**
     * 我发出的工作
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.mission.service.MissionService.mySendMissions/1.1.0/v1/")
    Observable<BaseType<ResultEntity<List<MissionsEntity>>>> mySendMissions(@Field("status") String status, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("searchKey") String searchKey);


    /**
     * 结束执行的任务
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.mission.service.MissionService.overExectorMission/1.1.0/v1/")
    Observable<BaseType<ResultEntity<Boolean>>> overExectorMission(@Field("missionId") long missionId);


    /**
     * 结束发出的工作
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.mission.service.MissionService.overSenderMission/1.1.0/v1/")
    Observable<BaseType<ResultEntity<Boolean>>> overSenderMission(@Field("missionId") long missionId);

    /**
     * 任务文件分页
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.taskfile.service.CompanyTaskFileService.pageCompanyTaskFile/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<TaskFileEntity>>>> pageCompanyTaskFile(@Field("taskId") long taskId, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);


    /**
     * 任务日志分页
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.tasklog.service.CompanyTaskLogService.pageTaskLog/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<TaskLogEntity>>>> pageTaskLog(@Field("taskId") long taskId, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * Posts year and month as ints together with the same typeId, type and userDepId filters that
     * dayCountMissions uses, and returns the same DayCountMissionsEntity type. Unlike
     * dayCountMissions, it sends no day string and no hasPointDays flag. The two calls below it
     * instead take a startDay and endDay range, and poolCountMissionsList adds status, statusType
     * and paging to that range.
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.mission.service.MissionCountService.pointDays/1.1.0/v1/")
    Observable<BaseType<DayCountMissionsEntity>> pointDays(@Field("year") int year, @Field("month") int month, @Field("typeId") long typeId,
                                                  @Field("type") String type, @Field("userDepId") long userDepId);


    /**
     * 任务时间轴页面
     */

    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.mission.service.MissionCountService.poolCountMissions/1.1.0/v1/")
    Observable<BaseType<MissionCountEntity>> poolCountMissions(@Field("startDay") String startDay, @Field("endDay") String endDay,
                                                      @Field("typeId") long typeId, @Field("type") String type, @Field("userDepId") long userDepId);


    /**
     * 时间轴条目
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.mission.service.MissionCountService.poolCountMissionsList/1.1.0/v1/")
    Observable<BaseType<ResultEntity<List<MissionsEntity>>>> poolCountMissionsList(@Field("startDay") String startDay, @Field("endDay") String endDay,
                                                                          @Field("typeId") long typeId, @Field("type") String type, @Field("status") String status,
                                                                          @Field("statusType") String statusType, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("userDepId") long userDepId);

    /**
     * 发文件
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.taskfile.service.CompanyTaskFileService.saveCompanyTaskFile/1.1.0/v1")
    Observable<BaseType<ResultEntity<Integer>>> saveCompanyTaskFile(@Field("taskId") long taskId, @Field("uploadUrl") String uploadUrl,
                                                           @Field("fileName") String fileName, @Field("fileJson") String fileJson,
                                                           @Field("createUser") String createUser);


    /**
     * 添加评论
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.comment.user.service.CommentToUserService.sendTaskComment/1.1.0/v1")
    Observable<BaseType<ResultEntity<Integer>>> sendTaskComment(@Field("projectId") long projectId, @Field("projectType") String projectType, @Field("content") String content,
                                                       @Field("pics") String pics, @Field("fileName") String fileName, @Field("fileUrl") String fileUrl,
                                                       @Field("fileInfo") String fileInfo, @Field("latitude") String latitude, @Field("longitude") String longitude,
                                                       @Field("locationName") String locationName, @Field("userName") String userName, @Field("logo") String logo);


    /**
     * 评价任务
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.mission.service.MissionEvaluateService.senderEvaluate/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> senderEvaluate(@Field("missionId") long missionId, @Field("evaluateStar") float evaluateStar
            , @Field("evaluateContent") String evaluateContent, @Field("evaluates") String evaluates);


    /**
     * 发送任务评价页面
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.mission.service.MissionEvaluateService.senderEvaluatePage/1.1.0/v1")
    Observable<BaseType<FlowEvaluateEntity>> senderEvaluatePage(@Field("missionId") long missionId);



    /**
     * 返回一级部门信息
     */
    @POST("me.tallaro.zhime.company.service.AppCompanyDepartmentService.stairCompanyDepartmentIncludeEmpl/1.1.0/v1")
    Observable<BaseType<ChildDepartmentDTO>> stairCompanyDepartmentIncludeEmpl();


    /**
     * 返回待评价任务
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.company.mission.service.MissionEvaluateService.waitEvaluateMissions/1.1.0/v1/")
    Observable<BaseType<ResultEntity<List<FlowWaitEvaluateEntity>>>> waitEvaluateMissions(@Field("type") String type, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);


}
