package app.useragent;

/**
 * 获取 app 的 UA
 */
public interface UserAgentProvider2 {
    /**
     * 获取 app 的 UA
     *
     * @return UA 字符串
     */
    String getUserAgent();
}
