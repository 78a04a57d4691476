/*
 * Holds one warning-detail record as plain data: employee, company and department fields at the
 * top, plus nested beans for the warning counters, company recommendations, employment records,
 * personal recommendations and HR contacts. Field names match the keys in the sample block, and
 * nested objects and arrays map to the static nested classes and to lists of them. No class here
 * has a constructor or logic. Numbers therefore start at 0, booleans at false, and strings, beans
 * and lists at null until set. List getters return the stored list itself, so a change made by a
 * caller is seen here.
 */
package me.tallaro.android.base.entity.enterprise;

import java.util.List;

public class WarningItemDetailEntity {

    /**
     * employeeId : 736315303670222848
     * parentDepartmentName : 一级部门2
     * recommends : 反馈 提交一级部门2
     * entryDate : 1476854400000
     * evaluateDayWarning : 01-03
     * companyName : 测试企业KEY
     * departmentName : 所属部门2
     * jobName : 岗位名称
     * evaluateWarning : {"INTERVIEW":4,"CHANGJOB":4,"LEFTJOB":2,"REFUSEJOB":2,"LOOKNUM":2,"ONJOB":2,"OFFER":4}
     * companyId : 735634669846695936
     * companyRecommends : [{"companyName":"开始公司推荐","dimissionEvaluates":[{"score":3,"selfDescription":"总体评价"},{"score":4,"selfDescription":"总体评价"},{"score":5,"selfDescription":"总体评价"},{"score":4,"selfDescription":"总体评价"},{"score":5,"selfDescription":"总体评价"}]}]
     * records : [{"departmentName":"浣熊行动","companyName":"魔笛怪公市","companyId":739693998444867584,"evaluates":[{"createTime":1478569378000,"evaluateType":7,"starNum":4,"selfDescription":"hahaahhashdufhigufuyhfhyguhjghfjhfjghjgfhjgfhjggjh"}],"lockedEvaluate":true},{"departmentName":"漴匉行动","companyName":"摩格夥","companyId":739693699847985152,"evaluates":[{"createTime":1478486890000,"evaluateType":7,"starNum":4,"selfDescription":"飞鸟魔大神怪神怪"}],"lockedEvaluate":true}]
     * personalRecommends : [{"recommenCompanyName":"推荐公司111","recommenName":"推荐人111","postion":"职位111","realName":"真实姓名1111","isAccept":false,"id":"1","uuid":"1"}]
     */

    private String evaluateDayWarning;
    /**
     * The one nested object of this record, holding seven int counters; it is null until set, so
     * callers must check it before reading a counter.
     */
    private EvaluateWarningBean evaluateWarning;
    /**
     * eMail, userName, hrs and phone are not in the sample block above; they stay null unless
     * their setters are called.
     */
    private String eMail;
    private String userName;
    /**
     * companyId and employeeId are longs because sample values such as 735634669846695936 exceed
     * the int maximum of 2147483647, so narrowing them to int would lose digits.
     */
    private long companyId;
    /**
     * Each list field is null, not empty, until set, so loops over companyRecommends, records, hrs
     * or personalRecommends need a null check first.
     */
    private List<CompanyRecommendsBean> companyRecommends;
    private List<RecordsBean> records;
    private List<HrsBean> hrs;
    private long employeeId;
    /**
     * parentDepartmentName and departmentName are independent strings; nothing here links them or
     * checks that one is the parent of the other.
     */
    private String parentDepartmentName;
    private String phone;
    /**
     * recommends is a single string, separate from the companyRecommends and personalRecommends
     * lists; setting one leaves the others untouched.
     */
    private String recommends;
    /**
     * Kept as a bare long; this class does no conversion or formatting on it.
     */
    private long entryDate;
    private String companyName;
    private String departmentName;
    private String jobName;
    private List<PersonalRecommendsBean> personalRecommends;

    public long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(long employeeId) {
        this.employeeId = employeeId;
    }

    public String getParentDepartmentName() {
        return parentDepartmentName;
    }

    public void setParentDepartmentName(String parentDepartmentName) {
        this.parentDepartmentName = parentDepartmentName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRecommends() {
        return recommends;
    }

    public void setRecommends(String recommends) {
        this.recommends = recommends;
    }

    public long getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(long entryDate) {
        this.entryDate = entryDate;
    }

    /**
     * Returned exactly as stored; the string is not parsed, so a value like "01-03" reaches
     * callers unchanged.
     */
    public String getEvaluateDayWarning() {
        return evaluateDayWarning;
    }

    public void setEvaluateDayWarning(String evaluateDayWarning) {
        this.evaluateDayWarning = evaluateDayWarning;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public EvaluateWarningBean getEvaluateWarning() {
        return evaluateWarning;
    }

    public void setEvaluateWarning(EvaluateWarningBean evaluateWarning) {
        this.evaluateWarning = evaluateWarning;
    }

    /**
     * Stored and returned unchanged, with no format check on the address.
     */
    public String getEMail() {
        return eMail;
    }

    public void setEMail(String eMail) {
        this.eMail = eMail;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public List<CompanyRecommendsBean> getCompanyRecommends() {
        return companyRecommends;
    }

    public void setCompanyRecommends(List<CompanyRecommendsBean> companyRecommends) {
        // Stores the caller's list reference rather than a copy, so later changes through either
        // reference are shared.
        this.companyRecommends = companyRecommends;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public List<PersonalRecommendsBean> getPersonalRecommends() {
        return personalRecommends;
    }

    public void setPersonalRecommends(List<PersonalRecommendsBean> personalRecommends) {
        this.personalRecommends = personalRecommends;
    }

    public List<HrsBean> getHrs() {
        return hrs;
    }

    public void setHrs(List<HrsBean> hrs) {
        this.hrs = hrs;
    }

    /**
     * Seven independent int counters, each 0 when not set; nothing here sums them or bounds their
     * range.
     */
    public static class EvaluateWarningBean {
        /**
         * INTERVIEW : 4
         * CHANGJOB : 4
         * LEFTJOB : 2
         * REFUSEJOB : 2
         * LOOKNUM : 2
         * ONJOB : 2
         * OFFER : 4
         */

        private int INTERVIEW;
        private int CHANGJOB;
        private int LEFTJOB;
        private int REFUSEJOB;
        private int LOOKNUM;
        private int ONJOB;
        private int OFFER;

        /**
         * Accessor names keep the upper-case field names as they stand, such as getINTERVIEW and
         * setOFFER, so renaming a field means renaming its pair too.
         */
        public int getINTERVIEW() {
            return INTERVIEW;
        }

        public void setINTERVIEW(int INTERVIEW) {
            this.INTERVIEW = INTERVIEW;
        }

        public int getCHANGJOB() {
            return CHANGJOB;
        }

        public void setCHANGJOB(int CHANGJOB) {
            this.CHANGJOB = CHANGJOB;
        }

        public int getLEFTJOB() {
            return LEFTJOB;
        }

        public void setLEFTJOB(int LEFTJOB) {
            this.LEFTJOB = LEFTJOB;
        }

        public int getREFUSEJOB() {
            return REFUSEJOB;
        }

        public void setREFUSEJOB(int REFUSEJOB) {
            this.REFUSEJOB = REFUSEJOB;
        }

        public int getLOOKNUM() {
            return LOOKNUM;
        }

        public void setLOOKNUM(int LOOKNUM) {
            this.LOOKNUM = LOOKNUM;
        }

        public int getONJOB() {
            return ONJOB;
        }

        public void setONJOB(int ONJOB) {
            this.ONJOB = ONJOB;
        }

        public int getOFFER() {
            return OFFER;
        }

        public void setOFFER(int OFFER) {
            this.OFFER = OFFER;
        }
    }

    /**
     * One recommending company with its own list of scored evaluations; its companyName is
     * independent of the record's top-level companyName.
     */
    public static class CompanyRecommendsBean {
        /**
         * companyName : 开始公司推荐
         * dimissionEvaluates : [{"score":3,"selfDescription":"总体评价"},{"score":4,"selfDescription":"总体评价"},{"score":5,"selfDescription":"总体评价"},{"score":4,"selfDescription":"总体评价"},{"score":5,"selfDescription":"总体评价"}]
         */

        private String companyName;
        /**
         * Null until set; the sample carries five entries with scores from 3 to 5.
         */
        private List<DimissionEvaluatesBean> dimissionEvaluates;

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public List<DimissionEvaluatesBean> getDimissionEvaluates() {
            return dimissionEvaluates;
        }

        public void setDimissionEvaluates(List<DimissionEvaluatesBean> dimissionEvaluates) {
            this.dimissionEvaluates = dimissionEvaluates;
        }

        /**
         * A score paired with a text. score is a plain int with no range check, so values outside
         * the sample's 3 to 5 are stored as given.
         */
        public static class DimissionEvaluatesBean {
            /**
             * score : 3
             * selfDescription : 总体评价
             */

            private int score;
            private String selfDescription;

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public String getSelfDescription() {
                return selfDescription;
            }

            public void setSelfDescription(String selfDescription) {
                this.selfDescription = selfDescription;
            }
        }
    }

    /**
     * One entry of records: a company and department, the evaluations recorded there, a lock flag,
     * a position and two time values.
     */
    public static class RecordsBean {
        /**
         * departmentName : 浣熊行动
         * companyName : 魔笛怪公市
         * companyId : 739693998444867584
         * evaluates : [{"createTime":1478569378000,"evaluateType":7,"starNum":4,"selfDescription":"hahaahhashdufhigufuyhfhyguhjghfjhfjghjgfhjgfhjggjh"}]
         * lockedEvaluate : true
         */

        private String departmentName;
        private String companyName;
        private long companyId;
        /**
         * Record-level lock flag. EvaluatesBean has its own lockedEvaluate field, and neither
         * setter updates the other.
         */
        private boolean lockedEvaluate;
        /**
         * Null until set; in the sample, each record carries one evaluation.
         */
        private List<EvaluatesBean> evaluates;
        /**
         * position : 业务员
         */

        private String position;
        /**
         * starTime : 1477929220000
         * endTime : 1478448713000
         */

        private long starTime;
        private long endTime;

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        /**
         * The field and its accessors use the spelling starTime, paired with endTime. Both are
         * plain longs stored as given; in the sample, endTime is the larger value.
         */
        public long getStarTime() {
            return starTime;
        }

        public void setStarTime(long starTime) {
            this.starTime = starTime;
        }

        public boolean isLockedEvaluate() {
            return lockedEvaluate;
        }

        public void setLockedEvaluate(boolean lockedEvaluate) {
            this.lockedEvaluate = lockedEvaluate;
        }

        public long getCompanyId() {
            return companyId;
        }

        public void setCompanyId(long companyId) {
            this.companyId = companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public List<EvaluatesBean> getEvaluates() {
            return evaluates;
        }

        public void setEvaluates(List<EvaluatesBean> evaluates) {
            this.evaluates = evaluates;
        }

        /**
         * One evaluation inside a record; evaluateType and starNum are ints stored as given, and
         * the sample shows evaluateType 7 with starNum 4.
         */
        public static class EvaluatesBean {
            /**
             * createTime : 1478569378000
             * evaluateType : 7
             * starNum : 4
             * selfDescription : hahaahhashdufhigufuyhfhyguhjghfjhfjghjgfhjgfhjggjh
             */

            private long createTime;
            private int evaluateType;
            private int starNum;
            private String selfDescription;
            /**
             * Absent from the sample block above; it stays false unless set, independent of the
             * enclosing record's flag.
             */
            private boolean lockedEvaluate;


            public int getEvaluateType() {
                return evaluateType;
            }

            public void setEvaluateType(int evaluateType) {
                this.evaluateType = evaluateType;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public int getStarNum() {
                return starNum;
            }

            public void setStarNum(int starNum) {
                this.starNum = starNum;
            }

            public String getSelfDescription() {
                return selfDescription;
            }

            public void setSelfDescription(String selfDescription) {
                this.selfDescription = selfDescription;
            }

            public boolean isLockedEvaluate() {
                return lockedEvaluate;
            }

            public void setLockedEvaluate(boolean lockedEvaluate) {
                this.lockedEvaluate = lockedEvaluate;
            }
        }
    }

    /**
     * One personal recommendation; isAccept defaults to false and createUserId to 0 when not set,
     * and createUserId is absent from the sample block.
     */
    public static class PersonalRecommendsBean {
        /**
         * recommenCompanyName : 推荐公司111
         * recommenName : 推荐人111
         * postion : 职位111
         * realName : 真实姓名1111
         * isAccept : false
         * id : 1
         * uuid : 1
         */

        private long id;
        private String recommenCompanyName;
        private String recommenName;
        private String postion;
        private String realName;
        private boolean isAccept;
        private String uuid;
        private long createUserId;


        public String getRecommenCompanyName() {
            return recommenCompanyName;
        }

        public void setRecommenCompanyName(String recommenCompanyName) {
            this.recommenCompanyName = recommenCompanyName;
        }

        /**
         * id is a long while uuid is a separate String; the two are stored and returned
         * independently.
         */
        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getRecommenName() {
            return recommenName;
        }

        public void setRecommenName(String recommenName) {
            this.recommenName = recommenName;
        }

        public String getPostion() {
            return postion;
        }

        public void setPostion(String postion) {
            this.postion = postion;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        /**
         * The boolean getter is named isIsAccept and pairs with setIsAccept; both act on the field
         * isAccept.
         */
        public boolean isIsAccept() {
            return isAccept;
        }

        public void setIsAccept(boolean isAccept) {
            this.isAccept = isAccept;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public long getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(long createUserId) {
            this.createUserId = createUserId;
        }
    }

    /**
     * One HR contact; it has no sample block, and all five fields keep their defaults until set.
     */
    public static class HrsBean {

        private String name;
        private long userId;
        private String companyName;
        /**
         * Held as an int rather than a boolean, and no values are defined here, so callers compare
         * the raw number.
         */
        private int isFriend;
        private String rankName;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        /**
         * Returns the int as it stands under the name isFriend; the matching setter is setFriend,
         * not setIsFriend.
         */
        public int isFriend() {
            return isFriend;
        }

        public void setFriend(int friend) {
            isFriend = friend;
        }

        public String getRankName() {
            return rankName;
        }

        public void setRankName(String rankName) {
            this.rankName = rankName;
        }
    }
}
