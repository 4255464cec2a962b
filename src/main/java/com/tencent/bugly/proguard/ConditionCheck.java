/*
 * Contract for deciding whether a named report is allowed under an integer limit.
 */
package com.tencent.bugly.proguard;

public interface ConditionCheck {
  boolean isAllowed(String reportName, int limit);
}
