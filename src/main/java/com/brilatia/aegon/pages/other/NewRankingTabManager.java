/*
 * Declares only a static initializer, which creates a logger tagged "NewRankingTabManager" when
 * the class is first loaded.
 */
package com.brilatia.aegon.pages.other;

import logging.Logger2;

public final class NewRankingTabManager {
    static {
        new Logger2("NewRankingTabManager");
    }
}
