package com.brilatia.clean.appcleaner.core

/**
 * A stateless singleton that holds only data and no scanning or deleting logic. The list is built
 * once, on first access to the object, and is read-only through the List interface. The order of
 * rules and definitions here is the order any caller iterating it will see.
 */
object AppCleanRules {

    @JvmField
    val rules = listOf(
        CleanRule(
            "com.whatsapp", listOf(
                RubbishDefinition(
                    "Backup Conversation History", false, listOf(
                        "Android/media/com.whatsapp/WhatsApp/Databases"
                    )
                ),
                RubbishDefinition(
                    "Image", false,
                    listOf(
                        "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images/**/*.{jpg,jpeg,png,gif,webp}",
                        "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images/*.{jpg,jpeg,png,gif,webp}",
                    )
                ),
                RubbishDefinition(
                    "Video", false,
                    listOf(
                        "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Video/**/*.{mp4,3gp,avi,mkv,flv,wmv,m4v,mov,rmvb}",
                        "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Video/*.{mp4,3gp,avi,mkv,flv,wmv,m4v,mov,rmvb}"
                    )
                ),
                RubbishDefinition(
                    "Audio", false,
                    listOf(
                        "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Audio/**/*.{wav,flac,ape,alac,wv,mp3,aac,ogg}",
                        "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Audio/*.{wav,flac,ape,alac,wv,mp3,aac,ogg}"
                    )
                ),
                RubbishDefinition(
                    "Downloaded Files", false,
                    listOf(
                        "Android/media/com.whatsapp/WhatsApp/Media/**/*."
                    )
                )
            )
        ),
        CleanRule(
            "com.zhiliaoapp.musically", listOf(
                RubbishDefinition("Cache", false,
                    children = listOf(
                        RubbishDefinition(
                            "Image Cache", true,
                            listOf(
                                "Android/data/com.zhiliaoapp.musically/cache/picture",
                                "Android/data/com.zhiliaoapp.musically/cache/hashedimages",
                                "Android/data/com.zhiliaoapp.musically/cache/tmpimages",
                                "Android/data/com.zhiliaoapp.musically/files/share/pic",
                            )
                        ),
                        RubbishDefinition(
                            "Video Cache", true,
                            listOf(
                                "Android/data/com.zhiliaoapp.musically/cache/video/cache",
                                "Android/data/com.zhiliaoapp.musically/files/share/out",
                            )
                        ),
                        RubbishDefinition(
                            "Log", true,
                            listOf(
                                "Android/data/com.zhiliaoapp.musically/files/logs",
                            )
                        )
                    )),
                RubbishDefinition("Image", false,
                    listOf(
                        "Pictures/tiktok/*.{jpg,jpeg,png,gif,webp}",
                        "DCIM/tiktok/*.{jpg,jpeg,png,gif,webp}"
                    )),
                RubbishDefinition("Video", false,
                    listOf(
                        "Pictures/tiktok/*.{mp4,3gp,avi,mkv,flv,wmv,m4v,mov,rmvb}",
                        "DCIM/tiktok/*.{mp4,3gp,avi,mkv,flv,wmv,m4v,mov,rmvb}"
                    ))
            )
        ),
        CleanRule(
            "com.tencent.mm", listOf(
                RubbishDefinition(
                    "Cache", false,
                    children = listOf(
                        RubbishDefinition(
                            "Image Cache", true,
                            listOf(
                                "Android/data/com.tencent.mm/micromsg/vusericon",
                                "Android/data/com.tencent.mm/micromsg/sns_ad_landingpages",
                                "Android/data/com.tencent.mm/micromsg/wxacache",
                            )
                        ),
                        RubbishDefinition(
                            "Video Cache", true,
                            listOf(
                                "Android/data/com.tencent.mm/micromsg/videocache/appbrand0",
                                "Android/data/com.tencent.mm/files/videocache/tools",
                            )
                        ),
                        RubbishDefinition(
                            "Mini Game Ad Cache", true,
                            listOf(
                                "Android/data/com.tencent.mm/MicroMsg/wagamefiles/gamead",
                            )
                        ),
                        RubbishDefinition(
                            "Log", true,
                            listOf(
                                "Android/data/com.tencent.mm/files/tencent/tbs_live_log",
                                "Android/data/com.tencent.mm/files/tbslog",
                                "Android/data/com.tencent.mm/files/onelog",
                                "Android/data/com.tencent.mm/files/crash",
                                "Android/data/com.tencent.mm/MicroMsg/wxanewfiles/*/miniprogramLog",
                                "Android/data/com.tencent.mm/files/commonlog",
                                "Android/data/com.tencent.mm/MicroMsg/xlog",
                                "Android/data/com.tencent.mm/MicroMsg/crash",
                            )
                        ),
                        RubbishDefinition(
                            "Other Cache", true,
                            listOf(
                                "Android/data/com.tencent.mm/micromsg/wallet",
                                "Android/data/com.tencent.mm/micromsg/mapsdk",
                                "tencent/tmassistantsdk/download/com.tencent.mm",
                                "Android/data/com.tencent.mm/micromsg/checkresupdate",
                            )
                        )
                    )),
                RubbishDefinition(
                    "Image", false,
                    listOf(
                        "Pictures/WeChat/*.{jpg,jpeg,png,gif,webp}",
                        "Pictures/WeiXin/*.{jpg,jpeg,png,gif,webp}"
                    )
                ),
                RubbishDefinition(
                    "Video", false,
                    listOf(
                        "Pictures/WeChat/*.{mp4,3gp,avi,mkv,flv,wmv,m4v,mov,rmvb}",
                        "Pictures/WeiXin/*.{mp4,3gp,avi,mkv,flv,wmv,m4v,mov,rmvb}"
                    )
                ),
                RubbishDefinition(
                    "Downloaded Files", false,
                    listOf(
                        "Download/WeChat",
                        "Download/WeiXin"
                    )
                )
            )
        ),
        CleanRule(
            "org.telegram.messenger", listOf(
                RubbishDefinition("Cache", true,
                    children = listOf(
                        RubbishDefinition(
                            "Image Cache", true,
                            listOf(
                                "Android/data/org.telegram.messenger/cache/*.{jpg,jpeg,png,gif,webp}",
                                "Android/data/org.telegram.messenger/cache/*.tgs",
                                "Android/data/org.telegram.messenger/cache/acache/*.tgs*.pcache2",
                            )
                        ),
                        RubbishDefinition(
                            "Video Cache", true,
                            listOf(
                                "Android/data/org.telegram.messenger/cache/sharing/*.{mp4,3gp,avi,mkv,flv,wmv,m4v,mov,rmvb}"
                            )
                        )
                    )),
                RubbishDefinition(
                    "Image", false,
                    listOf(
                        "Android/data/org.telegram.messenger/files/Telegram/Telegram Images/*.{jpg,jpeg,png,gif,webp}",
                        "Pictures/Telegram/*.{jpg,jpeg,png,gif,webp}",
                    )
                ),
                RubbishDefinition(
                    "Video", false,
                    listOf(
                        "Android/data/org.telegram.messenger/files/Telegram/**/*.{mp4,3gp,avi,mkv,flv,wmv,m4v,mov,rmvb}",
                        "Movies/Telegram/*.{mp4,3gp,avi,mkv,flv,wmv,m4v,mov,rmvb}"
                    )
                ),
                RubbishDefinition(
                    "Audio", false,
                    listOf(
                        "Android/data/org.telegram.messenger/files/Telegram/**/*.{wav,flac,ape,alac,wv,mp3,aac,ogg}",
                        "Music/Telegram/*.{wav,flac,ape,alac,wv,mp3,aac,ogg}",
                    )
                ),
                RubbishDefinition(
                    "Received Files", false,
                    listOf(
                        "Android/data/org.telegram.messenger/files/Telegram/Telegram Files",
                    )
                ),
                RubbishDefinition(
                    "Downloaded Files", false,
                    listOf(
                        "Download/Telegram",
                    )
                )
            )
        )
    )
}
