/*
 * Holds one idea's author, creation time, type, text, picture list and attachment list as plain
 * fields, with no checks. Each nested PicsEntity and AccessoriesEntity holds the address of one
 * picture or file.
 */
package me.tallaro.android.secretaries.work.ideasbox.data;

/**
 * One idea with its author, pictures and attachments.
 */
public class GetEdeasDetailsEntity {
    /**
     * The three createUser fields describe the author as text only; no id of the author is kept.
     */
    private String createUserHeadImg;
    private String createUserName;
    private String createUserDepartment;
    /**
     * gmtCreate is a String here, whereas NoticeDetailDTO keeps its gmtCreate as a long, so the
     * two cannot be formatted the same way.
     */
    private String gmtCreate;
    private String typeName;
    private String content;
    /**
     * Both lists are null until set, and each setter stores the list it is given by reference, so
     * later changes to that list show through the getter.
     */
    private java.util.List<PicsEntity> pics;
    private java.util.List<AccessoriesEntity> accessories;

    public String getCreateUserHeadImg() {
        return createUserHeadImg;
    }

    public void setCreateUserHeadImg(String createUserHeadImg) {
        this.createUserHeadImg = createUserHeadImg;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getCreateUserDepartment() {
        return createUserDepartment;
    }

    public void setCreateUserDepartment(String createUserDepartment) {
        this.createUserDepartment = createUserDepartment;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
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

    public java.util.List<PicsEntity> getPics() {
        return pics;
    }

    public void setPics(java.util.List<PicsEntity> pics) {
        this.pics = pics;
    }

    public java.util.List<AccessoriesEntity> getAccessories() {
        return accessories;
    }

    public void setAccessories(java.util.List<AccessoriesEntity> accessories) {
        this.accessories = accessories;
    }
}
