/*
 * Replacement of the Baidu search SDK's PoiIndoorResult for this build: only the type of the
 * indoor-search callback; this build runs no indoor search.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
