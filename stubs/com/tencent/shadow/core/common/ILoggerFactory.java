/* Stand-in for Tencent Shadow (com.tencent.shadow), which no registry serves: a plugin engine is not
 * rebuilt here; makes named loggers. */
package com.tencent.shadow.core.common;

public interface ILoggerFactory {
    Logger getLogger(String name);
}
