// Stand-in for AMap's search SDK (com.amap.api:search): the answer to an address's position, which
// the project never asks for (GeocodeSearch.OnGeocodeSearchListener names it).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
