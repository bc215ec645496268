package app.calc;

/**
 * The program's localized texts: each array holds one text per language, indexed by
 * LayoutHelper.minWidth (0 en, 1 fr, 2 de, 3 it, 4 es, 5 pt, 6 ar), plus a few flags
 * that the tools read. Where only the English text is known it stands in every slot.
 */
public final class FittingToolHelp {

    private FittingToolHelp() {
    }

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

    private static String[] all(String text) {
        return new String[] {text, text, text, text, text, text, text};
    }
}
