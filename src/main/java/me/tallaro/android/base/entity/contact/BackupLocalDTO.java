package me.tallaro.android.base.entity.contact;

import java.util.List;

public class BackupLocalDTO {
    private List<ContactEntity> data;

    public List<ContactEntity> getData() {
        return data;
    }
}
