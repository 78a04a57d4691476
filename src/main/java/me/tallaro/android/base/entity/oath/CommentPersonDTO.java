package me.tallaro.android.base.entity.oath;

import java.util.List;

public class CommentPersonDTO {
    private String partyA;
    private String partyB;

    public String getPartyA() {
        return partyA;
    }

    public String getPartyB() {
        return partyB;
    }
}
