/*
 * Plain int constants naming card and content kinds, usable directly as wire values. The codes
 * aren't unique across names: APPINFO and MARKETCUSTOM are both 1, and APPMANAGEMENT and UNDEFINED
 * are both 0, so a value alone can't tell which name produced it.
 */
package com.tencent.trpcprotocol.projecta.common.common_card.nano;

public interface commonCard {
    public static final int ADBIGICON = 12;
    public static final int APPINFO = 1;
    public static final int APPMANAGEMENT = 0;
    public static final int ARTICLE = 17;
    public static final int CATEGORYINFO = 4;
    public static final int DEVELOPERINFO = 2;
    public static final int DISCOVERNEWGAMES = 9;
    public static final int EDITORCHOICE = 7;
    public static final int GAMEINFO = 5;
    public static final int GAMEQUEUEBANNER = 16;
    public static final int HTML = 15;
    public static final int MARKETCUSTOM = 1;
    public static final int PAGEENTRY = 13;
    public static final int SEARCHNEWGAMEINFO = 6;
    public static final int TELEGRAMENTER = 18;
    public static final int TOPGAMES = 10;
    public static final int TOPICINFO = 3;
    public static final int TRENDINGGAMES = 8;
    public static final int TXT = 14;
    public static final int UNDEFINED = 0;
    public static final int VIDEOINFO = 11;
}
