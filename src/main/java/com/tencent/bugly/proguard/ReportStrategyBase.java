/*
 * Base report filter that keeps the ReportConfig it was built with and reports itself as always
 * enabled.
 */
package com.tencent.bugly.proguard;

/**
 * 对上报数据过滤的抽象类
 *
 */
public abstract class ReportStrategyBase implements ReportFilter {

    public final ReportConfig strategy;

    public ReportStrategyBase(ReportConfig strategy) {
        this.strategy = strategy;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
