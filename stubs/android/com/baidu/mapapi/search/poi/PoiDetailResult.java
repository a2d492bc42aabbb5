/*
 * Replacement of the Baidu search SDK's PoiDetailResult for this build: only the type of the
 * detail-search callback; this build runs no detail search.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
