package support;

/**
 * Marks the video-report helpers that the player support code hands around (VideoReportPlayerUtils
 * is one); it asks nothing of them.
 */
public interface SupportInterface {
}
