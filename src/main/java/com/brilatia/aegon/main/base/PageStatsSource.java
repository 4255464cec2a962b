/*
 * Contract for supplying a page's SearchParams and numeric scene id.
 */
package com.brilatia.aegon.main.base;

import params.SearchParams;

public interface PageStatsSource {
    SearchParams getPageInfo();

    long getSceneId();
}
