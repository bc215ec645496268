/*
 * Holds static UI text tables, indexed by LayoutHelper.languageIndex. Every array except
 * degreeNames has seven entries in the same language order. degreeNames holds the three unit names
 * in applyAngleUnit's order 0, 1, 2.
 */
package triangle;

public final class Strings
{
    public static String[] impossibleMessages={"Impossible","Impossible","Unmöglich","Impossibile","Imposible","Impossível","مستحيل"};
    /**
     * Used as row label prefixes: "Angle" plus " B " gives "Angle B ".
     */
    public static String[] angleNames={"Angle","Angle","Angeln","Angolo","Angulo","Ângulo","زاوية"};
    public static String[] sideNames={"Side","Coté","Seite","Parte","Lado","Lado","ضلع"};
    static String[] degreeNames={"Degree","Gradian","Radian"};
    public static String[] areaNames={"Area","Aire","Flächeninhalt","Area","Área","Área","مساحة"};
    public static String[] angleUnitNames={"Degree","Degré","Grad","Laurea","Grado","Grau","درجة"};
    public static String[] gradianNames={"Gradian","Grade","Neugrad","Gradianti","Centesimales","Gradianos","غراد"};
    public static String[] radianNames={"Radian","Radian","Radiant","Radiante","Radián","Radiano","راديان"};
    public static String[] angleUnitLabels={"Angle unit","Unité d'angle","Winkelmodus","Angolo Unità","Unidad de ángulo","Unidade de ângulo","وحدة زاوية"};
    /**
     * Each hint asks for three of the six values, the same six fields that Triangle's constructor
     * takes.
     */
    public static String[] provideHints={"Provide any 3 of the 6 unknowns.",
                                         "Fournissez n'importe quels 3 de 6 inconnues.","Stellen Sie irgendwelche 3 der 6 Unbekannten.","Provveda qualsiasi 3 di 6 ignote.","Proporcione cualesquiera 3 de 6 desconocidas.",
                                         "Forneça quaisquer 3 dos 6 desconhecidos.","تقديم أي 3 من 6 المجهولة."};
}
