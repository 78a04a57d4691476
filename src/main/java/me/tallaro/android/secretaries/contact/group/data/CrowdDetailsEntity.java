package me.tallaro.android.secretaries.contact.group.data;

/**
 * One avatar of a group's member strip: the member's icon URL, or a local image (add/remove tiles).
 */
public class CrowdDetailsEntity {

    private String icon;
    private int resourcesId;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getResourcesId() {
        return resourcesId;
    }

    public void setResourcesId(int resourcesId) {
        this.resourcesId = resourcesId;
    }
}
