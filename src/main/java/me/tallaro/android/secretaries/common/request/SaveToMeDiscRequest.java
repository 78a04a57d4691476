package me.tallaro.android.secretaries.common.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Saves a file, given by its URL, to the user's own disc in the company.
 */
public class SaveToMeDiscRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.company.disc.service.DiscService.saveToMeDisc";
    public static final String VERSION = "v1";

    private long companyId;
    private String fileUrl;

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
