/*
 * Captures an element and its parameter map so that running the task later applies them through
 * VideoReportInner.setElementParams.
 */
package com.brilatia.aegon.statistics.datong;

import com.tencent.qqlive.module.videoreport.inner.VideoReportInner;

import java.util.Map;

public final class ElementParamsTask implements Runnable {
    public final Object element;
    /**
     * The map is held by reference, so any changes made before run() are what gets applied.
     */
    public final Map params;

    public ElementParamsTask(Object element, Map params) {
        this.element = element;
        this.params = params;
    }

    @Override
    public final void run() {
        VideoReportInner.getInstance().setElementParams(this.element, this.params);
    }
}
