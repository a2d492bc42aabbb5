/*
 * Replacement of the Baidu search SDK's GeoCodeResult for this build: only the type of the
 * forward-geocoding callback; this build runs no forward geocoding.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
