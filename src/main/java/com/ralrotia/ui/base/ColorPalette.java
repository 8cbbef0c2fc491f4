/*
 * Holds fixed ARGB colour ints parsed by Color.parseColor from hex strings, once, at class
 * initialisation. Six-digit strings give opaque colours, and eight-digit ones carry alpha in their
 * first two digits. The sets are a gray scale, translucent black and white overlays, off-whites
 * and thirteen-step hue ramps. The tab-item fields at the end alias members of those sets, so
 * changing a palette entry also changes them.
 */
package com.ralrotia.ui.base;

import android.graphics.Color;

/**
 * Every field is set by a method call, so none is a compile-time constant: none can be a switch
 * case label or an annotation value, and none is inlined into other classes. A malformed string
 * would make Color.parseColor throw during class initialisation, and every later use of the class
 * would then fail.
 */
public final class ColorPalette {

    /**
     * Gray steps darken with equal channels, from 219 (DB) in colorGray1 to 6 (06) in colorGray13.
     * Most steps are 16 to 18 units apart, but Gray3 to Gray4 is 9 and Gray10 to Gray11 is 36, so
     * neighbouring numbers are not equally far apart.
     */
    public static final int colorGray1 = Color.parseColor("#DBDBDB");
    public static final int colorGray2 = Color.parseColor("#CACACA");
    public static final int colorGray3 = Color.parseColor("#B8B8B8");
    public static final int colorGray4 = Color.parseColor("#AFAFAF");
    public static final int colorGray5 = Color.parseColor("#A7A7A7");
    public static final int colorGray6 = Color.parseColor("#959595");
    public static final int colorGray7 = Color.parseColor("#858585");
    public static final int colorGray8 = Color.parseColor("#747474");
    public static final int colorGray9 = Color.parseColor("#646464");
    public static final int colorGray10 = Color.parseColor("#535353");
    public static final int colorGray11 = Color.parseColor("#2F2F2F");
    public static final int colorGray12 = Color.parseColor("#181818");
    public static final int colorGray13 = Color.parseColor("#060606");
    /**
     * colorWhite is the opaque end of the scale; the highlights below are this white with reduced
     * alpha.
     */
    public static final int colorWhite = Color.parseColor("#FFFFFF");
    /**
     * Shadow overlays are black with falling alpha: E0 is 224 of 255, about 88% opaque, then A3
     * about 64%, 8F 56%, 70 44%, 52 32%, 33 20%, 1F 12% and 0F about 6%.
     */
    public static final int colorShadow1 = Color.parseColor("#E0000000");
    public static final int colorShadow2 = Color.parseColor("#A3000000");
    public static final int colorShadow3 = Color.parseColor("#8F000000");
    public static final int colorShadow4 = Color.parseColor("#70000000");
    public static final int colorShadow5 = Color.parseColor("#52000000");
    public static final int colorShadow6 = Color.parseColor("#33000000");
    public static final int colorShadow7 = Color.parseColor("#1F000000");
    public static final int colorShadow8 = Color.parseColor("#0F000000");
    /**
     * Highlights repeat the eight shadow alphas on white, so colorHighlightN and colorShadowN have
     * the same opacity, e.g. both step 3 values are about 56%.
     */
    public static final int colorHighlight1 = Color.parseColor("#E0FFFFFF");
    public static final int colorHighlight2 = Color.parseColor("#A3FFFFFF");
    public static final int colorHighlight3 = Color.parseColor("#8FFFFFFF");
    public static final int colorHighlight4 = Color.parseColor("#70FFFFFF");
    public static final int colorHighlight5 = Color.parseColor("#52FFFFFF");
    public static final int colorHighlight6 = Color.parseColor("#33FFFFFF");
    public static final int colorHighlight7 = Color.parseColor("#1FFFFFFF");
    public static final int colorHighlight8 = Color.parseColor("#0FFFFFFF");

    /**
     * colorOffWhite2 and colorOffWhite3 rise by one unit from red to green to blue (F3, F4, F5 and
     * E6, E7, E8), giving a faint cool cast, while 1 and 4 are neutral. colorOffWhite4 at 220 sits
     * one unit above colorGray1.
     */
    public static final int colorOffWhite1 = Color.parseColor("#FAFAFA");
    public static final int colorOffWhite2 = Color.parseColor("#F3F4F5");
    public static final int colorOffWhite3 = Color.parseColor("#E6E7E8");
    public static final int colorOffWhite4 = Color.parseColor("#DCDCDC");

    /**
     * This red ramp is built around step 5 as its base. Steps 1 to 4 mix the base with white by
     * about 60, 40, 20 and 10 percent, and steps 6 to 13 scale its channels to about 90, 80, 70,
     * 60, 50, 35, 25 and 10 percent. With base D81400 (red 216), step 1 red is 216 + 0.6 × 39 ≈
     * 239 (EF), and step 7 red is 216 × 0.8 ≈ 172 (AC).
     */
    public static final int colorRed1 = Color.parseColor("#EFA199");
    public static final int colorRed2 = Color.parseColor("#E77266");
    public static final int colorRed3 = Color.parseColor("#DF4333");
    public static final int colorRed4 = Color.parseColor("#DB2B1A");
    public static final int colorRed5 = Color.parseColor("#D81400");
    public static final int colorRed6 = Color.parseColor("#C11100");
    public static final int colorRed7 = Color.parseColor("#AC1000");
    public static final int colorRed8 = Color.parseColor("#960D00");
    public static final int colorRed9 = Color.parseColor("#810C00");
    public static final int colorRed10 = Color.parseColor("#6B0900");
    public static final int colorRed11 = Color.parseColor("#4A0600");
    public static final int colorRed12 = Color.parseColor("#350400");
    public static final int colorRed13 = Color.parseColor("#150100");

    /**
     * Same scheme around colorRose5 (FF475D): step 1 green is 71 + 0.6 × 184 ≈ 181 (B5).
     */
    public static final int colorRose1 = Color.parseColor("#FFB5BE");
    public static final int colorRose2 = Color.parseColor("#FF909D");
    public static final int colorRose3 = Color.parseColor("#FF6B7D");
    public static final int colorRose4 = Color.parseColor("#FF596D");
    public static final int colorRose5 = Color.parseColor("#FF475D");
    public static final int colorRose6 = Color.parseColor("#E53F53");
    public static final int colorRose7 = Color.parseColor("#CC384A");
    public static final int colorRose8 = Color.parseColor("#B23140");
    public static final int colorRose9 = Color.parseColor("#992A37");
    public static final int colorRose10 = Color.parseColor("#7F232E");
    public static final int colorRose11 = Color.parseColor("#581820");
    public static final int colorRose12 = Color.parseColor("#3F1116");
    public static final int colorRose13 = Color.parseColor("#190709");

    /**
     * Same scheme around colorGold5 (FFC417): step 6 red is 255 × 0.9 ≈ 229 (E5), and step 13 red
     * is 255 × 0.1 ≈ 25 (19).
     */
    public static final int colorGold1 = Color.parseColor("#FFE7A2");
    public static final int colorGold2 = Color.parseColor("#FFDB73");
    public static final int colorGold3 = Color.parseColor("#FFCF45");
    public static final int colorGold4 = Color.parseColor("#FFCA2E");
    public static final int colorGold5 = Color.parseColor("#FFC417");
    public static final int colorGold6 = Color.parseColor("#E5B014");
    public static final int colorGold7 = Color.parseColor("#CC9C12");
    public static final int colorGold8 = Color.parseColor("#B28810");
    public static final int colorGold9 = Color.parseColor("#99750D");
    public static final int colorGold10 = Color.parseColor("#7F610B");
    public static final int colorGold11 = Color.parseColor("#584307");
    public static final int colorGold12 = Color.parseColor("#3F3005");
    public static final int colorGold13 = Color.parseColor("#191302");

    /**
     * Same scheme around colorMagenta5 (E74876): step 1 red is 231 + 0.6 × 24 ≈ 245 (F5).
     */
    public static final int colorMagenta1 = Color.parseColor("#F5B5C8");
    public static final int colorMagenta2 = Color.parseColor("#F091AC");
    public static final int colorMagenta3 = Color.parseColor("#EB6C91");
    public static final int colorMagenta4 = Color.parseColor("#E95A83");
    public static final int colorMagenta5 = Color.parseColor("#E74876");
    public static final int colorMagenta6 = Color.parseColor("#CF4069");
    public static final int colorMagenta7 = Color.parseColor("#B8395E");
    public static final int colorMagenta8 = Color.parseColor("#A13252");
    public static final int colorMagenta9 = Color.parseColor("#8A2B46");
    public static final int colorMagenta10 = Color.parseColor("#73233A");
    public static final int colorMagenta11 = Color.parseColor("#501828");
    public static final int colorMagenta12 = Color.parseColor("#39111C");
    public static final int colorMagenta13 = Color.parseColor("#17070B");

    /**
     * Same scheme around colorOrange5 (FF8500): step 1 green is 133 + 0.6 × 122 ≈ 206 (CE). Since
     * the base blue is 0, every darker step keeps blue at 00.
     */
    public static final int colorOrange1 = Color.parseColor("#FFCE99");
    public static final int colorOrange2 = Color.parseColor("#FFB566");
    public static final int colorOrange3 = Color.parseColor("#FF9D33");
    public static final int colorOrange4 = Color.parseColor("#FF911A");
    public static final int colorOrange5 = Color.parseColor("#FF8500");
    public static final int colorOrange6 = Color.parseColor("#E57700");
    public static final int colorOrange7 = Color.parseColor("#CC6A00");
    public static final int colorOrange8 = Color.parseColor("#B25C00");
    public static final int colorOrange9 = Color.parseColor("#994F00");
    public static final int colorOrange10 = Color.parseColor("#7F4200");
    public static final int colorOrange11 = Color.parseColor("#582E00");
    public static final int colorOrange12 = Color.parseColor("#3F2000");
    public static final int colorOrange13 = Color.parseColor("#190D00");

    /**
     * Same scheme around colorBlue5 (1660D7): step 1 red is 22 + 0.6 × 233, about 161 (A1).
     */
    public static final int colorBlue1 = Color.parseColor("#A1BFEF");
    public static final int colorBlue2 = Color.parseColor("#739FE7");
    public static final int colorBlue3 = Color.parseColor("#447FDF");
    public static final int colorBlue4 = Color.parseColor("#2D70DB");
    public static final int colorBlue5 = Color.parseColor("#1660D7");
    public static final int colorBlue6 = Color.parseColor("#1356C1");
    public static final int colorBlue7 = Color.parseColor("#114CAC");
    public static final int colorBlue8 = Color.parseColor("#0F4396");
    public static final int colorBlue9 = Color.parseColor("#0D3981");
    public static final int colorBlue10 = Color.parseColor("#0A2F6B");
    public static final int colorBlue11 = Color.parseColor("#06204A");
    public static final int colorBlue12 = Color.parseColor("#041735");
    public static final int colorBlue13 = Color.parseColor("#020915");

    /**
     * Same scheme around colorGreen5 (5BB60D): step 8 green is 182 × 0.7 ≈ 127 (7F).
     */
    public static final int colorGreen1 = Color.parseColor("#BDE19E");
    public static final int colorGreen2 = Color.parseColor("#9CD36D");
    public static final int colorGreen3 = Color.parseColor("#7BC43D");
    public static final int colorGreen4 = Color.parseColor("#6BBD25");
    public static final int colorGreen5 = Color.parseColor("#5BB60D");
    public static final int colorGreen6 = Color.parseColor("#51A30B");
    public static final int colorGreen7 = Color.parseColor("#48910A");
    public static final int colorGreen8 = Color.parseColor("#3F7F09");
    public static final int colorGreen9 = Color.parseColor("#366D07");
    public static final int colorGreen10 = Color.parseColor("#2D5A06");
    public static final int colorGreen11 = Color.parseColor("#1F3E04");
    public static final int colorGreen12 = Color.parseColor("#162C02");
    public static final int colorGreen13 = Color.parseColor("#091201");

    /**
     * Same scheme around colorTeal5 (32CFCC): step 10 green is 207 × 0.5 ≈ 103 (67).
     */
    public static final int colorTeal1 = Color.parseColor("#ADEBEA");
    public static final int colorTeal2 = Color.parseColor("#84E2E0");
    public static final int colorTeal3 = Color.parseColor("#5BD8D6");
    public static final int colorTeal4 = Color.parseColor("#46D3D1");
    public static final int colorTeal5 = Color.parseColor("#32CFCC");
    public static final int colorTeal6 = Color.parseColor("#2CB9B7");
    public static final int colorTeal7 = Color.parseColor("#28A5A3");
    public static final int colorTeal8 = Color.parseColor("#22908E");
    public static final int colorTeal9 = Color.parseColor("#1E7C7A");
    public static final int colorTeal10 = Color.parseColor("#186765");
    public static final int colorTeal11 = Color.parseColor("#104746");
    public static final int colorTeal12 = Color.parseColor("#0B3332");
    public static final int colorTeal13 = Color.parseColor("#041414");

    /**
     * Same scheme around colorSkyBlue5 (32B4FF). Blue stays FF in steps 1 to 4 because mixing FF
     * with white leaves it unchanged, and step 6 blue is 255 × 0.9 ≈ 229 (E5).
     */
    public static final int colorSkyBlue1 = Color.parseColor("#ADE1FF");
    public static final int colorSkyBlue2 = Color.parseColor("#84D2FF");
    public static final int colorSkyBlue3 = Color.parseColor("#5BC3FF");
    public static final int colorSkyBlue4 = Color.parseColor("#46BBFF");
    public static final int colorSkyBlue5 = Color.parseColor("#32B4FF");
    public static final int colorSkyBlue6 = Color.parseColor("#2CA1E5");
    public static final int colorSkyBlue7 = Color.parseColor("#2890CC");
    public static final int colorSkyBlue8 = Color.parseColor("#227DB2");
    public static final int colorSkyBlue9 = Color.parseColor("#1E6C99");
    public static final int colorSkyBlue10 = Color.parseColor("#18597F");
    public static final int colorSkyBlue11 = Color.parseColor("#103E58");
    public static final int colorSkyBlue12 = Color.parseColor("#0B2C3F");
    public static final int colorSkyBlue13 = Color.parseColor("#041119");

    public static final int colorViolet1 = Color.parseColor("#CEB0F3");
    public static final int colorViolet2 = Color.parseColor("#AFABF7");
    public static final int colorViolet3 = Color.parseColor("#B588ED");
    public static final int colorViolet4 = Color.parseColor("#8782F3");
    public static final int colorViolet5 = Color.parseColor("#9D61E7");
    public static final int colorViolet6 = Color.parseColor("#5F58EF");
    public static final int colorViolet7 = Color.parseColor("#914EE4");
    public static final int colorViolet8 = Color.parseColor("#4C44ED");
    public static final int colorViolet9 = Color.parseColor("#853AE1");
    public static final int colorViolet10 = Color.parseColor("#382FEB");
    public static final int colorViolet11 = Color.parseColor("#7734CA");
    public static final int colorViolet12 = Color.parseColor("#322AD3");
    public static final int colorViolet13 = Color.parseColor("#6A2EB4");

    public static final int colorIndigo1 = Color.parseColor("#2C25BC");
    public static final int colorIndigo2 = Color.parseColor("#5C289D");
    public static final int colorIndigo3 = Color.parseColor("#2720A4");
    public static final int colorIndigo4 = Color.parseColor("#4F2287");
    public static final int colorIndigo5 = Color.parseColor("#211C8D");
    public static final int colorIndigo6 = Color.parseColor("#421C70");
    public static final int colorIndigo7 = Color.parseColor("#1B1775");
    public static final int colorIndigo8 = Color.parseColor("#2E134E");
    public static final int colorIndigo9 = Color.parseColor("#15125D");
    public static final int colorIndigo10 = Color.parseColor("#200D37");
    public static final int colorIndigo11 = Color.parseColor("#0D0B3A");
    public static final int colorIndigo12 = Color.parseColor("#0D0516");
    public static final int colorIndigo13 = Color.parseColor("#050417");

    /**
     * Same scheme around colorPink5 (FF439C): step 3 green is 67 + 0.2 × 188, about 104 (68).
     */
    public static final int colorPink1 = Color.parseColor("#FFB3D7");
    public static final int colorPink2 = Color.parseColor("#FF8EC3");
    public static final int colorPink3 = Color.parseColor("#FF68AF");
    public static final int colorPink4 = Color.parseColor("#FF56A6");
    public static final int colorPink5 = Color.parseColor("#FF439C");
    public static final int colorPink6 = Color.parseColor("#E53C8C");
    public static final int colorPink7 = Color.parseColor("#CC357C");
    public static final int colorPink8 = Color.parseColor("#B22E6C");
    public static final int colorPink9 = Color.parseColor("#99285D");
    public static final int colorPink10 = Color.parseColor("#7F214D");
    public static final int colorPink11 = Color.parseColor("#581735");
    public static final int colorPink12 = Color.parseColor("#3F1026");
    public static final int colorPink13 = Color.parseColor("#19060F");

    /**
     * Same scheme around colorAmber5 (DCA12C): step 9 red is 220 × 0.6 = 132 (84).
     */
    public static final int colorAmber1 = Color.parseColor("#F1D9AA");
    public static final int colorAmber2 = Color.parseColor("#EAC680");
    public static final int colorAmber3 = Color.parseColor("#E3B356");
    public static final int colorAmber4 = Color.parseColor("#DFAA41");
    public static final int colorAmber5 = Color.parseColor("#DCA12C");
    public static final int colorAmber6 = Color.parseColor("#C59027");
    public static final int colorAmber7 = Color.parseColor("#B08023");
    public static final int colorAmber8 = Color.parseColor("#99701E");
    public static final int colorAmber9 = Color.parseColor("#84601A");
    public static final int colorAmber10 = Color.parseColor("#6D5015");
    public static final int colorAmber11 = Color.parseColor("#4C370E");
    public static final int colorAmber12 = Color.parseColor("#36270A");
    public static final int colorAmber13 = Color.parseColor("#151004");

    /**
     * Tab items: the label colour, and the tints laid over a whole item when focused (a light
     * shade), pressed (a darker shade) or disabled (a white wash).
     */
    public static final int tabItemTextColor = colorGray10;
    /**
     * Focus and pressed use shadow steps 8 and 6, about 6% and 20% black, and disabled uses
     * highlight step 3, about 56% white. These copy the palette values at initialisation, so they
     * must stay declared after the colours they name.
     */
    public static final int tabItemFocusColor = colorShadow8;
    public static final int tabItemPressedColor = colorShadow6;
    public static final int tabItemDisabledColor = colorHighlight3;
}
