/*
 * Constants shared between the resume pages and native code: one redirect page name, and enums
 * that tie education level, gender and update outcome to integer codes.
 */
package me.tallaro.android.secretaries.base.h5;

public class H5ResumeBean {

    public static interface Redirect{
        String JOB_SEARCH_ACTIVITY = "resumeSearchPost";
    }

    public static enum Education{
        UN_DINEFINE(1),JUNIOR(2),HIGH(3),CENTRE(4),PSECONDARY(5),UNDERGRADUATE(6),UNDERGRADUATE_ABOVE(7);

        /**
         * Only Education exposes its code through a getter; the Gender and UpdateResult fields are
         * reachable only inside this package.
         */
        int education;

        public int getEducation() {
            return education;
        }

        Education(int education){
            this.education=education;
        }

    }

    public static enum Gender{
        MALE(0),FEMALE(1),UNKNOWN(2);
        int gender;
        Gender(int gender){
            this.gender=gender;
        }
    }

    public static enum UpdateResult{
        SUCCESS(1),FAIL(0);
        int result;
        UpdateResult(int result){this.result=result;}
    }
}
