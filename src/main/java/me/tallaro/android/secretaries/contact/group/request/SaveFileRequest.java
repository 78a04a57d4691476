/*
 * Carries a discussion id and a list of SaveCrowdFileJsonStr entries for the remote call that
 * saves files into a discussion. It reuses the crowd file entry type instead of defining its own.
 */
package me.tallaro.android.secretaries.contact.group.request;

import java.util.List;

import me.tallaro.android.secretaries.contact.group.data.SaveCrowdFileJsonStr;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SaveFileRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.DiscussionFileService.saveFile";
    public static final String VERSION = "v1";

    private long discussionId;
    /**
     * Despite its name, this field is a typed List rather than a string, and the setter stores the
     * reference it is passed without making a copy.
     */
    private List<SaveCrowdFileJsonStr> jsonStr;

    public long getDiscussionId() {
        return discussionId;
    }

    public void setDiscussionId(long discussionId) {
        this.discussionId = discussionId;
    }

    public List<SaveCrowdFileJsonStr> getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(List<SaveCrowdFileJsonStr> jsonStr) {
        this.jsonStr = jsonStr;
    }
}
