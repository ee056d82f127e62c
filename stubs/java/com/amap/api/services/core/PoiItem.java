// Stand-in for the AMap search SDK: one point of interest (the stand-in search finds none).
package com.amap.api.services.core;

public class PoiItem {
}
