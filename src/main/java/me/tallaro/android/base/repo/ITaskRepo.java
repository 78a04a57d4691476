/*
 * Declares the task (mission) operations as one interface whose methods each return an RxJava
 * Observable. The operations are: creating and editing missions; listing and showing them for the
 * sender, executor and copy roles; finishing, closing and accepting them; delay requests;
 * evaluations; choosing executors and copy recipients; comments; company documents; and per-day
 * mission counts. Most list methods take page and size for paging. Some methods emit a
 * ResultEntity wrapper and others emit the payload directly, so callers have to unwrap each
 * method's result in its own way.
 */
package me.tallaro.android.base.repo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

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

/**
 * The wrapped and unwrapped results sit side by side. overExectorMission, closeSenderMission and
 * executorEvaluate emit ResultEntity<Boolean>, while dealDelayMission, addCopys and exectorsBeans
 * emit a plain Boolean. Several of these methods take related data as a single String rather than
 * a list or an object: executors, copyIds, executorIds and tempBeanJson. The mission detail
 * methods take type as an int, but poolCountMissions and dayCountMissions take type as a String.
 * sendTaskComment carries image, audio, video and attachment references as separate String
 * arguments.
 */
public interface ITaskRepo {
    //直接发布任务
    Observable<ResultEntity<Integer>> createMission(@Nullable String missionName,
                                           @Nullable String description,
                                           @Nullable String remark,
                                           String beginTime,
                                           String endTime,
                                           @Nullable String attachments,
                                           @Nullable String tags,
                                           String priority,
                                           @Nullable String sourceId,
                                           @Nullable String sourceType,
                                           @Nullable boolean isPublished,
                                           long creatorDepartmentID,
                                           String executors);

    //任务池，我的列表
    Observable<MissionCountEntity> poolCountMissions(String phoneKeyword, String machineId, long userId, String type, long companyId);

    //任务池，我的列表详情
    Observable<List<MissionsEntity>> poolCountMissionsList(String taskStatus, String timeType, long userId, String type,
                                                  String phoneKeyword, String machineId, int page, int size, long companyId);

    //任务池，我执行的列表
    Observable<List<MissionsEntity>> myExecutorMissions(String keyword, int page, int size, String tags);

    //任务池，我的任务详情
    Observable<TaskMySendDetailEntity> myExecutorMissionDetail(long missionId, int type);

    //任务池，我发布的列表
    Observable<List<MissionsEntity>> mySendMissions(String keyword, int page, int size, String tags);

    //任务池，我发布的任务详情
    Observable<TaskMySendDetailEntity> mySendMissionDetail(long missionId, int type);

    //任务池，抄送给我的列表
    Observable<List<MissionsEntity>> myCopyMissions(String keyword, int page, int size, String tags);

    //任务池，抄送给我的任务详情
    Observable<TaskMySendDetailEntity> myCopyMissionDetail(long missionId, int type);

    //任务池，任务执行人已完成
    Observable<ResultEntity<Boolean>> overExectorMission(long missionId);

    //任务池，任务发布人结束
    Observable<ResultEntity<Boolean>> overSenderMission(long missionId);

    //任务池，任务发布人关闭
    Observable<ResultEntity<Boolean>> closeSenderMission(long missionId);

    //任务池，任务执行人接受任务
    Observable<ResultEntity<Boolean>> acceptExectorMission(long missionId);

    //任务池，分页取得延迟任务列表
    Observable<List<MissionDelayEntity>> delayMissions(long companyId, int page, int size);

    //任务池，任务延迟处理
    Observable<Boolean> dealDelayMission(long delayId, boolean isAgree);

    //任务池，任务延迟申请
    Observable<Boolean> applyDelayMission(long delayId, String delayTime, String remark);

    //任务池，待评价的任务
    Observable<List<FlowWaitEvaluateEntity>> waitEvaluateMissions(String keyword, int page, int size);

    //任务池，已评价的任务
    Observable<List<FlowTaskEvaluateEntity>> evaluateMissions(String keyword, int page, int size);

    //任务池，被评价的任务
    Observable<List<FlowPersonEvaluateEntity>> mySelfEvaluateMissions(String keyword, int page, int size);

    //任务池，发送评价时打开页面，取得执行人列表
    Observable<List<FlowEvaluateEntity.TempBean>> exectorEvaluatePage(long missionId);

    //任务池，发送评价内容到接口
    Observable<ResultEntity<Boolean>> executorEvaluate(long missionId, String tempBeanJson);

    //任务池，发送评价时打开页面，取得评价人列表
    Observable<FlowEvaluateEntity> senderEvaluatePage(long missionId);

    //任务池，发送评价内容到接口
    Observable<ResultEntity<Boolean>> senderEvaluate(long senderId, float starNum, String reason, String tempBeanJson);

    //流转任务找人
    Observable<TaskExectorDTO> exectors(long missionId);

    //流转任务找人
    Observable<Boolean> exectorsBeans(long missionId, String executorIds);

    //总公司下的编制
    Observable<ChildDepartmentDTO> stairCompanyDepartmentIncludeEmpl();

    //给定任务发送评论
    Observable<ResultEntity<Integer>> sendTaskComment(@NonNull long missionId,
                                             @NonNull String type,
                                             @NonNull String extra,
                                             String source,
                                             String content,
                                             String beReplyId,
                                             String beReplyUserId,
                                             String imageUrls, String audio, String video, @NonNull String location,
                                             String attachments);

    //取得一级子组织
    Observable<ChildDepartmentDTO> childDepartmentsIncludeEmpl(long departmentId);

    //抄送人添加
    Observable<Boolean> addCopys(long missionId, String copyIds);

    //取得任务评论记录
    Observable<List<TaskLogEntity>> pageTaskLog(long missionId, int page, int size);

    //编辑任务
    Observable<ResultEntity<Boolean>> editMission(@Nullable long missionId,
                                         @Nullable String missionName,
                                         @Nullable boolean reNew,
                                         String remark,
                                         @Nullable String beginTime,
                                         @Nullable String endTime,
                                         String priority, @Nullable boolean reEnterprise,
                                         String tags, @Nullable boolean reExectors,
                                         String executors, String copys, String attachments);

    //分页取得企业内部文档
    Observable<List<TaskFileEntity>> pageCompanyTaskFile(long companyId, int page, int size);

    //删除企业文档
    Observable<Boolean> delCompanyTaskFile(long fileId);

    //保存企业文档
    Observable<ResultEntity<Integer>> saveCompanyTaskFile(@NonNull long ownerId,
                                                 @NonNull String fileName,
                                                 @NonNull String fileUrl,
                                                 String fileSize,
                                                 @NonNull String createTime);

    //按用户取得每月的各个时间点的任务数
    Observable<DayCountMissionsEntity> pointDays(int year, int month, long receiverId, String type, long machineId);

    //按日期取得某天的任务
    Observable<DayCountMissionsEntity> dayCountMissions(String day, long receiverId, String type, boolean indexPage, long machineId);

    //个人界面中的任务列表
    Observable<List<TaskMySendDetailEntity.CMissionBean>> getCMissions(long orderId, int page, int size);
}
