/*
 * Holds the titration tool's translated label arrays and, when the class initializes, builds from
 * them three things for the language that LayoutHelper.languageIndex selects: the indicator
 * choices, an HTML pKa/pKb example table and an HTML help text. The static block assigns the plain
 * arrays first, then the arrays derived from volumeNames, then the three composed strings. Each
 * step reads only values assigned before it. The help text embeds the pKa table. The pKa table
 * starts with the FittingToolHelp.examples entry for the same index, so loading this class also
 * initializes FittingToolHelp.
 */
package app.table;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

/**
 * Localized labels for the titration tool. Every array has the same seven entries in the same
 * order: English, French, German, Italian, Spanish, Portuguese, and a seventh written as Unicode
 * escapes. Every composed string picks its entry with LayoutHelper.languageIndex, so each array must
 * keep that order and length. That index must stay within 0..6, or class initialization fails with
 * an ExceptionInInitializerError.
 */
public final class TitrationConstants
{

    /**
     * Holds the no-indicator choice; only the selected language's text is copied, as entry 0 of
     * indicatorDisplayStrings.
     */
    public static final String indicatorNames[];
    public static final String indicatorUnits[];
    /**
     * The eight indicator name arrays, from methylOrangeNames to phenolphthaleinNames, are read
     * here to build indicatorDisplayStrings, each followed there by its pH range.
     */
    public static final String methylOrangeNames[];
    public static final String bromophenolBlueNames[];
    public static final String bromocresolGreenNames[];
    public static final String methylRedNames[];
    public static final String bromothymolBlueNames[];
    public static final String phenolRedNames[];
    public static final String thymolBlueNames[];
    public static final String phenolphthaleinNames[];
    public static final String pHIndicatorTitle[];
    public static final String minPHLabels[];
    public static final String maxPHLabels[];
    public static final String volumeNames[];
    public static final String pHVsVolumeLabels[];
    /**
     * The package-private arrays from here on are composed into titrationHelpHtml and pKaTableHtml
     * inside app.table.
     */
    static final String maxVolumeLabels[];
    static final String volumeOfLabels[];
    static final String titrantNames[];
    static final String analyteNames[];
    static final String molarConcentrationLabels[];
    static final String acidBaseTitrationNames[];
    static final String pKaInputHints[];
    /**
     * Each substance array from aceticAcidNames through ethylenediamineNames labels one row of
     * pKaTableHtml.
     */
    static final String aceticAcidNames[];
    static final String adipicAcidNames[];
    static final String ammoniumChlorideNames[];
    static final String carbonicAcidNames[];
    static final String chloroaceticAcidNames[];
    static final String citricAcidNames[];
    static final String formicAcidNames[];
    static final String hydrogenSulfideNames[];
    static final String ammoniaNames[];
    static final String sodiumCarbonateNames[];
    static final String trimethylamineNames[];
    static final String sodiumAcetateNames[];
    static final String hydrazineNames[];
    static final String ethylenediamineNames[];
    static final String strongAcidNames[];
    static final String strongBaseNames[];
    /**
     * indicatorDisplayStrings, pKaTableHtml and titrationHelpHtml are built once in the static
     * block. They keep the entry LayoutHelper.languageIndex selected when this class was first
     * initialized, and later changes to that value do not rebuild them.
     */
    public static String indicatorDisplayStrings[];
    /**
     * Must be assigned before titrationHelpHtml, which appends it as its last part; if the order
     * were swapped, StringBuilder would append the text null in its place.
     */
    static String pKaTableHtml;
    public static String titrationHelpHtml;

    /**
     * Instances carry no state; every member is static.
     */
    public TitrationConstants()
    {
    }

    /**
     * The assignment order matters. Reading a blank final before it is assigned is a compile
     * error, but pKaTableHtml and the two public strings are not final, so their order is kept by
     * hand. Any exception thrown here, such as an index outside an array, makes every later use of
     * the class fail with NoClassDefFoundError for the rest of the run.
     */
    static
    {
        indicatorNames = (new String[] {
            "No indicator", "Pas d'indicateur", "Kein indikatoren", "Nessuno indicatore", "Ningún indicador", "Nenhum indicador", "\u0644\u0627 \u064A\u0648\u062C\u062F \u0645\u0624\u0634\u0631"
        });
        // The first six units are the same text; only the seventh differs.
        indicatorUnits = (new String[] {
            "mol/l", "mol/l", "mol/l", "mol/l", "mol/l", "mol/l", "\u0645\u0648\u0644/\u0644\u062A\u0631"
        });
        methylOrangeNames = (new String[] {
            "Methyl orange", "H\351lianthine", "Methylorange", "Metilarancio", "Naranja de metilo", "Laranja de Metilo", "\u0627\u0644\u0645\u064A\u062B\u064A\u0644 \u0627\u0644\u0628\u0631\u062A\u0642\u0627\u0644\u064A"
        });
        bromophenolBlueNames = (new String[] {
            "Bromophenol blue", "Bleu de bromoph\351nol", "Bromophenolblau", "Blu di bromofenolo", "Azul de Bromofenol", "Azul de Bromofenol", "\u0628\u0631\u0645\u0648\u0641\u064A\u0646\u0648\u0644 \u0627\u0644\u0623\u0632\u0631\u0642"
        });
        // Entries 0 and 4 keep a trailing space, which carries into indicatorDisplayStrings: with
        // index 0 the entry reads 'Bromocresol green , 3.8-5.4'.
        bromocresolGreenNames = (new String[] {
            "Bromocresol green ", "Vert de bromocr\351sol", "Bromkresolgr\374n", "Verde di bromocresolo", "Verde de bromocresol ", "Verde de bromocresol", "\u062E\u0636\u0631\u0629 \u0627\u0644\u0628\u0631\u0648\u0645\u0648\u0643\u0631\u064A\u0632\u0648\u0644"
        });
        methylRedNames = (new String[] {
            "Methyl red", "Rouge de m\351thyle", "Methylrot", "Rosso metile", "Vermelho de Metila", "Vermelho de Metila", "\u0627\u0644\u0645\u064A\u062B\u064A\u0644 \u0627\u0644\u0623\u062D\u0645\u0631"
        });
        bromothymolBlueNames = (new String[] {
            "Bromothymol blue", "Bleu de bromothymol", "Bromthymolblau", "Blu di bromotimolo", "Azul de bromotimol", "Azul de Bromotimol", "\u0632\u0631\u0642\u0629 \u0627\u0644\u0628\u0631\u0648\u0645\u0648\u062B\u064A\u0645\u0648\u0644"
        });
        phenolRedNames = (new String[] {
            "Phenol red", "Rouge de ph\351nol", "Phenolrot", "Rosso fenolo", "Vermelho de Fenol", "Vermelho de Fenol", "\u0627\u0644\u0641\u064A\u0646\u0648\u0644 \u0627\u0644\u0623\u062D\u0645\u0631"
        });
        thymolBlueNames = (new String[] {
            "Thymol blue", "Bleu de thymol", "Thymolblau", "Blu di timolo", "Azul de timol", "Azul de Timol", "\u0627\u0644\u062B\u064A\u0645\u0648\u0644 \u0627\u0644\u0623\u0632\u0631\u0642"
        });
        phenolphthaleinNames = (new String[] {
            "Phenolphthalein", "Ph\351nolphtal\351ine", "Phenolphthalein", "Fenolftaleina", "Fenolftaleína", "Fenolftaleína", "\u0627\u0644\u0641\u064A\u0646\u0648\u0644"
        });
        pHIndicatorTitle = (new String[] {
            "pH indicator", "Indicateur de pH", "pH-Indikatoren", "Indicatori di pH", "Indicador de pH", "Indicador de pH", "\u0645\u0624\u0634\u0631 \u0627\u0644\u0631\u0642\u0645 \u0627\u0644\u0647\u064A\u062F\u0631\u0648\u062C\u064A\u0646\u064A"
        });
        // Each entry is placed straight before the text pH = -Log([H+] in the pHmin row of
        // titrationHelpHtml, with no separator added between them.
        minPHLabels = (new String[] {
            "minimal value of", "valeur minimale de pH", "minimaler Wert pH", "minimo valore di pH", "valor mínimo de pH", "valor mínimo de", "pH \u0642\u064A\u0645\u0629 \u0627\u0644\u062D\u062F \u0627\u0644\u0623\u062F\u0646\u0649 \u0644\u064A "
        });
        // Fills the pHmax row of titrationHelpHtml on its own, with no formula after it.
        maxPHLabels = (new String[] {
            "maximal value of pH", "valeur maximale de pH", "Maximaler Wert pH", "valore massimale di pH", "valor máximo de pH", "valor máximo de", "pH \u0627\u0644\u0642\u064A\u0645\u0629 \u0627\u0644\u0642\u0635\u0648\u0649 \u0644\u064A"
        });
        // Assigned before pHVsVolumeLabels and maxVolumeLabels, which read its entries by the
        // fixed indexes 0 to 6.
        volumeNames = (new String[] {
            "volume", "volume", "volumen", "volume", "volumen", "volume", "\u062D\u062C\u0645"
        });
        // Entry n is 'pH vs ' plus volumeNames[n] plus ' (mL)', so index 2 gives 'pH vs volumen
        // (mL)'. The prefix is the same in every language.
        pHVsVolumeLabels = (new String[] {
            (new StringBuilder("pH vs ")).append(volumeNames[0]).append(" (mL)").toString(), (new StringBuilder("pH vs ")).append(volumeNames[1]).append(" (mL)").toString(), (new StringBuilder("pH vs ")).append(volumeNames[2]).append(" (mL)").toString(), (new StringBuilder("pH vs ")).append(volumeNames[3]).append(" (mL)").toString(), (new StringBuilder("pH vs ")).append(volumeNames[4]).append(" (mL)").toString(), (new StringBuilder("pH vs ")).append(volumeNames[5]).append(" (mL)").toString(), (new StringBuilder("pH vs ")).append(volumeNames[6]).append(" (mL)").toString()
        });
        // Entries 0 to 5 join a per-language phrase to the matching volumeNames entry, so index 0
        // gives 'maximal value of volume'. Entry 6 is one fixed literal and does not read
        // volumeNames[6]. titrationHelpHtml adds ' (ml)' after whichever entry it uses.
        maxVolumeLabels = (new String[] {
            (new StringBuilder("maximal value of ")).append(volumeNames[0]).toString(), (new StringBuilder("valeur maximale de ")).append(volumeNames[1]).toString(), (new StringBuilder("maximaler wert von ")).append(volumeNames[2]).toString(), (new StringBuilder("valore massimale di ")).append(volumeNames[3]).toString(), (new StringBuilder("valor máximo de ")).append(volumeNames[4]).toString(), (new StringBuilder("valor máximo de ")).append(volumeNames[5]).toString(), " \u0627\u0644\u0642\u064A\u0645\u0629 \u0627\u0644\u0642\u0635\u0648\u0649  \u0644\u0644\u062D\u062C\u0645 "
        });
        // The trailing space separates this label from the titrant or analyte name that
        // titrationHelpHtml appends right after it, as in 'volume of the titrant (ml)' for index
        // 0.
        volumeOfLabels = (new String[] {
            "volume of the ", "volume de ", "volumen von ", "volume di ", "volumen de ", "volume de ", " \u062D\u062C\u0645 "
        });
        // titrantNames and analyteNames are each used twice in the help text: once after
        // volumeOfLabels and once after molarConcentrationLabels.
        titrantNames = (new String[] {
            "titrant", "titrant", "ma\337l\366sung", "titolante", "titulador", "titulado", "\u0645\u062D\u0644\u0648\u0644 \u0645\u0639\u0627\u064A\u0631"
        });
        analyteNames = (new String[] {
            "analyte", "analyte", "probel\366sung", "analita", "analito", "analito", "\u0627\u0644\u062D\u0644\u064A\u0644\u0629"
        });
        // Also ends in a space before the appended name; with index 0 the Msol row reads 'molar
        // concentration of analyte (mol/l) '.
        molarConcentrationLabels = (new String[] {
            "molar concentration of ", "concentration molaire de ", "Stoffmengenkonzentration von ", "molarit\340 di ", "Molaridad de ", "Molaridade de ", " \u0627\u0644\u062A\u0631\u0643\u064A\u0632 \u0627\u0644\u0645\u0648\u0644\u064A \u0644\u064A "
        });
        // Heading of titrationHelpHtml, followed there by a colon and a carriage return.
        acidBaseTitrationNames = (new String[] {
            "Acid-Base Titration", "Titration acide-base", "S\344ure-Base-Titration", "Titolazione di acido-base", "valoración ácido-base ", "acidimetria", "\u0627\u0644\u0645\u0639\u0627\u064A\u0631\u0629 \u062D\u0645\u0636 \u0642\u0627\u0639\u062F\u0629"
        });
        // Shown in titrationHelpHtml after the pKa and pKb formulas and before the pKa table.
        pKaInputHints = (new String[] {
            "Use ';' to separate the values of pKa, pKb", "Utilisez ';' pour s\351parer les valeurs de pKa, pKb", "Benutzen Sie ';' um die Werte(Bedeutungen) zu trennen pKa, pKb", "Utilizzate ';' per dividere i valori di pKa, pKb", "Utilice  ';' para separar los valores de pKa, pKb", "Uso ';' para separar os valores de pKa, pKb", "pKa, pKb \u0627\u0633\u062A\u0639\u0645\u0627\u0644  ';' \u0644\u0644\u0641\u0635\u0644 \u0628\u064A\u0646 \u0642\u064A\u0645 "
        });
        aceticAcidNames = (new String[] {
            "Acetic acid", "Acide ac\351tique", "Essigs\344ure", "Acido acetico", "Ácido acético", "Ácido etanoico", "\u062D\u0645\u0636 \u0627\u0644\u0627\u0633\u064A\u062A\u064A\u0643"
        });
        adipicAcidNames = (new String[] {
            "Adipic acid", "Acide adipique", "Adipins\344ure", "Acido adipico", "Ácido adípico", "Ácido adípico", "\u062D\u0645\u0636 \u0627\u0644\u0623\u062F\u064A\u0628\u064A\u0643"
        });
        ammoniumChlorideNames = (new String[] {
            "Ammonium chloride", "Chlorure d'ammonium", "Ammoniumchlorid", "Cloruro d'ammonio", "Cloruro de amonio", "Cloreto de amónio", "\u0643\u0644\u0648\u0631\u064A\u062F \u0627\u0644\u0623\u0645\u0648\u0646\u064A\u0648\u0645"
        });
        carbonicAcidNames = (new String[] {
            "Carbonic acid", "Acide carbonique", "Kohlens\344ure", "Acido carbonico", "Ácido carbónico", "Ácido carbônico", "\u062D\u0645\u0636 \u0627\u0644\u0643\u0631\u0628\u0648\u0646\u064A\u0643"
        });
        chloroaceticAcidNames = (new String[] {
            "Chloracetic acid", "Acide chloroac\351tique", "Chloressigs\344ure", "Chloracetic acid", "Chloracetic acid", "Ácido cloroacético", "\u062D\u0645\u0636 \u0627\u0644\u0643\u0644\u0648\u0631\u0627\u0633\u064A\u062A\u064A\u0643"
        });
        citricAcidNames = (new String[] {
            "Citric acid", "Acide citrique", "Citronens\344ure", "Acido citrico", "Ácido cítrico", "Ácido cítrico", "\u062D\u0645\u0636 \u0627\u0644\u0633\u062A\u0631\u064A\u0643"
        });
        formicAcidNames = (new String[] {
            "Formic acid", "Acide formique", "Ameisens\344ure", "Acido formico", "Ácido fórmico", "Ácido fórmico", "\u062D\u0645\u0636 \u0627\u0644\u0641\u0648\u0631\u0645\u064A\u0643"
        });
        hydrogenSulfideNames = (new String[] {
            "Hydrogen sulfide", "Sulfure d'hydrog\350ne", "Schwefelwasserstoff", "Acido solfidrico", "Ácido sulfhídrico", "Sulfeto de hidrogênio", "\u0643\u0628\u0631\u064A\u062A\u064A\u062F \u0627\u0644\u0647\u064A\u062F\u0631\u0648\u062C\u064A\u0646"
        });
        ammoniaNames = (new String[] {
            "Ammonia", "Ammoniac", "Ammoniak", "Ammoniaca", "Amoníaco", "Amoníaco", "\u063A\u0627\u0632 \u0627\u0644\u0623\u0645\u0648\u0646\u064A\u0627"
        });
        sodiumCarbonateNames = (new String[] {
            "Sodium carbonate", "Carbonate de sodium", "Natriumcarbonat", "Carbonato di sodio", "Carbonato de sodio", "Carbonato de sódio", "\u0643\u0631\u0628\u0648\u0646\u0627\u062A \u0627\u0644\u0635\u0648\u062F\u064A\u0648\u0645"
        });
        trimethylamineNames = (new String[] {
            "Trimethylamine", "Triméthylamine", "Trimethylamin", "Trimetilammina", "Trimetilamina", "Trimetilamina", "\u062B\u0644\u0627\u062B\u064A \u0645\u064A\u062B\u064A\u0644 \u0623\u0645\u064A\u0646"
        });
        sodiumAcetateNames = (new String[] {
            "Sodium acetate", "Acétate de sodium", "Natriumacetat", "Acetato di sodio", "Acetato de sodio", "Acetato de sódio", "\u062E\u0644\u0627\u062A \u0627\u0644\u0635\u0648\u062F\u064A\u0648\u0645"
        });
        hydrazineNames = (new String[] {
            "Hydrazine", "Hydrazine", "Hydrazin", "Idrazina", "Hidrazina", "Hidrazina", "\u0627\u0644\u0647\u064A\u062F\u0631\u0627\u0632\u064A\u0646"
        });
        ethylenediamineNames = (new String[] {
            "Ethylenediamine", "Ethylenediamine", "Ethylendiamin", "Ethylenediamine", "Etilendiamina", "Etilenodiamina", "\u0627\u0644\u0625\u064A\u062B\u064A\u0644\u064A\u0646"
        });
        // strongAcidNames and strongBaseNames head the acid half and the base half of
        // pKaTableHtml, each paired with the value 0.0.
        strongAcidNames = (new String[] {
            "Strong acid", "Acide fort", "Starke S\344ure", "Acido forte", "Ácido fuerte", "Ácido forte", "\u062D\u0645\u0636 \u0642\u0648\u064A"
        });
        strongBaseNames = (new String[] {
            "Strong base", "Base forte", "Starke Basis", "Base forte", "Base fuerte", "Base forte", "\u0642\u0627\u0639\u062F\u0629 \u0642\u0648\u064A\u0629"
        });
        // Indexed by indicator, not by language, so it has nine entries rather than seven. Entry 0
        // is the no-indicator label, and entries 1 to 8 are a name, a comma and the pH range. With
        // index 0, entry 1 is 'Methyl orange, 3.1-4.4'; entry 4 has two spaces after its comma.
        indicatorDisplayStrings = (new String[] {
            indicatorNames[LayoutHelper.languageIndex], (new StringBuilder(String.valueOf(methylOrangeNames[LayoutHelper.languageIndex]))).append(", 3.1-4.4").toString(), (new StringBuilder(String.valueOf(bromophenolBlueNames[LayoutHelper.languageIndex]))).append(", 3.0-4.6").toString(), (new StringBuilder(String.valueOf(bromocresolGreenNames[LayoutHelper.languageIndex]))).append(", 3.8-5.4").toString(), (new StringBuilder(String.valueOf(methylRedNames[LayoutHelper.languageIndex]))).append(",  4.4-6.2").toString(), (new StringBuilder(String.valueOf(bromothymolBlueNames[LayoutHelper.languageIndex]))).append(", 6.0-7.6").toString(), (new StringBuilder(String.valueOf(phenolRedNames[LayoutHelper.languageIndex]))).append(", 6.8-8.4").toString(), (new StringBuilder(String.valueOf(thymolBlueNames[LayoutHelper.languageIndex]))).append(", 8.0-9.6").toString(), (new StringBuilder(String.valueOf(phenolphthaleinNames[LayoutHelper.languageIndex]))).append(", 8.3-10.0").toString()
        });
        // Begins with the selected FittingToolHelp.examples entry, so that array also needs a slot
        // at this index. One row follows per substance, each but the last ending in a carriage
        // return after its value. Acid rows, labelled pKa, run from the strong acid to hydrogen
        // sulfide; base rows, labelled pKb, run from the strong base to ethylenediamine. Values
        // pass through Double.toString, so 4.7400000000000002D prints as 4.74, 7D as 7.0 and 0.0D
        // as 0.0.
        pKaTableHtml = (new StringBuilder(String.valueOf(FittingToolHelp.examples[LayoutHelper.languageIndex]))).append("<table width='400' border='0'><tr><td width='120' bgcolor='#66CCFF'>").append(strongAcidNames[LayoutHelper.languageIndex]).append("</td><td width='120' bgcolor='#D3D3D3'>pKa = ").append(Double.toString(0.0D)).append('\r').append("<tr><td width='120' bgcolor='#66CCFF'>").append(aceticAcidNames[LayoutHelper.languageIndex]).append("</td><td width='120' bgcolor='#D3D3D3'>pKa = ").append(Double.toString(4.7400000000000002D)).append('\r').append("<tr><td width='120' bgcolor='#66CCFF'>").append(adipicAcidNames[LayoutHelper.languageIndex]).append("</td><td width='120' bgcolor='#D3D3D3'>pKa1 = ").append(Double.toString(4.4299999999999997D)).append("; pKa2 = ").append(Double.toString(5.2800000000000002D)).append('\r').append("<tr><td width='120' bgcolor='#66CCFF'>").append(ammoniumChlorideNames[LayoutHelper.languageIndex]).append("</td><td width='120' bgcolor='#D3D3D3'>pKa = ").append(Double.toString(9.25D)).append('\r').append("<tr><td width='120' bgcolor='#66CCFF'>").append(carbonicAcidNames[LayoutHelper.languageIndex]).append("</td><td width='120' bgcolor='#D3D3D3'>pKa1 = ").append(Double.toString(6.3700000000000001D)).append("; pKa2 = ").append(Double.toString(10.32D)).append('\r').append("<tr><td width='120' bgcolor='#66CCFF'>").append(chloroaceticAcidNames[LayoutHelper.languageIndex]).append("</td><td width='120' bgcolor='#D3D3D3'>pKa = ").append(Double.toString(2.8199999999999998D)).append('\r').append("<tr><td width='120' bgcolor='#66CCFF'>").append(citricAcidNames[LayoutHelper.languageIndex]).append("</td><td width='120' bgcolor='#D3D3D3'>pKa1 = ").append(Double.toString(3.0600000000000001D)).append(", pKa2 = ").append(Double.toString(4.75D)).append("; pKa3 = ").append(Double.toString(5.47D)).append('\r').append("<tr><td width='120' bgcolor='#66CCFF'>").append(formicAcidNames[LayoutHelper.languageIndex]).append("</td><td width='120' bgcolor='#D3D3D3'>pKa = ").append(Double.toString(3.7000000000000002D)).append('\r').append("<tr><td width='120' bgcolor='#66CCFF'>").append(hydrogenSulfideNames[LayoutHelper.languageIndex]).append("</td><td width='120' bgcolor='#D3D3D3'>pKa1 = ").append(Double.toString(7D)).append("; pKa2 = ").append(Double.toString(14D)).append('\r').append("<tr><td width='120' bgcolor='#66CCFF'>").append(strongBaseNames[LayoutHelper.languageIndex]).append("</td><td width='120' bgcolor='#D3D3D3'>pKb = ").append(Double.toString(0.0D)).append('\r').append("<tr><td width='120' bgcolor='#66CCFF'>").append(ammoniaNames[LayoutHelper.languageIndex]).append("</td><td width='120' bgcolor='#D3D3D3'>pKb = ").append(Double.toString(4.7400000000000002D)).append('\r').append("<tr><td width='120' bgcolor='#66CCFF'>").append(sodiumCarbonateNames[LayoutHelper.languageIndex]).append("</td><td width='120' bgcolor='#D3D3D3'>pKb1 = ").append(Double.toString(3.7000000000000002D)).append("; pKb2 = ").append(Double.toString(7.6299999999999999D)).append('\r').append("<tr><td width='120' bgcolor='#66CCFF'>").append(trimethylamineNames[LayoutHelper.languageIndex]).append("</td><td width='120' bgcolor='#D3D3D3'>pKb = ").append(Double.toString(4.2000000000000002D)).append('\r').append("<tr><td width='120' bgcolor='#66CCFF'>").append(sodiumAcetateNames[LayoutHelper.languageIndex]).append("</td><td width='120' bgcolor='#D3D3D3'>pKb = ").append(Double.toString(9.25D)).append('\r').append("<tr><td width='120' bgcolor='#66CCFF'>").append(hydrazineNames[LayoutHelper.languageIndex]).append("</td><td width='120' bgcolor='#D3D3D3'>pKb = ").append(Double.toString(5.5199999999999996D)).append('\r').append("<tr><td width='120' bgcolor='#66CCFF'>").append(ethylenediamineNames[LayoutHelper.languageIndex]).append("</td><td width='120' bgcolor='#D3D3D3'>pKb1 = ").append(Double.toString(3.9199999999999999D)).append("; pKb2 = ").append(Double.toString(7D)).toString();
        // Lays out, in order: the heading, then a seven-row table from pHmin to Msol pairing each
        // short symbol with its label and unit, then the pKa and pKb formulas, the separator hint
        // and finally pKaTableHtml. Line breaks are single '\r' characters. With index 0 the Vsol
        // row reads 'volume of the analyte (ml)' and the Mtit row reads 'molar concentration of
        // titrant (mol/l)'.
        titrationHelpHtml = (new StringBuilder(String.valueOf(acidBaseTitrationNames[LayoutHelper.languageIndex]))).append(":\r<table width='400' border='0'><tr><td width='120' bgcolor='#66CCFF'>pHmin  </td><td width='120' bgcolor='#D3D3D3'>").append(minPHLabels[LayoutHelper.languageIndex]).append("pH = -Log([H+]</td></tr>").append("<tr><td width='120' bgcolor='#66CCFF'>pHmax  </td><td width='120' bgcolor='#D3D3D3'>").append(maxPHLabels[LayoutHelper.languageIndex]).append("</td></tr>").append("<tr><td width='120' bgcolor='#66CCFF'>Vmax  </td><td width='120' bgcolor='#D3D3D3'>").append(maxVolumeLabels[LayoutHelper.languageIndex]).append(" (ml)").append("</td></tr>").append("<tr><td width='120' bgcolor='#66CCFF'>Vtit  </td><td width='120' bgcolor='#D3D3D3'>").append(volumeOfLabels[LayoutHelper.languageIndex]).append(titrantNames[LayoutHelper.languageIndex]).append(" (ml)").append("</td></tr>").append("<tr><td width='120' bgcolor='#66CCFF'>Mtit  </td><td width='120' bgcolor='#D3D3D3'>").append(molarConcentrationLabels[LayoutHelper.languageIndex]).append(titrantNames[LayoutHelper.languageIndex]).append(" (mol/l)").append("</td></tr>").append("<tr><td width='120' bgcolor='#66CCFF'>Vsol  </td><td width='120' bgcolor='#D3D3D3'>").append(volumeOfLabels[LayoutHelper.languageIndex]).append(analyteNames[LayoutHelper.languageIndex]).append(" (ml)").append("</td></tr>").append("<tr><td width='120' bgcolor='#66CCFF'>Msol  </td><td width='120' bgcolor='#D3D3D3'>").append(molarConcentrationLabels[LayoutHelper.languageIndex]).append(analyteNames[LayoutHelper.languageIndex]).append(" (mol/l) ").append("</td></tr>").append("</table>\r\r").append("pKa = -Log(Ka)\r").append("pKb = -Log(Kb)\r\r").append(pKaInputHints[LayoutHelper.languageIndex]).append('\r').append('\r').append(pKaTableHtml).toString();
    }
}
