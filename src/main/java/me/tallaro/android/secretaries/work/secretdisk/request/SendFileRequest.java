/*
 * Parameter object for the sendFile call. Unlike the other requests here, it targets the
 * AddressBookService. It carries the file description as one String and the chosen recipient as
 * another.
 */
package me.tallaro.android.secretaries.work.secretdisk.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

//发送文件的请求数据
public class SendFileRequest implements IMTOPDataObject {

    public final static String API_NAME = "me.tallaro.zhime.addressbook.service.AddressBookService.sendFile" ;

    public final static String VERSION = "v1";

    private String fileJson;

    private String selectUserId;


    public String getFileJson() {
        return fileJson;
    }

    /**
     * The whole file description travels as a single text value.
     */
    public void setFileJson(String fileJson) {
        this.fileJson = fileJson;
    }

    public String getSelectUserId() {
        return selectUserId;
    }

    /**
     * The recipient is given as a String id, not a numeric one.
     */
    public void setSelectUserId(String selectUserId) {
        this.selectUserId = selectUserId;
    }

}
