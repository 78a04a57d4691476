/*
 * One row of the user's own ideas list, kept as plain fields: a long id, the type name, the text,
 * a single cover picture and the creation time.
 */
package me.tallaro.android.secretaries.work.ideasbox.data;

/**
 * An idea in the list of the user's own ideas.
 */
public class ListUserAdvicesEntity {
    /**
     * id is a long, the same type as the id GetEdeasDetailsRequest sends, and it stays 0 when the
     * answer leaves it out.
     */
    private long id;
    private String typeName;
    private String content;
    private String coverPic;
    private String gmtCreate;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }
}
