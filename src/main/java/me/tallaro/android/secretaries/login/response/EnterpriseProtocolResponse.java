/*
 * MTOP response type whose data field carries an EnterpriseProtocolDTO; getData overrides
 * BaseOutDo's getter so callers receive that typed payload.
 */
package me.tallaro.android.secretaries.login.response;

import me.tallaro.android.secretaries.login.dto.EnterpriseProtocolDTO;

import mtopsdk.mtop.domain.BaseOutDo;

public class EnterpriseProtocolResponse extends BaseOutDo {
  private EnterpriseProtocolDTO data;

  @Override
  public EnterpriseProtocolDTO getData() {
    return data;
  }

  public void setData(EnterpriseProtocolDTO data) {
    this.data = data;
  }
}
