/*
 * Lazily created singleton: the instance is built on first access to InstanceHolder, which also
 * fetches VideoReportInner's configuration during that initialization.
 */
package report2;

import com.tencent.qqlive.module.videoreport.inner.VideoReportInner;

public final class VideoReportConfig {

  public static final class InstanceHolder {
    // 静态初始化器，由JVM来保证线程安全
    public static final VideoReportConfig instance;

    static {
      VideoReportConfig videoReportConfig = new VideoReportConfig();
      VideoReportInner.getInstance().getConfiguration();
      instance = videoReportConfig;
    }
  }
}
