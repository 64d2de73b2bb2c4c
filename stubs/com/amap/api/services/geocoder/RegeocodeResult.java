// Stand-in for AMap search's RegeocodeResult: the address found for a point.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
