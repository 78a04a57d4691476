/*
 * Carries the crowd id, the album id and paging settings for the remote call that lists the photos
 * of one crowd album.
 */
package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetCrowdPhotoListRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.CrowdPhotoService.getCrowdPhotoList";
    public static final String VERSION = "v1";

    private long crowdId;
    private long albumId;
    /**
     * Neither page field is range-checked here, and both stay 0 when unset. Which page number
     * comes first is left to the remote side.
     */
    private int pageNum;
    private int pageSize;

    public long getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(long crowdId) {
        this.crowdId = crowdId;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
