package me.tallaro.im.entity;

import android.text.TextUtils;

/**
 * An attached file sent in a chat: where it was uploaded, its name, its size and its type (the
 * file's extension with the dot, e.g. ".pdf").
 */
public class Annex {

    public enum AnnexType {
        XML, PDF, WORD, EXCEL, UNKNOWN
    }

    private String url;
    private String name;
    private String size;
    private String type;
    private int degrade;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getDegrade() {
        return degrade;
    }

    public void setDegrade(int degrade) {
        this.degrade = degrade;
    }

    /**
     * The kind of file, read from type, or from the name's extension when no type was set.
     */
    public AnnexType type() {
        String extension = type;
        if (TextUtils.isEmpty(extension) && name != null && name.lastIndexOf('.') >= 0) {
            extension = name.substring(name.lastIndexOf('.'));
        }
        if (TextUtils.isEmpty(extension)) {
            return AnnexType.UNKNOWN;
        }
        extension = extension.toLowerCase();
        if (extension.endsWith("xml")) {
            return AnnexType.XML;
        } else if (extension.endsWith("pdf")) {
            return AnnexType.PDF;
        } else if (extension.endsWith("doc") || extension.endsWith("docx")) {
            return AnnexType.WORD;
        } else if (extension.endsWith("xls") || extension.endsWith("xlsx")) {
            return AnnexType.EXCEL;
        }
        return AnnexType.UNKNOWN;
    }
}
