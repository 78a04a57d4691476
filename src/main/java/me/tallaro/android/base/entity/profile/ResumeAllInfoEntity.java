/*
 * Read-only full view of a resume in one object: personal data (avatar, name, gender, tel, email,
 * idNumber, city), education and work-year names, expectation fields (statusName, workCity,
 * expectSalaryName) and a self description. Work and education history come as lists of the nested
 * WorkExperience and EduExperience classes. Most values are display text rather than ids, unlike
 * the split resume records that pair names with codes.
 */
package me.tallaro.android.base.entity.profile;

import java.util.List;

public class ResumeAllInfoEntity {
    private String avatarUrl;
    private String name;
    /**
     * gender is an int code; the class defines no mapping for its values.
     */
    private int gender;
    private String tel;
    private String email;
    private String idNumber;
    private String city;
    private String educationName;
    private String workYearName;
    /**
     * Both history lists are null, not empty, when never set, so iterate them only after a null
     * check.
     */
    private List<WorkExperience> workExperience;
    private List<EduExperience> educationExperience;
    private String statusName;
    private String workCity;
    private String expectSalaryName;
    private String selfDescription;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getName() {
        return name;
    }

    public int getGender() {
        return gender;
    }

    public String getTel() {
        return tel;
    }

    public String getEmail() {
        return email;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getCity() {
        return city;
    }

    public String getEducationName() {
        return educationName;
    }

    public String getWorkYearName() {
        return workYearName;
    }

    public List<WorkExperience> getWorkExperience() {
        return workExperience;
    }

    public List<EduExperience> getEducationExperience() {
        return educationExperience;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getWorkCity() {
        return workCity;
    }

    public String getExpectSalaryName() {
        return expectSalaryName;
    }

    public String getSelfDescription() {
        return selfDescription;
    }

    /**
     * Education entry: school, education name, specialty, and entry and leave times kept as
     * strings, so ordering entries by time needs parsing first.
     */
    public static class EduExperience {
        private String schoolName;
        private String educationName;
        private String specialty;
        private String entryTime;
        private String leaveTime;

        public String getSchoolName() {
            return schoolName;
        }

        public String getEducationName() {
            return educationName;
        }

        public String getSpecialty() {
            return specialty;
        }

        public String getEntryTime() {
            return entryTime;
        }

        public String getLeaveTime() {
            return leaveTime;
        }
    }

    /**
     * Work entry with the same fields as ResumeJobExperienceEntity but without ids or setters.
     */
    public static class WorkExperience {
        private String companyName;
        private String entryTime;
        private String leaveTime;
        private String position;
        private String workContent;

        public String getCompanyName() {
            return companyName;
        }

        public String getEntryTime() {
            return entryTime;
        }

        public String getLeaveTime() {
            return leaveTime;
        }

        public String getPosition() {
            return position;
        }

        public String getWorkContent() {
            return workContent;
        }
    }
}
