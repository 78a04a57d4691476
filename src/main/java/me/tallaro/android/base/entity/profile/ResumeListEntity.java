package me.tallaro.android.base.entity.profile;

import java.util.List;

public class ResumeListEntity {
    private List<Object> zhimeResumeList;
    private List<me.tallaro.android.base.entity.profile.ResumeEntity> thirdPartyResumeList;

    public List<Object> getZhimeResumeList() {
        return zhimeResumeList;
    }

    public List<me.tallaro.android.base.entity.profile.ResumeEntity> getThirdPartyResumeList() {
        return thirdPartyResumeList;
    }
}
