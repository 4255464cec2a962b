package com.brilatia.aegon.pages;

import io.reactivex.ObservableEmitter;

/**
 * Answer of a headline page request (sent with the headline scores); it is handled as any CMS
 * page answer. refresh and forceRequest are the flags the request was sent with.
 */
public class CMSFragment$12 extends CMSFragment$13 {
    public final boolean refresh;
    public final boolean forceRequest;

    public CMSFragment$12(CMSFragment fragment, ObservableEmitter emitter, boolean refresh, boolean forceRequest) {
        super(fragment, emitter);
        this.refresh = refresh;
        this.forceRequest = forceRequest;
    }
}
