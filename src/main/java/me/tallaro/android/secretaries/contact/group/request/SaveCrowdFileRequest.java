/*
 * Carries a crowd id and a list of SaveCrowdFileJsonStr entries for the remote call that saves
 * files into a crowd.
 */
package me.tallaro.android.secretaries.contact.group.request;

import java.util.List;

import me.tallaro.android.secretaries.contact.group.data.SaveCrowdFileJsonStr;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SaveCrowdFileRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.CrowdFileService.saveCrowdFile";
    public static final String VERSION = "v1";

    private long crowdId;
    /**
     * Despite its name, this field is a typed List rather than a string, and how the list is
     * encoded for sending is left to the mtop layer.
     */
    private List<SaveCrowdFileJsonStr> jsonStr;

    public long getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(long crowdId) {
        this.crowdId = crowdId;
    }

    public List<SaveCrowdFileJsonStr> getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(List<SaveCrowdFileJsonStr> jsonStr) {
        this.jsonStr = jsonStr;
    }
}
