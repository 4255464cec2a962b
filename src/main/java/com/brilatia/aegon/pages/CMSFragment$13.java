package com.brilatia.aegon.pages;

import app.cms.NetworkCallback;
import io.reactivex.ObservableEmitter;

/**
 * Answer of a CMS page request of the fragment; handled as every CMS page answer
 * (NetworkCallback).
 */
public class CMSFragment$13 extends NetworkCallback {
    public final CMSFragment fragment;

    public CMSFragment$13(CMSFragment fragment, ObservableEmitter emitter) {
        super(emitter);
        this.fragment = fragment;
    }
}
