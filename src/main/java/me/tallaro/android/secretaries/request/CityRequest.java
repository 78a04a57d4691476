/*
 * An MTOP request object with no parameters that names the area-file service API and its version.
 */
package me.tallaro.android.secretaries.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CityRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.inside.uc.center.area.ChinaAreaService.getAreaFileUrl";
    public static final String VERSION = "v1";
}
