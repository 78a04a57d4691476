/*
 * Describes one crowd photo album: its id, name, creator's user id, default flag, owning crowd id
 * and one CrowdPhotoEntity. Values are only stored and returned.
 */
package me.tallaro.android.secretaries.contact.group.data;

public class GetCrowdPhotoAlbumDTO {
    // 相册id
    private long  id;
    // 相册名称
    private  String albumName;
    // 相册创建人userId
    private  long createUserId;
    // 是否默认相册
    private  String isDefault;
    // 相册所在群ID
    private  long crowdId ;

    // 相册照片
    private CrowdPhotoEntity crowdPhoto;
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    /**
     * A string rather than a boolean, so callers compare its text and must allow for null.
     */
    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public long getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(long crowdId) {
        this.crowdId = crowdId;
    }

    /**
     * Holds a single CrowdPhotoEntity, not a list. Its crowdId is an int, while getCrowdId here
     * returns a long.
     */
    public CrowdPhotoEntity getCrowdPhoto() {
        return crowdPhoto;
    }

    public void setCrowdPhoto(CrowdPhotoEntity crowdPhoto) {
        this.crowdPhoto = crowdPhoto;
    }

}
