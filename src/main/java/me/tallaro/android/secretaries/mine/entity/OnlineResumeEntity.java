/*
 * Holds a whole online résumé: one ResumeBean for the person, one ExpectWorkBean for the wished
 * work, and lists of work, education, project and skill entries. Each nested bean implements
 * Serializable and holds only primitives, strings and enums, so any one bean can be put in a
 * Bundle or Intent as a Serializable extra; the outer class does not implement Serializable. Two
 * getters turn stored ints into enums on read, ResumeBean's gender and SkillEstimateListBean's
 * level, and each falls back to a default for numbers it does not know.
 */
package me.tallaro.android.secretaries.mine.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The online résumé: the person, the wished work, work, education and project experience, skills.
 */
public class OnlineResumeEntity {
    /**
     * Both single beans may be null when not set; nothing here creates empty defaults.
     */
    private ResumeBean resume;
    private ExpectWorkBean expectWork;
    /**
     * The four lists are held as given: each may be null or empty, and keeps the order the setter
     * received.
     */
    private List<WorkExperienceListBean> workExperienceList;
    private List<EducationExperienceListBean> educationExperienceList;
    private List<ProjectExperienceListBean> projectExperienceList;
    private List<SkillEstimateListBean> skillEstimateList;

    public ResumeBean getResume() {
        return resume;
    }

    public void setResume(ResumeBean resume) {
        this.resume = resume;
    }

    public ExpectWorkBean getExpectWork() {
        return expectWork;
    }

    public void setExpectWork(ExpectWorkBean expectWork) {
        this.expectWork = expectWork;
    }

    public List<WorkExperienceListBean> getWorkExperienceList() {
        return workExperienceList;
    }

    public void setWorkExperienceList(List<WorkExperienceListBean> workExperienceList) {
        this.workExperienceList = workExperienceList;
    }

    public List<EducationExperienceListBean> getEducationExperienceList() {
        return educationExperienceList;
    }

    public void setEducationExperienceList(List<EducationExperienceListBean> educationExperienceList) {
        this.educationExperienceList = educationExperienceList;
    }

    public List<ProjectExperienceListBean> getProjectExperienceList() {
        return projectExperienceList;
    }

    public void setProjectExperienceList(List<ProjectExperienceListBean> projectExperienceList) {
        this.projectExperienceList = projectExperienceList;
    }

    public List<SkillEstimateListBean> getSkillEstimateList() {
        return skillEstimateList;
    }

    public void setSkillEstimateList(List<SkillEstimateListBean> skillEstimateList) {
        this.skillEstimateList = skillEstimateList;
    }

    /**
     * The person's own fields; cityCode and provinceCode hold codes, not names, and no place name
     * is kept here.
     */
    public static class ResumeBean implements Serializable {
        /** An int: the screens it is handed to read "resume_id" with getIntExtra. */
        private int id;
        private String name;
        private String avatarUrl;
        private String educationName;
        private String workYearName;
        private String cityCode;
        private String provinceCode;
        /**
         * tel and email are plain strings with no format check here.
         */
        private String tel;
        private String email;
        private String selfDescription;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getEducationName() {
            return educationName;
        }

        public void setEducationName(String educationName) {
            this.educationName = educationName;
        }

        public String getWorkYearName() {
            return workYearName;
        }

        public void setWorkYearName(String workYearName) {
            this.workYearName = workYearName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getSelfDescription() {
            return selfDescription;
        }

        public void setSelfDescription(String selfDescription) {
            this.selfDescription = selfDescription;
        }

        /**
         * Stored as the raw number. getGender returns the enum while setGender takes an int, so
         * code copying a bean through its accessors must map the enum back to 1 or 2 itself.
         */
        private int gender;

        /** 1 is a man, 2 a woman, anything else unknown. */
        public Gender getGender() {
            // For example, 1 reads as MAN and 2 as WOMAN, while 0 (the value when gender was never
            // set) and 3 both read as UNKNOWN.
            return gender == 1 ? Gender.MAN : gender == 2 ? Gender.WOMAN : Gender.UNKNOWN;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        /**
         * The mapping above goes by value, not ordinal, so reordering these constants does not
         * change what getGender returns.
         */
        public enum Gender {
            UNKNOWN, MAN, WOMAN
        }
    }

    /**
     * The wished work: job title, job state and salary as strings, and the place as city and
     * province codes, as in ResumeBean.
     */
    public static class ExpectWorkBean implements Serializable {
        /**
         * id is a long here, while ResumeBean.id is an int.
         */
        private long id;
        private String jobTitle;
        private String jobStateName;
        private String cityCode;
        private String provinceCode;
        private String expectSalaryName;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getJobTitle() {
            return jobTitle;
        }

        public void setJobTitle(String jobTitle) {
            this.jobTitle = jobTitle;
        }

        public String getJobStateName() {
            return jobStateName;
        }

        public void setJobStateName(String jobStateName) {
            this.jobStateName = jobStateName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getExpectSalaryName() {
            return expectSalaryName;
        }

        public void setExpectSalaryName(String expectSalaryName) {
            this.expectSalaryName = expectSalaryName;
        }
    }

    /**
     * One past job; entryTime and leaveTime are strings, so their format is set wherever they are
     * filled, and nothing here parses or compares them.
     */
    public static class WorkExperienceListBean implements Serializable {
        private long id;
        private String companyName;
        private String position;
        private String entryTime;
        private String leaveTime;
        private String workContent;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getEntryTime() {
            return entryTime;
        }

        public void setEntryTime(String entryTime) {
            this.entryTime = entryTime;
        }

        public String getLeaveTime() {
            return leaveTime;
        }

        public void setLeaveTime(String leaveTime) {
            this.leaveTime = leaveTime;
        }

        public String getWorkContent() {
            return workContent;
        }

        public void setWorkContent(String workContent) {
            this.workContent = workContent;
        }
    }

    /**
     * One school entry; resumeId is a long while ResumeBean.id is an int, so comparing the two
     * widens the int.
     */
    public static class EducationExperienceListBean implements Serializable {
        private long id;
        private long resumeId;
        /**
         * graduationYear is a string, not a number, so no range is checked.
         */
        private String graduationYear;
        private String schoolName;
        private String specialty;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getResumeId() {
            return resumeId;
        }

        public void setResumeId(long resumeId) {
            this.resumeId = resumeId;
        }

        public String getGraduationYear() {
            return graduationYear;
        }

        public void setGraduationYear(String graduationYear) {
            this.graduationYear = graduationYear;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getSpecialty() {
            return specialty;
        }

        public void setSpecialty(String specialty) {
            this.specialty = specialty;
        }
    }

    /**
     * One project; startTime and endTime are strings like the work dates, and nothing here orders
     * or compares them.
     */
    public static class ProjectExperienceListBean implements Serializable {
        private long id;
        private String projectName;
        private String startTime;
        private String endTime;
        private String duty;
        private String projectDescription;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getDuty() {
            return duty;
        }

        public void setDuty(String duty) {
            this.duty = duty;
        }

        public String getProjectDescription() {
            return projectDescription;
        }

        public void setProjectDescription(String projectDescription) {
            this.projectDescription = projectDescription;
        }
    }

    /**
     * One skill: a name plus a level stored as a number and read back as SkillExp.
     */
    public static class SkillEstimateListBean implements Serializable {
        private String skillName;

        public String getSkillName() {
            return skillName;
        }

        public void setSkillName(String skillName) {
            this.skillName = skillName;
        }

        /** The level, 1 (understands) to 5 (expert), as saved by the skills screen. */
        private int skillExp;

        /**
         * Scans the constants in declaration order and returns the first whose status equals the
         * stored number: 3 gives MASTER, and 5 gives EXPERTS.
         */
        public SkillExp getSkillExp() {
            for (SkillExp exp : SkillExp.values()) {
                if (exp.getStatus() == skillExp) {
                    return exp;
                }
            }
            // Any number outside 1 to 5, including 0 when the level was never set, reads as
            // UNDERSTAND, the lowest level.
            return SkillExp.UNDERSTAND;
        }

        /**
         * Takes the raw number while the getter returns the enum, so pass getStatus() when copying
         * a level across.
         */
        public void setSkillExp(int skillExp) {
            this.skillExp = skillExp;
        }

        public enum SkillExp {
            /**
             * Each status must stay unique: if two were equal, the loop above would always return
             * the earlier constant.
             */
            UNDERSTAND(1), FAMILIAR(2), MASTER(3), PROFICIENT(4), EXPERTS(5);

            /**
             * The constants' ordinals run 0 to 4, so only getStatus gives the stored 1 to 5 value.
             */
            private final int status;

            SkillExp(int status) {
                this.status = status;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
