/*
 * Holds the integer IDs of the style resources, one public static final int per style name, for
 * use wherever Android takes a style or theme ID. As compile-time constants they are copied into
 * each class that reads them. The values rise strictly in declaration order, with uppercase names
 * before lowercase ones, and no two are equal.
 */
package com.chinaums.pppay;

public final class R$style {
    /**
     * Base app themes and a blue button theme.
     */
    public static final int AppBaseTheme = 2131427340;
    public static final int AppTheme = 2131427475;
    public static final int ChinaumsButtonThemeBlue = 2131427525;
    public static final int HomePageLinearLayoutItem = 2131427527;
    /**
     * Background styles come as a base plus Blue and Red variants. The suffix selects the color
     * set.
     */
    public static final int ListLineBgTheme = 2131427528;
    public static final int ListLineBgThemeBlue = 2131427529;
    public static final int ListLineBgThemeRed = 2131427530;
    public static final int NFCSwitchCheckboxTheme = 2131427532;
    /**
     * The three parts of the custom number picker: down button, input text and up button.
     */
    public static final int NumberPickerDownButton = 2131427533;
    public static final int NumberPickerInputText = 2131427534;
    public static final int NumberPickerUpButton = 2131427535;
    /**
     * Dialog themes, normal and full screen.
     */
    public static final int POSPassportDialog = 2131427538;
    public static final int POSPassportDialogFullScreen = 2131427539;
    public static final int PageMainBgTheme = 2131427540;
    public static final int PageMainBgThemeBlue = 2131427541;
    public static final int PageMainBgThemeRed = 2131427542;
    /**
     * Title-bar styles for buttons, image views, layouts and segments. Most have Blue and Red
     * variants, and some have Black.
     */
    public static final int PageTopTitleButtonTheme = 2131427543;
    public static final int PageTopTitleButtonWithImgBgTheme = 2131427544;
    public static final int PageTopTitleButtonWithImgBgThemeBlue = 2131427545;
    public static final int PageTopTitleButtonWithImgBgThemeRed = 2131427546;
    public static final int PageTopTitleHomeImageView = 2131427547;
    public static final int PageTopTitleHomeImageViewThemeBlue = 2131427548;
    public static final int PageTopTitleHomeImageViewThemeRed = 2131427549;
    public static final int PageTopTitleImageViewTheme = 2131427550;
    public static final int PageTopTitleImageViewThemeBlack = 2131427551;
    public static final int PageTopTitleImageViewThemeBlue = 2131427552;
    public static final int PageTopTitleImageViewThemeRed = 2131427553;
    public static final int PageTopTitleLayoutTheme = 2131427554;
    public static final int PageTopTitleLayoutThemeBlack = 2131427556;
    public static final int PageTopTitleLayoutThemeBlue = 2131427557;
    public static final int PageTopTitleLayoutThemeRed = 2131427559;
    public static final int PageTopTitleReturnImageView = 2131427560;
    public static final int PageTopTitleReturnImageViewThemeBlue = 2131427561;
    public static final int PageTopTitleReturnImageViewThemeRed = 2131427562;
    public static final int PageTopTitleSegmentTheme = 2131427563;
    public static final int PageTopTitleSegmentThemeBlue = 2131427564;
    public static final int PageTopTitleSegmentThemeRed = 2131427565;
    public static final int PageTopTitleSettingImageView = 2131427566;
    public static final int SlideInOut = 2131427574;
    /**
     * Lowercase-named widget, form and dialog styles, including two loading-dialog backgrounds.
     */
    public static final int chinaums_button_style = 2131427742;
    public static final int chinaums_edit_text_style = 2131427743;
    public static final int chinaums_scrollbar_style = 2131427744;
    public static final int formBackground = 2131427749;
    public static final int formTextView = 2131427750;
    public static final int formWidget = 2131427751;
    public static final int lineBetweenWidget = 2131427759;
    public static final int umsDialogStyle = 2131427782;
    public static final int umsLoadingDialogGrayBGStyle = 2131427783;
    public static final int umsLoadingDialogTransparentBGStyle = 2131427784;

    /**
     * All members are static, so an instance holds nothing.
     */
    public R$style() {
    }
}
