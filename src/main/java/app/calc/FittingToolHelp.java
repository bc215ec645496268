package app.calc;

/**
 * The program's localized texts: each array holds one text per language, indexed by
 * LayoutHelper.languageIndex (0 en, 1 fr, 2 de, 3 it, 4 es, 5 pt, 6 ar), plus a few flags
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
    // engine; also tool texts of the base layer
    public static String[] errorPrefixes = all("Error"), errorPrefix = all("Error"), errorMessages = all("Error");
    public static boolean enabled;

    // chemistry (toolbarTexts, helpButtonTexts, focusedFlag, gridFlag: small tools)
    public static String[] resultTexts = all("Result");
    public static String[] examples = all("Examples");

    // shared layer: sizes that LayoutHelper sets from the screen
    public static float barHeight;
    public static Float minSize;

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

    // tools (graph, calculus, matrix, interpolation, regression, equation, system screens)
    public static String[] wrongParenthesis = all("Wrong parenthesis");
    public static String[] wrongBracket = all("Wrong bracket");
    public static String[] errorLabels = all("Error in line");
    public static String[] errorTitle = all("Error");
    public static String[] resultTitles = all("Result");
    public static String[] semiLogYPlot = all("Semi-log y plot");
    public static String[] semiLogXPlot = all("Semi-log x plot");
    public static String[] plotType = all("Plot type");
    public static String[] logLogPlot = all("Log-log plot");
    public static String[] linear = all("Linear plot");
    public static String[] data = all("Data");
    public static String[] ok = all("OK");
    public static String[] matrix = all("Matrix");
    public static String[] paste = all("Paste");
    public static String[] helpTexts = all("Type f(x) in the field, then choose the derivative in the menu.");
    public static String[] cut = all("Cut");
    public static String[] copy = all("Copy");
    public static String[] continueLabel2 = all("Continue");
    public static String[] clear = all("Clear");
    public static String[] lineLabel = all("Line");
    public static String[] lineErrorLabel = all("Error in line");
    public static String[] errorFooter = all("Check the data in row ");
    public static String[] emptyField = all("A field is empty");
    public static String[] cancel = all("Cancel");
    public static String[] sizeErrorText = all("Wrong matrix size");
    public static String[] sizeErrorDetail = all("Matrix A must be square");
    public static String[] save = all("Save");
    public static String[] resultTitle = all("Result");
    public static String[] rename = all("Rename");
    public static String[] path = all("Path");
    public static String[] open = all("Open");
    public static String[] graphLegend = all("Legend");
    public static String[] errorInLine = all("Error in line");
    public static String[] errorTitles = all("Error");
    public static String[] delete = all("Delete");
    public static String[] canceledByUser = all("Canceled by the user");
    public static String[] tooFewPointsTexts = all("Too few points");
    public static String[] tableEN = all("Equation");
    public static String[] progressMessages = all("Calculating…");
    public static String[] processing = all("Processing…");
    public static String[] polynomialFitting = all("Polynomial fitting");
    public static String[] parseStateTwoError = all("Wrong bracket");
    public static String[] parseStateOneError = all("Wrong parenthesis");
    public static String[] parseFailedTitles = all("Error");
    public static String[] numberOfParameters = all("Number of parameters");
    public static String[] notEnoughPoints = all("Not enough points");
    public static String[] nonLinearFitting = all("Non-linear fitting");
    public static String[] multiLinearFitting = all("Multilinear fitting");
    public static String[] missingThenStatement = all("Missing statement after then");
    public static String[] missingThen = all("Missing then");
    public static String[] mismatchErrorText = all("The sizes of A and B do not match");
    public static String[] mismatchErrorDetail = all("A and B need matching dimensions");
    public static String[] matrixPrefix = all("Matrix");
    public static String[] interpolation = all("Interpolation");
    public static String[] interpolateAt = all("Interpolate at x =");
    public static String[] inputErrorAlt = all("Enter every coefficient");
    public static String[] tooFewPointsForDegree = all("Too few points for this degree");
    public static String[] enterParameterCountHint = all("Enter the number of parameters (2 to 10)");
    public static String[] emptyExpression = all("The expression is empty");
    public static String[] enterThreePoints = all("Enter at least three x/y points");
    public static String[] errorTable = all("Error"), resultTable = all("Result");
    public static boolean pending;
    // valtevan (script editor): line prefix and parse-error text of a run ("Line: 3 ->  Compilation failed")
    public static String[] lineLabels = all("Line"), compilationFailed = all("Compilation failed");

    // appstate (calculator surface AppState2 and its screen IntFuncActivity)
    public static String[] answerLabel = all("Find the answer"), primitiveLabel = all("Primitive"),
            firstDerivative = all("First derivative"), secondDerivative = all("Second derivative"),
            thirdDerivative = all("Third derivative"), dialogTexts = all("Menu"),
            confirmClearPrompt = all("Clear all the input?"), backButtonTexts = all("Back");
    public static char paddingChar, paddingCharAlt;

    // keypad surfaces (formula, molecular weight, triangle, degree pad): menu and row texts,
    // the pad's digit keys and its flags (degreeMode: angles in degrees; keypadEnabled: down
    // enters the keypad); bottomMargin: height kept free under the keypad
    public static String[] menuTitles = {"Calculate", "Calculer", "Rechnen", "Calcoli", "Calcular", "Calcular", "احسب"};
    public static String[] menuCaptions = all("Help"), sampleLabel = all("Example"), clearText = all("Clear"),
            formulaCaption = all("Formula="), molarMassLabel = all("Molar mass ="), angleUnitTexts = all("Angle unit"),
            digitLabels = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"}, editLabels = {};
    public static boolean degreeMode, keypadEnabled = true;
    /** Must stay false: when set, Triangle clears a given side before solving. */
    public static boolean flagH;
    public static float bottomMargin;
    /** The older regression host's popup item that draws the fitted curves (regto). */
    public static String[] drawCurves = all("Show curves");
    // solubility screen (SolubilityNewActivity): the row titles of its result table
    public static String[] compoundLabels = all("Compound: "), solubilityLabels = all("Solubility: "),
            formulaLabels = all("Formula: ");

    private static String[] all(String text) {
        return new String[] {text, text, text, text, text, text, text};
    }
}
