/*
 * Request object holding a long id and an int type code, exposed through getters and setters, next
 * to constants naming the remote API and its version.
 */
package me.tallaro.android.secretaries.message.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SetMessageReadRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.newpoint.client.NewpointOutService.readNewpoint";
    public static final String VERSION = "v1";
    private long id;
    /**
     * Type code for the item being marked; no range is checked here, so any int is accepted.
     */
    private int newType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getNewType() {
        return newType;
    }

    public void setNewType(int newType) {
        this.newType = newType;
    }
}
