// Stands in for the Baidu Map SDK's ReverseGeoCodeResult; the geocoder stand-in does no reverse lookups.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public final class ReverseGeoCodeResult extends SearchResult {
}
