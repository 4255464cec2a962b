package app.notify.push;

/**
 * The creative type of an ad session (the open-measurement ad session of the ad SDK, which is not
 * part of this build; plain stand-in). SessionUtils checks that impressions come from NATIVE ones.
 */
public enum AdCreativeType {
    NATIVE
}
