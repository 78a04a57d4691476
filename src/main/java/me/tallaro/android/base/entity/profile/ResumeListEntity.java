/*
 * Holds two lists of ResumeEntity, zhimeResumeList and thirdPartyResumeList; both share one
 * element type and are null unless set from outside.
 */
package me.tallaro.android.base.entity.profile;

import java.util.List;

public class ResumeListEntity {
    private List<ResumeEntity> zhimeResumeList;
    private List<me.tallaro.android.base.entity.profile.ResumeEntity> thirdPartyResumeList;

    public List<ResumeEntity> getZhimeResumeList() {
        return zhimeResumeList;
    }

    public List<me.tallaro.android.base.entity.profile.ResumeEntity> getThirdPartyResumeList() {
        return thirdPartyResumeList;
    }
}
