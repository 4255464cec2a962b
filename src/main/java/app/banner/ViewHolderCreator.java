/*
 * Factory for holders; BannerPagerAdapter calls it once for each page it instantiates.
 */
package app.banner;

public interface ViewHolderCreator<Holder> {
    Holder createHolder();
}
