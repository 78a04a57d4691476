/*
 * Wraps a list of ContactEntity from the biz.contact package, not the ContactEntity of this
 * package, under a data field.
 */
package me.tallaro.android.base.entity.contact;

import java.util.List;

import me.tallaro.android.base.biz.contact.ContactEntity;

public class BackupLocalDTO {
    private List<ContactEntity> data;

    public List<ContactEntity> getData() {
        return data;
    }
}
