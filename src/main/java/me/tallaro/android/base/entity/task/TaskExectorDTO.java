/*
 * Holds a task's executors split into two lists, each with its own count, and models each executor
 * entry as a Parcelable record. The outer class is a plain holder with getters and setters and
 * does not implement Parcelable, so only ExectorsBean items can be written to a Parcel on their
 * own. In each bean, writeToParcel and the Parcel constructor must handle the same fields in the
 * same order, because a Parcel stores raw values with no field names. Counts and lists are set
 * separately, and nothing keeps a count equal to the size of its list.
 */
package me.tallaro.android.base.entity.task;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TaskExectorDTO {

    /**
     * unOverExectorsNum : 0
     * overExectorsNum : 0
     * overExectors : []
     */

    private int unOverExectorsNum;
    /**
     * Both counts are plain values set through their setters. They are never computed from the
     * lists, so a count of 3 can sit beside a list of 2 entries.
     */
    private int overExectorsNum;
    /**
     * The lists stay null until a setter runs. The getters return the stored reference itself, so
     * a caller that adds to the returned list changes this object's list.
     */
    private List<ExectorsBean> unOverExectors;
    private List<ExectorsBean> overExectors;

    public int getUnOverExectorsNum() {
        return unOverExectorsNum;
    }

    public void setUnOverExectorsNum(int unOverExectorsNum) {
        this.unOverExectorsNum = unOverExectorsNum;
    }

    public int getOverExectorsNum() {
        return overExectorsNum;
    }

    public void setOverExectorsNum(int overExectorsNum) {
        this.overExectorsNum = overExectorsNum;
    }

    public List<ExectorsBean> getUnOverExectors() {
        return unOverExectors;
    }

    public void setUnOverExectors(List<ExectorsBean> unOverExectors) {
        this.unOverExectors = unOverExectors;
    }

    public List<ExectorsBean> getOverExectors() {
        return overExectors;
    }

    public void setOverExectors(List<ExectorsBean> overExectors) {
        this.overExectors = overExectors;
    }

    /**
     * A single executor entry that can be passed between Android components as a Parcelable. Its
     * fields hold ids, timestamps in long form, names and status strings. It carries fields beyond
     * those in the sample comment below, such as executorPhone, createUserName and
     * executorUserName.
     */
    public static class ExectorsBean implements Parcelable {
        /**
         * gmtModified : 1504142332000
         * executorStatus :
         * callTime : 0
         * rankInt : 0
         * missionId : 1594
         * id : 5
         * mainMission : true
         * rank :
         * isCall : false
         * pMissionId : 0
         * createUserId : 4
         * gmtCreate : 1504142332000
         * status : 0
         * missionTitle : fsdfsd
         * executorStatusTime : 0
         * executorDepId : 3
         * missionDesc :
         * statusTime : 1504142332000
         * executorDepName : 阿萨的
         * missStartTime : 0
         * executorUserId : 5
         * companyId : 1124
         * missEndTime : 0
         * callType :
         */

        private long gmtModified;
        private String executorStatus;
        private String executorPhone;
        private long callTime;
        private int rankInt;
        private long missionId;
        private long id;
        private boolean mainMission;
        private String createUserName;
        private String rank;
        private boolean isCall;
        private long pMissionId;
        private long createUserId;
        private String executorUserName;
        private long gmtCreate;
        private String status;
        private String missionTitle;
        private long executorStatusTime;
        private long executorDepId;
        private String missionDesc;
        private long statusTime;
        private String executorDepName;
        private long missStartTime;
        private long executorUserId;
        private long companyId;
        private long missEndTime;
        private String callType;

        /**
         * The no-argument constructor leaves every field at its Java default: longs and ints 0,
         * booleans false and strings null. It is the way to build an instance without a Parcel.
         */
        public ExectorsBean(){

        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. If one side is edited
         * without the other, every later read is misaligned. For example, if a writeString is
         * added before callTime but no matching read is added here, readLong would consume the
         * string's bytes, and all later fields would be wrong.
         */
        protected ExectorsBean(Parcel in) {
            gmtModified = in.readLong();
            executorStatus = in.readString();
            executorPhone = in.readString();
            callTime = in.readLong();
            rankInt = in.readInt();
            missionId = in.readLong();
            id = in.readLong();
            // Booleans travel as one byte, and any non-zero byte reads back as true. This matches
            // writeToParcel, which writes 1 for true and 0 for false.
            mainMission = in.readByte() != 0;
            createUserName = in.readString();
            rank = in.readString();
            isCall = in.readByte() != 0;
            pMissionId = in.readLong();
            createUserId = in.readLong();
            executorUserName = in.readString();
            gmtCreate = in.readLong();
            status = in.readString();
            missionTitle = in.readString();
            executorStatusTime = in.readLong();
            executorDepId = in.readLong();
            missionDesc = in.readString();
            statusTime = in.readLong();
            executorDepName = in.readString();
            missStartTime = in.readLong();
            executorUserId = in.readLong();
            companyId = in.readLong();
            missEndTime = in.readLong();
            callType = in.readString();
        }

        /**
         * Android's Parcelable contract looks up this public static field named CREATOR to rebuild
         * objects. createFromParcel hands the Parcel to the protected constructor above.
         */
        public static final Creator<ExectorsBean> CREATOR = new Creator<ExectorsBean>() {
            @Override
            public ExectorsBean createFromParcel(Parcel in) {
                return new ExectorsBean(in);
            }

            @Override
            public ExectorsBean[] newArray(int size) {
                // Returns an array of the requested size with every slot null. It is used when a
                // typed array of beans is unmarshalled.
                return new ExectorsBean[size];
            }
        };

        public long getGmtModified() {
            return gmtModified;
        }

        public void setGmtModified(long gmtModified) {
            this.gmtModified = gmtModified;
        }

        public String getExecutorStatus() {
            return executorStatus;
        }

        public void setExecutorStatus(String executorStatus) {
            this.executorStatus = executorStatus;
        }

        public String getExecutorPhone() {
            return executorPhone;
        }

        public void setExecutorPhone(String executorPhone) {
            this.executorPhone = executorPhone;
        }

        public long getCallTime() {
            return callTime;
        }

        public void setCallTime(long callTime) {
            this.callTime = callTime;
        }

        public int getRankInt() {
            return rankInt;
        }

        public void setRankInt(int rankInt) {
            this.rankInt = rankInt;
        }

        public long getMissionId() {
            return missionId;
        }

        public void setMissionId(long missionId) {
            this.missionId = missionId;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public boolean isMainMission() {
            return mainMission;
        }

        public void setMainMission(boolean mainMission) {
            this.mainMission = mainMission;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        /**
         * Getter for isCall. The field name already starts with "is", so the boolean getter prefix
         * doubles it.
         */
        public boolean isIsCall() {
            return isCall;
        }

        public void setIsCall(boolean isCall) {
            this.isCall = isCall;
        }

        public long getPMissionId() {
            return pMissionId;
        }

        public void setPMissionId(long pMissionId) {
            this.pMissionId = pMissionId;
        }

        public long getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(long createUserId) {
            this.createUserId = createUserId;
        }

        public String getExecutorUserName() {
            return executorUserName;
        }

        public void setExecutorUserName(String executorUserName) {
            this.executorUserName = executorUserName;
        }

        public long getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(long gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMissionTitle() {
            return missionTitle;
        }

        public void setMissionTitle(String missionTitle) {
            this.missionTitle = missionTitle;
        }

        public long getExecutorStatusTime() {
            return executorStatusTime;
        }

        public void setExecutorStatusTime(long executorStatusTime) {
            this.executorStatusTime = executorStatusTime;
        }

        public long getExecutorDepId() {
            return executorDepId;
        }

        public void setExecutorDepId(long executorDepId) {
            this.executorDepId = executorDepId;
        }

        public String getMissionDesc() {
            return missionDesc;
        }

        public void setMissionDesc(String missionDesc) {
            this.missionDesc = missionDesc;
        }

        public long getStatusTime() {
            return statusTime;
        }

        public void setStatusTime(long statusTime) {
            this.statusTime = statusTime;
        }

        public String getExecutorDepName() {
            return executorDepName;
        }

        public void setExecutorDepName(String executorDepName) {
            this.executorDepName = executorDepName;
        }

        public long getMissStartTime() {
            return missStartTime;
        }

        public void setMissStartTime(long missStartTime) {
            this.missStartTime = missStartTime;
        }

        public long getExecutorUserId() {
            return executorUserId;
        }

        public void setExecutorUserId(long executorUserId) {
            this.executorUserId = executorUserId;
        }

        public long getCompanyId() {
            return companyId;
        }

        public void setCompanyId(long companyId) {
            this.companyId = companyId;
        }

        public long getMissEndTime() {
            return missEndTime;
        }

        public void setMissEndTime(long missEndTime) {
            this.missEndTime = missEndTime;
        }

        public String getCallType() {
            return callType;
        }

        public void setCallType(String callType) {
            this.callType = callType;
        }

        /**
         * Returns 0 because no field holds a file descriptor. Every field is a primitive or a
         * String.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here is the wire format. It must match the Parcel constructor field
            // for field, starting with gmtModified and ending with callType.
            dest.writeLong(gmtModified);
            dest.writeString(executorStatus);
            dest.writeString(executorPhone);
            dest.writeLong(callTime);
            dest.writeInt(rankInt);
            dest.writeLong(missionId);
            dest.writeLong(id);
            // Encodes the boolean as a single byte, 1 for true and 0 for false, which the
            // constructor decodes with a non-zero test.
            dest.writeByte((byte) (mainMission ? 1 : 0));
            dest.writeString(createUserName);
            dest.writeString(rank);
            dest.writeByte((byte) (isCall ? 1 : 0));
            dest.writeLong(pMissionId);
            dest.writeLong(createUserId);
            dest.writeString(executorUserName);
            dest.writeLong(gmtCreate);
            dest.writeString(status);
            dest.writeString(missionTitle);
            dest.writeLong(executorStatusTime);
            dest.writeLong(executorDepId);
            dest.writeString(missionDesc);
            dest.writeLong(statusTime);
            dest.writeString(executorDepName);
            dest.writeLong(missStartTime);
            dest.writeLong(executorUserId);
            dest.writeLong(companyId);
            dest.writeLong(missEndTime);
            // Last value in the Parcel. A new field is safest appended after this line and after
            // the matching read at the end of the constructor, keeping both sequences aligned.
            dest.writeString(callType);
        }
    }
}
