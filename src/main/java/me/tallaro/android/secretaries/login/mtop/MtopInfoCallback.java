/*
 * Callback contract for MTOP calls: success receives the response, request and raw result string,
 * and error receives the codes and may throw.
 */
package me.tallaro.android.secretaries.login.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public interface MtopInfoCallback {
    void success(MtopResponse response, IMTOPDataObject request, String result);

    void error(MtopResponse response, IMTOPDataObject request, String errorCode, String errorMsg) throws Exception;
}
