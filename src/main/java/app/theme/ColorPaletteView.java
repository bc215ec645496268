/*
 * Loads a fixed set of colours from the app's colour resources into public int fields of a View,
 * so other code can read them as plain ARGB ints. Each colour field except black is filled by its
 * own Resources.getColor lookup while the object is being constructed, after the View superclass
 * has stored the application context that supplies those resources. The constructor then publishes
 * the finished object through the static instance field, which gives other code a way to reach the
 * colours without keeping its own reference. Values are read once per construction and never
 * refreshed. Building another view re-reads every resource and repoints instance at the new
 * object.
 */
package app.theme;

import android.content.Context;
import android.view.View;

import com.garrivia.R;

/**
 * Final, so it cannot be subclassed. Apart from behaviour inherited from View, it holds only
 * colour ints and the static instance pointer. Constructing one performs one resource lookup per
 * resource-backed field, all on the constructing thread and all before the constructor body runs.
 */
public final class ColorPaletteView extends View {

	// Most recently created palette view
	public static ColorPaletteView instance = null;
	/**
	 * The only colour written as a literal ARGB int rather than read from a resource. The alpha
	 * byte 0xFF makes it fully opaque and the three colour bytes are zero, so it keeps this value
	 * whatever the colour resources contain.
	 */
	public int black = 0xFF000000;
	/**
	 * From here down, each initialiser calls getResources() while the object is still being built.
	 * This works because Java runs instance initialisers only after super(...) returns, and by
	 * then View has stored the Context. The one-argument getColor resolves the id without a theme.
	 * It throws Resources.NotFoundException if the id has no colour value. That aborts
	 * construction before the constructor body runs, so instance keeps its previous view, or null.
	 */
	public int blackOverlay = getResources().getColor(R.color.Black_overlay);
	/**
	 * The hex series runs from 1 to 15, with one resource per step. Each value is fetched exactly
	 * as stored, not computed from black or blackOverlay, so editing one resource changes only its
	 * matching field.
	 */
	public int blackTransparentBlackHex1 = getResources().getColor(R.color.Black_transparent_black_hex_1);
	public int blackTransparentBlackHex2 = getResources().getColor(R.color.Black_transparent_black_hex_2);
	public int blackTransparentBlackHex3 = getResources().getColor(R.color.Black_transparent_black_hex_3);
	public int blackTransparentBlackHex4 = getResources().getColor(R.color.Black_transparent_black_hex_4);
	public int blackTransparentBlackHex5 = getResources().getColor(R.color.Black_transparent_black_hex_5);
	public int blackTransparentBlackHex6 = getResources().getColor(R.color.Black_transparent_black_hex_6);
	public int blackTransparentBlackHex7 = getResources().getColor(R.color.Black_transparent_black_hex_7);
	public int blackTransparentBlackHex8 = getResources().getColor(R.color.Black_transparent_black_hex_8);
	public int blackTransparentBlackHex9 = getResources().getColor(R.color.Black_transparent_black_hex_9);
	public int blackTransparentBlackHex10 = getResources().getColor(R.color.Black_transparent_black_hex_10);
	public int blackTransparentBlackHex11 = getResources().getColor(R.color.Black_transparent_black_hex_11);
	public int blackTransparentBlackHex12 = getResources().getColor(R.color.Black_transparent_black_hex_12);
	public int blackTransparentBlackHex13 = getResources().getColor(R.color.Black_transparent_black_hex_13);
	public int blackTransparentBlackHex14 = getResources().getColor(R.color.Black_transparent_black_hex_14);
	public int blackTransparentBlackHex15 = getResources().getColor(R.color.Black_transparent_black_hex_15);
	/**
	 * The percent series runs from 5 to 95 in steps of 5. For example,
	 * blackTransparentBlackPercent50 holds exactly what Black_transparent_black_percent_50
	 * resolves to; no alpha is applied or scaled in Java.
	 */
	public int blackTransparentBlackPercent5 = getResources().getColor(R.color.Black_transparent_black_percent_5);
	public int blackTransparentBlackPercent10 = getResources().getColor(R.color.Black_transparent_black_percent_10);
	public int blackTransparentBlackPercent15 = getResources().getColor(R.color.Black_transparent_black_percent_15);
	public int blackTransparentBlackPercent20 = getResources().getColor(R.color.Black_transparent_black_percent_20);
	public int blackTransparentBlackPercent25 = getResources().getColor(R.color.Black_transparent_black_percent_25);
	public int blackTransparentBlackPercent30 = getResources().getColor(R.color.Black_transparent_black_percent_30);
	public int blackTransparentBlackPercent35 = getResources().getColor(R.color.Black_transparent_black_percent_35);
	public int blackTransparentBlackPercent40 = getResources().getColor(R.color.Black_transparent_black_percent_40);
	public int blackTransparentBlackPercent45 = getResources().getColor(R.color.Black_transparent_black_percent_45);
	public int blackTransparentBlackPercent50 = getResources().getColor(R.color.Black_transparent_black_percent_50);
	public int blackTransparentBlackPercent55 = getResources().getColor(R.color.Black_transparent_black_percent_55);
	public int blackTransparentBlackPercent60 = getResources().getColor(R.color.Black_transparent_black_percent_60);
	public int blackTransparentBlackPercent65 = getResources().getColor(R.color.Black_transparent_black_percent_65);
	public int blackTransparentBlackPercent70 = getResources().getColor(R.color.Black_transparent_black_percent_70);
	public int blackTransparentBlackPercent75 = getResources().getColor(R.color.Black_transparent_black_percent_75);
	public int blackTransparentBlackPercent80 = getResources().getColor(R.color.Black_transparent_black_percent_80);
	public int blackTransparentBlackPercent85 = getResources().getColor(R.color.Black_transparent_black_percent_85);
	public int blackTransparentBlackPercent90 = getResources().getColor(R.color.Black_transparent_black_percent_90);
	public int blackTransparentBlackPercent95 = getResources().getColor(R.color.Black_transparent_black_percent_95);
	/**
	 * Initialisers run in the order written. If any lookup above or below throws, the fields after
	 * it are never read and the half-built object is discarded.
	 */
	public int blanchedAlmond = getResources().getColor(R.color.BlanchedAlmond);
	public int blueAliceBlue = getResources().getColor(R.color.Blue_AliceBlue);
	public int blueAqua = getResources().getColor(R.color.Blue_Aqua);
	public int blueAquamarine = getResources().getColor(R.color.Blue_Aquamarine);
	/**
	 * Each value is a packed ARGB int in the form Android's Color class uses. Callers can pass it
	 * straight to Paint.setColor or setBackgroundColor with no conversion.
	 */
	public int blue = getResources().getColor(R.color.Blue);
	public int blueBlueNavy = getResources().getColor(R.color.Blue_BlueNavy);
	public int blueBlueViolet = getResources().getColor(R.color.Blue_BlueViolet);
	public int blueCadetBlue = getResources().getColor(R.color.Blue_CadetBlue);
	public int blueCornflowerBlue = getResources().getColor(R.color.Blue_CornflowerBlue);
	public int blueDarkBlue = getResources().getColor(R.color.Blue_DarkBlue);
	public int blueDarkSlateBlue = getResources().getColor(R.color.Blue_DarkSlateBlue);
	public int blueDeepSkyBlue = getResources().getColor(R.color.Blue_DeepSkyBlue);
	public int blueDodgerBlue = getResources().getColor(R.color.Blue_DodgerBlue);
	public int blueLavender = getResources().getColor(R.color.Blue_Lavender);
	public int blueLavenderBlush = getResources().getColor(R.color.Blue_LavenderBlush);
	public int blueLightBlue = getResources().getColor(R.color.Blue_LightBlue);
	public int blueLightSkyBlue = getResources().getColor(R.color.Blue_LightSkyBlue);
	public int blueLightSteelBlue = getResources().getColor(R.color.Blue_LightSteelBlue);
	public int blueMediumBlue = getResources().getColor(R.color.Blue_MediumBlue);
	public int blueMediumSlateBlue = getResources().getColor(R.color.Blue_MediumSlateBlue);
	public int blueMidnightBlue = getResources().getColor(R.color.Blue_MidnightBlue);
	public int blueNavy = getResources().getColor(R.color.Blue_Navy);
	public int bluePowderBlue = getResources().getColor(R.color.Blue_PowderBlue);
	public int blueRoyalBlue = getResources().getColor(R.color.Blue_RoyalBlue);
	public int blueSkyBlue = getResources().getColor(R.color.Blue_SkyBlue);
	public int blueSlateBlue = getResources().getColor(R.color.Blue_SlateBlue);
	public int blueSteelBlue = getResources().getColor(R.color.Blue_SteelBlue);
	public int brown = getResources().getColor(R.color.Brown);
	public int brownBurlyWood = getResources().getColor(R.color.Brown_BurlyWood);
	public int brownChocolate = getResources().getColor(R.color.Brown_Chocolate);
	public int brownDarkKhaki = getResources().getColor(R.color.Brown_DarkKhaki);
	public int brownRosyBrown = getResources().getColor(R.color.Brown_RosyBrown);
	public int brownSandyBrown = getResources().getColor(R.color.Brown_SandyBrown);
	public int chartreuse = getResources().getColor(R.color.Chartreuse);
	public int coral = getResources().getColor(R.color.Coral);
	public int cornsilk = getResources().getColor(R.color.Cornsilk);
	public int cyan = getResources().getColor(R.color.Cyan);
	public int darkMagenta = getResources().getColor(R.color.DarkMagenta);
	public int darkOrchid = getResources().getColor(R.color.DarkOrchid);
	public int darkSalmon = getResources().getColor(R.color.DarkSalmon);
	public int darkTurquoise = getResources().getColor(R.color.DarkTurquoise);
	public int darkViolet = getResources().getColor(R.color.DarkViolet);
	public int fuchsia = getResources().getColor(R.color.Fuchsia);
	public int gainsboro = getResources().getColor(R.color.Gainsboro);
	/**
	 * The gray fields come from separate resource ids and none is derived from another.
	 */
	public int gray = getResources().getColor(R.color.Gray);
	/**
	 * grayDarkGray1 and grayDarkGray read two distinct resource ids, so their values can differ
	 * even though their names nearly match.
	 */
	public int grayDarkGray1 = getResources().getColor(R.color.Gray_DarkGray1);
	public int grayDarkGray = getResources().getColor(R.color.Gray_DarkGray);
	public int grayDimGray = getResources().getColor(R.color.Gray_DimGray);
	public int grayLightGray = getResources().getColor(R.color.Gray_LightGray);
	public int grayLightSlateGray = getResources().getColor(R.color.Gray_LightSlateGray);
	public int graySlateGray = getResources().getColor(R.color.Gray_SlateGray);
	public int green = getResources().getColor(R.color.Green);
	public int greenDarkGreen = getResources().getColor(R.color.Green_DarkGreen);
	public int greenDarkOliveGreen = getResources().getColor(R.color.Green_DarkOliveGreen);
	public int greenDarkSeaGreen = getResources().getColor(R.color.Green_DarkSeaGreen);
	public int greenForestGreen = getResources().getColor(R.color.Green_ForestGreen);
	public int greenGreenYellow = getResources().getColor(R.color.Green_GreenYellow);
	public int greenLawnGreen = getResources().getColor(R.color.Green_LawnGreen);
	public int greenLightGreen = getResources().getColor(R.color.Green_LightGreen);
	public int greenLightSeaGreen = getResources().getColor(R.color.Green_LightSeaGreen);
	public int greenLimeGreen = getResources().getColor(R.color.Green_LimeGreen);
	public int greenMediumSeaGreen = getResources().getColor(R.color.Green_MediumSeaGreen);
	public int greenMediumSpringGreen = getResources().getColor(R.color.Green_MediumSpringGreen);
	public int greenPaleGreen = getResources().getColor(R.color.Green_PaleGreen);
	public int greenSeaGreen = getResources().getColor(R.color.Green_SeaGreen);
	public int greenSpringGreen = getResources().getColor(R.color.Green_SpringGreen);
	public int greenYellowGreen = getResources().getColor(R.color.Green_YellowGreen);
	public int indigo = getResources().getColor(R.color.Indigo);
	public int khaki = getResources().getColor(R.color.Khaki);
	public int lemonChiffon = getResources().getColor(R.color.LemonChiffon);
	public int lightCoral = getResources().getColor(R.color.LightCoral);
	public int lightGoldenrodYellow = getResources().getColor(R.color.LightGoldenrodYellow);
	public int lightSalmon = getResources().getColor(R.color.LightSalmon);
	public int lime = getResources().getColor(R.color.Lime);
	public int linen = getResources().getColor(R.color.Linen);
	public int magenta = getResources().getColor(R.color.Magenta);
	public int maroon = getResources().getColor(R.color.Maroon);
	public int mediumAquamarine = getResources().getColor(R.color.MediumAquamarine);
	public int mediumOrchid = getResources().getColor(R.color.MediumOrchid);
	public int mediumPurple = getResources().getColor(R.color.MediumPurple);
	public int mediumTurquoise = getResources().getColor(R.color.MediumTurquoise);
	public int mintCream = getResources().getColor(R.color.MintCream);
	public int moccasin = getResources().getColor(R.color.Moccasin);
	public int oldLace = getResources().getColor(R.color.OldLace);
	public int olive = getResources().getColor(R.color.Olive);
	public int oliveDrab = getResources().getColor(R.color.OliveDrab);
	public int orange = getResources().getColor(R.color.Orange);
	public int orangeDarkOrange = getResources().getColor(R.color.Orange_DarkOrange);
	public int orchid = getResources().getColor(R.color.Orchid);
	public int paleTurquoise = getResources().getColor(R.color.PaleTurquoise);
	public int papayaWhip = getResources().getColor(R.color.PapayaWhip);
	public int peachPuff = getResources().getColor(R.color.PeachPuff);
	public int peru = getResources().getColor(R.color.Peru);
	public int pink = getResources().getColor(R.color.Pink);
	public int pinkDeepPink = getResources().getColor(R.color.Pink_DeepPink);
	public int pinkHotPink = getResources().getColor(R.color.Pink_HotPink);
	public int pinkLightPink = getResources().getColor(R.color.Pink_LightPink);
	public int plum = getResources().getColor(R.color.Plum);
	public int purple = getResources().getColor(R.color.Purple);
	public int red = getResources().getColor(R.color.Red);
	public int redCrimson = getResources().getColor(R.color.Red_Crimson);
	public int redDarkCyan = getResources().getColor(R.color.Red_DarkCyan);
	public int redDarkRed = getResources().getColor(R.color.Red_DarkRed);
	public int redFireBrick = getResources().getColor(R.color.Red_FireBrick);
	public int redIndianRed = getResources().getColor(R.color.Red_IndianRed);
	public int redLightCyan = getResources().getColor(R.color.Red_LightCyan);
	public int redMediumVioletRed = getResources().getColor(R.color.Red_MediumVioletRed);
	public int redMistyRose = getResources().getColor(R.color.Red_MistyRose);
	public int redOrangeRed = getResources().getColor(R.color.Red_OrangeRed);
	public int redPaleVioletRed = getResources().getColor(R.color.Red_PaleVioletRed);
	public int redTomato = getResources().getColor(R.color.Red_Tomato);
	public int saddleBrown = getResources().getColor(R.color.SaddleBrown);
	public int salmon = getResources().getColor(R.color.Salmon);
	public int seashell = getResources().getColor(R.color.Seashell);
	public int sienna = getResources().getColor(R.color.Sienna);
	public int silver = getResources().getColor(R.color.Silver);
	public int tan = getResources().getColor(R.color.Tan);
	public int thistle = getResources().getColor(R.color.Thistle);
	public int turquoise = getResources().getColor(R.color.Turquoise);
	public int violet = getResources().getColor(R.color.Violet);
	/**
	 * The fields are public and not final, so any code holding the view, including code going
	 * through instance, can overwrite a colour. The new value lasts only for that object. The next
	 * constructed view starts again from the resources and becomes the one instance points at.
	 */
	public int whiteAntiqueWhite = getResources().getColor(R.color.White_AntiqueWhite);
	public int whiteAzure = getResources().getColor(R.color.White_Azure);
	public int whiteBeige = getResources().getColor(R.color.White_Beige);
	public int whiteBisque = getResources().getColor(R.color.White_Bisque);
	public int whiteFloralWhite = getResources().getColor(R.color.White_FloralWhite);
	public int whiteGhostWhite = getResources().getColor(R.color.White_GhostWhite);
	public int whiteHoneydew = getResources().getColor(R.color.White_Honeydew);
	public int whiteIvory = getResources().getColor(R.color.White_Ivory);
	public int whiteNavajoWhite = getResources().getColor(R.color.White_NavajoWhite);
	public int whiteSnow = getResources().getColor(R.color.White_Snow);
	public int whiteTeal = getResources().getColor(R.color.White_Teal);
	/**
	 * Mirrors the black hex series with fifteen independent lookups. None of them is computed from
	 * whiteWhite or any other white field.
	 */
	public int whiteTransparentWhiteHex1 = getResources().getColor(R.color.White_transparent_white_hex_1);
	public int whiteTransparentWhiteHex2 = getResources().getColor(R.color.White_transparent_white_hex_2);
	public int whiteTransparentWhiteHex3 = getResources().getColor(R.color.White_transparent_white_hex_3);
	public int whiteTransparentWhiteHex4 = getResources().getColor(R.color.White_transparent_white_hex_4);
	public int whiteTransparentWhiteHex5 = getResources().getColor(R.color.White_transparent_white_hex_5);
	public int whiteTransparentWhiteHex6 = getResources().getColor(R.color.White_transparent_white_hex_6);
	public int whiteTransparentWhiteHex7 = getResources().getColor(R.color.White_transparent_white_hex_7);
	public int whiteTransparentWhiteHex8 = getResources().getColor(R.color.White_transparent_white_hex_8);
	public int whiteTransparentWhiteHex9 = getResources().getColor(R.color.White_transparent_white_hex_9);
	public int whiteTransparentWhiteHex10 = getResources().getColor(R.color.White_transparent_white_hex_10);
	public int whiteTransparentWhiteHex11 = getResources().getColor(R.color.White_transparent_white_hex_11);
	public int whiteTransparentWhiteHex12 = getResources().getColor(R.color.White_transparent_white_hex_12);
	public int whiteTransparentWhiteHex13 = getResources().getColor(R.color.White_transparent_white_hex_13);
	public int whiteTransparentWhiteHex14 = getResources().getColor(R.color.White_transparent_white_hex_14);
	public int whiteTransparentWhiteHex15 = getResources().getColor(R.color.White_transparent_white_hex_15);
	/**
	 * Mirrors the black percent series from 5 to 95 in steps of 5. Each step reads its own
	 * resource, so whiteTransparentWhitePercent50 is whatever White_transparent_white_percent_50
	 * holds.
	 */
	public int whiteTransparentWhitePercent5 = getResources().getColor(R.color.White_transparent_white_percent_5);
	public int whiteTransparentWhitePercent10 = getResources().getColor(R.color.White_transparent_white_percent_10);
	public int whiteTransparentWhitePercent15 = getResources().getColor(R.color.White_transparent_white_percent_15);
	public int whiteTransparentWhitePercent20 = getResources().getColor(R.color.White_transparent_white_percent_20);
	public int whiteTransparentWhitePercent25 = getResources().getColor(R.color.White_transparent_white_percent_25);
	public int whiteTransparentWhitePercent30 = getResources().getColor(R.color.White_transparent_white_percent_30);
	public int whiteTransparentWhitePercent35 = getResources().getColor(R.color.White_transparent_white_percent_35);
	public int whiteTransparentWhitePercent40 = getResources().getColor(R.color.White_transparent_white_percent_40);
	public int whiteTransparentWhitePercent45 = getResources().getColor(R.color.White_transparent_white_percent_45);
	public int whiteTransparentWhitePercent50 = getResources().getColor(R.color.White_transparent_white_percent_50);
	public int whiteTransparentWhitePercent55 = getResources().getColor(R.color.White_transparent_white_percent_55);
	public int whiteTransparentWhitePercent60 = getResources().getColor(R.color.White_transparent_white_percent_60);
	public int whiteTransparentWhitePercent65 = getResources().getColor(R.color.White_transparent_white_percent_65);
	public int whiteTransparentWhitePercent70 = getResources().getColor(R.color.White_transparent_white_percent_70);
	public int whiteTransparentWhitePercent75 = getResources().getColor(R.color.White_transparent_white_percent_75);
	public int whiteTransparentWhitePercent80 = getResources().getColor(R.color.White_transparent_white_percent_80);
	public int whiteTransparentWhitePercent85 = getResources().getColor(R.color.White_transparent_white_percent_85);
	public int whiteTransparentWhitePercent90 = getResources().getColor(R.color.White_transparent_white_percent_90);
	public int whiteTransparentWhitePercent95 = getResources().getColor(R.color.White_transparent_white_percent_95);
	public int whiteWheat = getResources().getColor(R.color.White_Wheat);
	/**
	 * Resource-backed, unlike black, so its value follows the White_White resource rather than a
	 * literal in this class.
	 */
	public int whiteWhite = getResources().getColor(R.color.White_White);
	public int whiteWhiteSmoke = getResources().getColor(R.color.White_WhiteSmoke);
	public int yellow = getResources().getColor(R.color.Yellow);
	public int yellowGold = getResources().getColor(R.color.Yellow_Gold);
	public int yellowGoldenRod = getResources().getColor(R.color.Yellow_GoldenRod);
	/**
	 * Last lookup in the chain. A new colour needs its own field and resource id. Where it sits in
	 * the block only decides which later lookups are skipped if an earlier one throws.
	 */
	public int yellowLightYellow = getResources().getColor(R.color.Yellow_LightYellow);

	/**
	 * The only constructor, so palette views are created from code with new, not from XML layouts,
	 * whose inflater calls a two-argument constructor. A null context throws NullPointerException
	 * at getApplicationContext before any field is filled, and instance is left unchanged.
	 */
	public ColorPaletteView(Context context) {
		// Java requires this call first. It also supplies the Resources that every field
		// initialiser above reads from. The application context is kept, so a screen that
		// builds the view is not held by instance after it is destroyed.
		super(context.getApplicationContext());
		// This assignment runs after all field initialisers, so every colour is already filled in
		// once the view is reachable through instance. The field stays null until the first view
		// is built. Each later construction replaces it, so it always points at the newest view.
		instance = this;
	}
}
