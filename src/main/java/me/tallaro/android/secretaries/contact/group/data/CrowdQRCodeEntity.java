/*
 * Holds the values for a crowd's QR code: crowd name, member count as a string, crowd icon, member
 * icon strings and the QR code URL, with plain accessors.
 */
package me.tallaro.android.secretaries.contact.group.data;

import java.util.List;

public class CrowdQRCodeEntity {

    private String crowdName;
    private String memberCount;
    private String crowdIcon;
    private List<String> memberIcon;
    private String qRcodeUrl;

    public String getCrowdName() {
        return crowdName;
    }

    public void setCrowdName(String crowdName) {
        this.crowdName = crowdName;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public String getCrowdIcon() {
        return crowdIcon;
    }

    public void setCrowdIcon(String crowdIcon) {
        this.crowdIcon = crowdIcon;
    }

    public List<String> getMemberIcon() {
        return memberIcon;
    }

    public void setMemberIcon(List<String> memberIcon) {
        this.memberIcon = memberIcon;
    }

    /**
     * The accessors keep the field's lowercase q, giving getqRcodeUrl and setqRcodeUrl rather than
     * getQRcodeUrl. Callers must use this exact spelling.
     */
    public String getqRcodeUrl() {
        return qRcodeUrl;
    }

    public void setqRcodeUrl(String qRcodeUrl) {
        this.qRcodeUrl = qRcodeUrl;
    }
}
