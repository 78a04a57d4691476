package me.tallaro.android.base.entity.profile;

import java.util.List;

public class ResumeListEntity {
    private List<Object> zhimeResumeList;
    private List<Object> thirdPartyResumeList;

    public List<Object> getZhimeResumeList() {
        return zhimeResumeList;
    }

    public List<Object> getThirdPartyResumeList() {
        return thirdPartyResumeList;
    }
}
