/*
 * Holds fixed integer resource ids as static fields.
 */
package session;

public final class ResourceIds {

    public static final int app_name = 2132017507;

    public static final int auto_play_switch_change = 2132017556;

    /**
     * This and the next id are assigned in the static block, so unlike the others they are not
     * compile-time constants and are read at runtime rather than inlined.
     */
    public static final int lifecycle_not_matched;

    public static final int recyclerview_old_version_tips;

    public static final int video_report_switch_change = 2132019734;

    static {
        lifecycle_not_matched = 2132018378;
        recyclerview_old_version_tips = 2132019111;
    }
}
