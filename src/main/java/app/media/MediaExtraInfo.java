/*
 * Plain holder for a media item's width, height, duration and orientation; toString prints them
 * and always shows the thumbnail as the literal 'null'.
 */
package app.media;

public final class MediaExtraInfo {

    public int width;

    public int height;

    public long duration;

    public String orientation;

    @Override
    public final String toString() {
        return "MediaExtraInfo{" +
               "videoThumbnail='null'" +
               ", width=" + width +
               ", height=" + height +
               ", duration=" + duration +
               ", orientation='" + orientation + '\'' +
               '}';
    }
}
