package app.calc;

/**
 * The program's localized texts: each array holds one text per language, indexed by
 * LayoutHelper.minWidth (0 en, 1 fr, 2 de, 3 it, 4 es, 5 pt, 6 ar), plus a few flags
 * that the tools read. Where only the English text is known it stands in every slot.
 */
public final class FittingToolHelp {

    private FittingToolHelp() {
    }

    // parser
    /** Prefix of the engine's error texts: "Line: 3 ->  ...". */
    public static String[] messages = all("Line");
    public static String[] syntaxError = all("Syntax error");
    public static String[] orphanedEnd = all("end without an open block");
    /** Further function names that count as plot functions; none is known. */
    public static String funcAliasHE, funcAliasHU, funcAliasIw, funcAliasHa, funcAliasHs, funcAliasHt, textEg, textEo, textEl;
    /** Switch off the parser's character tests when set (with flagI, below); they stay false. */
    public static boolean editingFlag, debugFlag;

    // engine
    /** Line prefixes of the engine's error texts ("Line: 3 ->  ..."), one per kind of command. */
    public static String[] functionNames = all("Function"), names = all("Line"), programNames = all("Program"),
            scriptNames = all("Script"), sourceNames = all("Line"), prefixes = all("Line"), texts = all("Line");
    // engine; also tool texts of the base layer (base.md 1.2), here until that lands
    public static String[] errorPrefixes = all("Error"), errorPrefix = all("Error"), errorMessages = all("Error");
    public static boolean enabled;

    // chemistry (toolbarTexts, helpButtonTexts, focusedFlag, gridFlag: small tools)
    public static String[] resultTexts = all("Result");
    public static String[] examples = all("Examples");

    // shared layer: sizes that LayoutHelper sets from the screen
    public static float floatValue;
    public static Float floatObject;

    // launcher
    public static String[] tableEM = {"Polynomial equation", "Équation polynomiale", "Polynomgleichung",
            "Equazione polinomiale", "Ecuación polinómica", "Equação polinomial", "معادلة متعددة الحدود"};
    public static String[] enterPolynomialDegreeHint = {"Enter the degree of the polynomial",
            "Entrez le degré du polynôme", "Geben Sie den Grad des Polynoms ein", "Inserire il grado del polinomio",
            "Introduzca el grado del polinomio", "Introduza o grau do polinômio", "أدخل درجة كثير الحدود"};
    public static String[] useOnlyValue = {"Use only a value ", "Utilisez seulement une valeur ", "Nur einen Wert ",
            "Usare solo un valore ", "Use solo un valor ", "Use apenas um valor ", "استخدم فقط قيمة "};
    public static String[] blankLabelsA = {" and ", " et ", " und ", " e ", " y ", " e ", " و "};
    public static String[] errorInInput = {"Error in input", "Erreur de saisie", "Eingabefehler", "Errore di input",
            "Error en la entrada", "Erro na entrada", "خطأ في الإدخال"};
    public static String[] blankLabelsB2 = all("OK");
    public static String[] aboutTexts = {"Cancel", "Annuler", "Abbrechen", "Annulla", "Cancelar", "Cancelar", "إلغاء"};
    public static String[] constants = {"Constants", "Constantes", "Konstanten", "Costanti", "Constantes",
            "Constantes", "الثوابت"};

    // small tools: page titles of the distillation results, its messages and help; flags that stay false
    // (gridFlag: read by MathFunctions, which dist uses)
    public static String[] toolbarTexts = all("Message");
    public static String[] helpButtonTexts = all("Help");
    public static String[] tableEW = all("Result");
    public static boolean focusedFlag, flagI, pressedFlag, gridFlag;

    private static String[] all(String text) {
        return new String[] {text, text, text, text, text, text, text};
    }
}
