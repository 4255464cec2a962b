package com.brilatia.aegon.pages;

import app.tube.TubePresenter;

/**
 * Type 0 needs a CMSFragment target and any other value needs a TubePresenter. Every event must be
 * an xz.b_2.
 */
public final class DispatchConsumer implements yz.b_2 {

    public final Object target;
    public final int type;

    public DispatchConsumer(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void accept(Object event) {
        switch (type) {
            case 0:
                ((CMSFragment) target).onApiEvent((xz.b_2) event);
                break;
            default:
                ((TubePresenter) target).handleEvent((xz.b_2) event);
        }
    }
}
