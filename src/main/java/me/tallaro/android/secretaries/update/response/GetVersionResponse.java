/*
 * Response wrapper for the version call: it overrides getData with the narrower return type
 * GetVersionDTO, so callers get the version without a cast; data stays null until setData is
 * called.
 */
package me.tallaro.android.secretaries.update.response;

import me.tallaro.android.secretaries.update.dto.GetVersionDTO;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Response wrapper whose getData is the newest version.
 */
public class GetVersionResponse extends BaseOutDo {
    private GetVersionDTO data;

    @Override
    public GetVersionDTO getData() {
        return data;
    }

    public void setData(GetVersionDTO data) {
        this.data = data;
    }
}
