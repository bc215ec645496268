/*
 * Holds labels for distillation inputs and results in several languages, and builds from them an
 * HTML table that pairs each input symbol with its label. Each array has seven entries and is read
 * at LayoutHelper.languageIndex, so that index must be 0 to 6 or an ArrayIndexOutOfBoundsException
 * is thrown. resultTableHtml is a static final field built once, when the class initializes. It
 * keeps the language selected at that moment, and later changes to languageIndex do not rebuild
 * it.
 */
package ui.text;

import app.calc.LayoutHelper;

public final class DistillationLabels {
  /**
   * Entries at the same position belong to the same language in every array, with English at
   * position 0. A new language needs an entry at the same position in all nine arrays.
   */
  public static final String[] volatilityLabels = { "relative volatility", "volatilité relative", "relative Flüchtigkeit",
      "volatilità relativa", "volatilidad relativa", "volatilidade relativa", "التقلب النسبي" };
  public static final String[] feedFractionLabels = { "mole fraction in the feed",
      "fraction molaire dans l'alimentation", "molenbruch in flüssigkeit", "frazione molare dell'alimentazione  ",
      "fracción molar de la alimentación ", "fração molar no líquido", "الكسر المولي في تغذية" };
  public static final String[] feedParameterLabels = {
      "the parameter q is the mole fraction of liquid in the feed ",
      "le parametre q est la fraction molaire de liquide dans l'alimentation",
      "ist der molenbruch in flüssigkeit", "parametri dell'alimentazione ",
      "el parámetro q es la fracción molar de líquido en la alimentación",
      "o parâmetro q é o fração molar de líquido na ,,,,,",
      " المعلمة هو الكسر المولي السائل في تغذيةq" };
  public static final String[] distillateFractionLabels = { "mol fraction in distillate",
      "fraction molaire dans le distillat", "molenbruch in destillat", "frazione molare nel distillato",
      "fracción molar del producto destilado ", "fração Molar no produto de destilação",
      "مول الكسر في نواتج التقطير" };
  public static final String[] refluxRatioLabels = { "reflux ratio", "rapport de reflux", "reflux ratio",
      "rapporto di riflusso ", "reflux ratio", "reflux ratio", "نسبة ارتداد" };
  public static final String[] bottomsFractionLabels = { "mole fraction in bottoms",
      "fraction molaire en bas", "molenbruch unten", "frazione molare in basso", "fracción molar abajo",
      "fração Molar abaixo", "الكسر المولي في قيعان" };
  public static final String[] plateEfficiencyLabels = { "overall plate efficiency", "efficacité", "effizienz",
      "efficienza", "eficacia", "eficiência", "كفاءة وحة الشاملة" };
  /**
   * This array and minimumRefluxLabels are not placed in resultTableHtml. Other code reads them by
   * the same languageIndex.
   */
  public static final String[] theoreticalPlatesLabels = { "number of theoritcal plates",
      "nombre des plateaux théoriques", "(number of theoritcal plates)", "numero teorico di piatti ",
      "el número requerido de platos teóricos es ", "número das bandejas teóricas", "عدد من لوحات النظرية" };
  public static final String[] minimumRefluxLabels = { "minimum reflux ratio is", "reflux minimal est",
      "Rd minimale ist", "il minimo rapporto di riflusso è", "la proporción de reflujo mínima es", "Rd mínima é",
      "نسبة ارتداد الحد الأدنى" };

  /**
   * The table has seven rows, in order: Alpha, Xf, q, Xd, Rd = L/D, Xb and E. Each row puts the
   * symbol in a light-blue left cell and its localized label in a grey right cell. The row order
   * matches the order of the label arrays above, except that the last two arrays are skipped. For
   * example, with languageIndex 1 the first row pairs "Alpha" with "volatilité relative", and the
   * last row pairs "E" with "efficacité".
   */
  public static final String resultTableHtml = new StringBuilder()
      .append("<table width='400' border='0'>")
      .append("<tr><td width='120' bgcolor='#66CCFF'>")
      .append("Alpha ")
      .append("</td><td width='120' bgcolor='#D3D3D3'>")
      .append(volatilityLabels[LayoutHelper.languageIndex])
      .append("</td></tr>")
      .append("<tr><td width='50' bgcolor='#66CCFF'>")
      .append("X<sub><smal>f</small></sub> ")
      .append("</td><td width='150' bgcolor='#D3D3D3'>")
      .append(feedFractionLabels[LayoutHelper.languageIndex])
      .append("</td></tr>")
      .append("<tr><td width='50' bgcolor='#66CCFF'>")
      .append("q ")
      .append("</td><td width='150' bgcolor='#D3D3D3'>")
      .append(feedParameterLabels[LayoutHelper.languageIndex])
      .append("</td></tr>")
      .append("<tr><td width='50' bgcolor='#66CCFF'>")
      .append("X<sub><smal>d</small></sub> ")
      .append("</td><td width='150' bgcolor='#D3D3D3'>")
      .append(distillateFractionLabels[LayoutHelper.languageIndex])
      .append("</td></tr>")
      .append("<tr><td width='50' bgcolor='#66CCFF'>")
      .append("R<sub><smal>d</small></sub> = L/D")
      .append("</td><td width='150' bgcolor='#D3D3D3'>")
      .append(refluxRatioLabels[LayoutHelper.languageIndex])
      .append("</td></tr>")
      .append("<tr><td width='50' bgcolor='#66CCFF'>")
      .append("X<sub><smal>b</small></sub> ")
      .append("</td><td width='150' bgcolor='#D3D3D3'>")
      .append(bottomsFractionLabels[LayoutHelper.languageIndex])
      .append("</td></tr>")
      .append("<tr><td width='50' bgcolor='#66CCFF'>")
      .append("E ")
      .append("</td><td width='150' bgcolor='#D3D3D3'>")
      .append(plateEfficiencyLabels[LayoutHelper.languageIndex])
      .append("</td></tr>")
      .append("</table>")
      .toString();
}
