/*
 * Empty IMTOPDataObject base with no fields, which LogoutRequest extends.
 */
package me.tallaro.android.secretaries.login.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class WhiteRequest implements IMTOPDataObject {
}
