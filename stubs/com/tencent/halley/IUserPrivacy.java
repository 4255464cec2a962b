package com.tencent.halley;

/**
 * Stand-in for the Halley downloader SDK's user-privacy hook (the SDK is served by no registry
 * here): the host app hands one in through QDDownloaderConfig.Builder.setUserPrivacy and the SDK
 * keeps it.
 */
public interface IUserPrivacy {
}
