/*
 * Lists the eight app themes, each tying a numeric id to resource ids for a base style, a
 * transparent style, a label string, a primary color and an indicator color.
 */
package theme;

import com.zendedex.community.R;

/**
 * 主题枚举
 *
 *
 */
public enum ThemeStyle {


    /**
     * themeId is passed in, not taken from the ordinal, though the values run 0 to 7 in
     * declaration order and so match ordinal().
     */
    Green(0, R.style.Base_AppTheme, R.style.Custom_Green_Transparent,R.string.topic_green_color,R.color.primary_color,sg.bigo.ads.R.color.white),
    Blue(1, R.style.Base_AppThemeBlue, R.style.Custom_Blue_Transparent,R.string.topic_blue_color,R.color.primary_color_blue,sg.bigo.ads.R.color.white),
    Red(2, R.style.Base_AppThemeRed, R.style.Custom_Red_Transparent,R.string.topic_red_color,R.color.primary_color_red,sg.bigo.ads.R.color.white),
    Purple(3, R.style.Base_AppThemePurple, R.style.Custom_Purple_Transparent,R.string.topic_purple_color,R.color.primary_color_purple,sg.bigo.ads.R.color.white),

    Blank(4, R.style.Base_AppThemeBlack, R.style.Custom_Black_Transparent,R.string.topic_purple_black,R.color.primary_color_black,sg.bigo.ads.R.color.white),
    Yellow(5, R.style.Base_AppThemeYellow, R.style.Custom_Yellow_Transparent,R.string.topic_purple_yellow,R.color.primary_color_yellow,sg.bigo.ads.R.color.white),

    BlueGrey(6, R.style.Base_AppThemeBlueGary, R.style.Custom_BlueGary_Transparent,R.string.topic_purple_blue_gary,R.color.primary_color_blue_gary,sg.bigo.ads.R.color.white),

    /**
     * Night is the only constant whose indicator color is an app color; the others use white from
     * the ads library's R class.
     */
    Night(7, R.style.Base_AppThemeNight, R.style.Custom_Night_Transparent,R.string.main_night_mode,R.color.primary_color_night,R.color.primary_indicator_night);


    /**
     * All fields are public and not final, so assigning one changes that constant for the whole
     * process.
     */
    public int style;
    public int styleTransparent;

    public int labelRes;
    public int themeId;
    public int singColor;
    public int indicatorColor;


    /**
     * Argument order differs from field order: themeId comes first, then the two styles, the label
     * and the two colors.
     */
    ThemeStyle(int themeId,int style, int styleTransparent,int labelRes,int singColor,int indicatorColor){
        this.style=style;
        this.styleTransparent=styleTransparent;
        this.labelRes=labelRes;
        this.themeId=themeId;
        this.singColor=singColor;
        this.indicatorColor=indicatorColor;
    }
}
