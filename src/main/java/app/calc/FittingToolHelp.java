package app.calc;

/**
 * The program's localized texts: each array holds one text per language, indexed by
 * LayoutHelper.minWidth (0 en, 1 fr, 2 de, 3 it, 4 es, 5 pt, 6 ar), plus a few flags
 * that the tools read. Where only the English text is known it stands in every slot.
 */
public final class FittingToolHelp {

    private FittingToolHelp() {
    }

    // chemistry
    public static String[] errorInInput = all("Error in input");
    public static String[] toolbarTexts = all("Message");
    public static String[] resultTexts = all("Result");
    public static String[] helpButtonTexts = all("Help");
    public static String[] examples = all("Examples");
    public static boolean focusedFlag, gridFlag;

    // shared layer: sizes that LayoutHelper sets from the screen
    public static float floatValue;
    public static Float floatObject;

    private static String[] all(String text) {
        return new String[] {text, text, text, text, text, text, text};
    }
}
