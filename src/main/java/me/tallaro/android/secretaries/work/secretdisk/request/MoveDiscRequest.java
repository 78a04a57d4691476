/*
 * Sends a move of one entry to the remote service named by API_NAME at VERSION. sourceId names the
 * entry to move and targetId the destination folder. Because 0 stands for the top level, leaving
 * targetId unset sends the entry there.
 */
package me.tallaro.android.secretaries.work.secretdisk.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request body for moving the entry sourceId into the folder targetId (0: top level).
 */
public class MoveDiscRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.disc.service.DiscService.moveDisc";
    public static final String VERSION = "v1";

    private long companyId;
    private long sourceId;
    private long targetId;

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }
}
