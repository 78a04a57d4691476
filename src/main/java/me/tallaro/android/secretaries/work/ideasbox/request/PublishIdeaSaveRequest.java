/*
 * Holds what is sent to publish an idea: the company, the chosen type as both an id and a name,
 * the text and a list of attachments.
 */
package me.tallaro.android.secretaries.work.ideasbox.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The remote call for publishing an idea with its type, text and attachments.
 * API_NAME and VERSION select it; the fields are sent with it.
 */
public class PublishIdeaSaveRequest implements IMTOPDataObject {
    /**
     * The same AdviceService serves countAdvices, getAdviceDetails and listUserAdvices in the
     * other request classes.
     */
    public static final String API_NAME = "me.tallaro.zhime.company.advice.service.AdviceService.saveAdvice";
    public static final String VERSION = "v1";

    private long companyId;
    /**
     * typeId and typeName are set separately, and nothing here checks that they name the same
     * type; TypeListEntity offers both as id and title.
     */
    private long typeId;
    private String typeName;
    private String content;
    /**
     * Attachments are typed as AccessoriesDTO, a different class from the AccessoriesEntity that
     * the details answer uses.
     */
    private java.util.List<me.tallaro.android.secretaries.work.ideasbox.data.AccessoriesDTO> accessories;

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public long getTypeId() {
        return typeId;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public java.util.List<me.tallaro.android.secretaries.work.ideasbox.data.AccessoriesDTO> getAccessories() {
        return accessories;
    }

    public void setAccessories(java.util.List<me.tallaro.android.secretaries.work.ideasbox.data.AccessoriesDTO> accessories) {
        this.accessories = accessories;
    }
}
