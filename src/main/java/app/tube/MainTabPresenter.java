/*
 * A Releasable bound to GuidanceView that shares one static Logger2 with a fixed tag.
 */
package app.tube;

import com.brilatia.aegon.main.base.Releasable;

import logging.Logger2;
import views.GuidanceView;

public final class MainTabPresenter extends Releasable<GuidanceView> {

    public static final Logger2 LOG = new Logger2("MainTabLog|MainTabActPresenterLog");
}
