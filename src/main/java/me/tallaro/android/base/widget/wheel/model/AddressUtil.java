/*
 * Parses the address asset once into provinces, then cities per province, then districts per city,
 * plus a zip code per district. These are kept in insertion-ordered maps keyed by the very
 * AreaModel objects built here. It also holds the province, city, district and zip currently
 * picked. initProvinceData must run before any getter returns data; until then the provinces are
 * an empty array and the current fields are null. The setters change one level only, so callers
 * keep the levels consistent.
 */
package me.tallaro.android.base.widget.wheel.model;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The provinces, their cities and the cities' districts for the address wheels, read from the
 * asset address_base.json, and the place currently picked at each level.
 */
public class AddressUtil {

    private static final String ASSET = "address_base.json";

    private AreaModel[] provinceData = new AreaModel[0];
    /**
     * Keys are compared by identity, since AreaModel does not override equals or hashCode. Lookups
     * must use the instances from getProvinceData or from these arrays.
     */
    private final Map<AreaModel, AreaModel[]> citiesDataMap = new LinkedHashMap<>();
    private final Map<AreaModel, AreaModel[]> districtDataMap = new LinkedHashMap<>();
    private final Map<AreaModel, String> zipCodeDataMap = new LinkedHashMap<>();
    private AreaModel currentProvince;
    private AreaModel currentCity;
    private AreaModel currentDistrict;
    private String currentZipCode;

    /** Reads the data; the first province, its first city and that city's first district are current. */
    public void initProvinceData(Context context) {
        try {
            JSONArray provinces = new JSONArray(readAsset(context));
            provinceData = new AreaModel[provinces.length()];
            for (int p = 0; p < provinces.length(); p++) {
                JSONObject province = provinces.getJSONObject(p);
                provinceData[p] = area(province);
                // A missing "cities" or "districts" array gives an empty array for that level, not
                // null.
                JSONArray cities = province.optJSONArray("cities");
                AreaModel[] cityModels = new AreaModel[cities == null ? 0 : cities.length()];
                for (int c = 0; c < cityModels.length; c++) {
                    JSONObject city = cities.getJSONObject(c);
                    cityModels[c] = area(city);
                    JSONArray districts = city.optJSONArray("districts");
                    AreaModel[] districtModels = new AreaModel[districts == null ? 0 : districts.length()];
                    for (int d = 0; d < districtModels.length; d++) {
                        JSONObject district = districts.getJSONObject(d);
                        districtModels[d] = area(district);
                        // A district without "zip" maps to an empty string.
                        zipCodeDataMap.put(districtModels[d], district.optString("zip", ""));
                    }
                    districtDataMap.put(cityModels[c], districtModels);
                }
                citiesDataMap.put(provinceData[p], cityModels);
            }
        } catch (IOException | JSONException e) {
            // A read or parse failure leaves no provinces, so the current place stays unset.
            provinceData = new AreaModel[0];
        }
        // Defaults to the first entry at each level. If any level is empty, that level and every
        // level below it stay null.
        if (provinceData.length > 0) {
            currentProvince = provinceData[0];
            AreaModel[] cities = citiesDataMap.get(currentProvince);
            if (cities != null && cities.length > 0) {
                currentCity = cities[0];
                AreaModel[] districts = districtDataMap.get(currentCity);
                if (districts != null && districts.length > 0) {
                    currentDistrict = districts[0];
                    currentZipCode = zipCodeDataMap.get(currentDistrict);
                }
            }
        }
    }

    private static AreaModel area(JSONObject json) {
        // Absent fields become 0 for the id and an empty string for the code and name.
        return new AreaModel(json.optLong("id"), json.optString("code"), json.optString("name"));
    }

    private static String readAsset(Context context) throws IOException {
        InputStream in = context.getAssets().open(ASSET);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Reads until read returns -1, then decodes all the bytes as UTF-8 at once, so no
            // multi-byte character is split between buffers.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    public AreaModel[] getProvinceData() {
        return provinceData;
    }

    public Map<AreaModel, AreaModel[]> getCitiesDataMap() {
        return citiesDataMap;
    }

    public Map<AreaModel, AreaModel[]> getDistrictDataMap() {
        return districtDataMap;
    }

    public Map<AreaModel, String> getZipCodeDataMap() {
        return zipCodeDataMap;
    }

    public AreaModel getCurrentProvince() {
        return currentProvince;
    }

    /**
     * Does not move the city, district or zip along; callers must set those too.
     */
    public void setCurrentProvince(AreaModel currentProvince) {
        this.currentProvince = currentProvince;
    }

    public AreaModel getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(AreaModel currentCity) {
        this.currentCity = currentCity;
    }

    public AreaModel getCurrentDistrict() {
        return currentDistrict;
    }

    public void setCurrentDistrict(AreaModel currentDistrict) {
        this.currentDistrict = currentDistrict;
    }

    public String getCurrentZipCode() {
        return currentZipCode;
    }

    public void setCurrentZipCode(String currentZipCode) {
        this.currentZipCode = currentZipCode;
    }
}
