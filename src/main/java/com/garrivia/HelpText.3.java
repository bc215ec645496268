package com.garrivia;

/**
 * Holds only static text tables and declares no methods. The class is final, so it cannot be
 * subclassed, but every array here can still have its elements replaced. The public ones are final
 * only as references, and the package-private ones can also be reassigned by any class in this
 * package.
 */
public final class HelpText {

	// Localized help texts, one entry per language: English, French, German, Italian, Spanish, Portuguese, Arabic.
	public static final String plotHints[] = {"\rYou can use whatever the number of functions you want to plot. \rUse semicolons to separate between functions.", 
		"Vous pouvez utiliser peu importe le nombre de fonctions que vous voulez tracer.\rUtilisez des points virgules pour séparer entre les fonctions.", 
		"\rYou can use whatever the number of functions you want to plot. \rUse semicolons to separate between functions.", 
		"\rYou can use whatever the number of functions you want to plot. \rUse semicolons to separate between functions.", 
		"\rYou can use whatever the number of functions you want to plot. \rUse semicolons to separate between functions.",
		"\rYou can use whatever the number of functions you want to plot. \rUse semicolons to separate between functions.",
		"\rيمكنك استخدام مهما كان عدد الدلاة التي ترغب في رسمها.\r استخدم الفاصلة المنقوطة لفصل بين الوظائف."};
	
	/**
	 * Unlike the help arrays, this has one entry per unit rather than one per language. It holds
	 * two English names in the order degree, then radian.
	 */
	static String angleUnits[] = {"Degree", "Radian"};
	/**
	 * Every entry is the same "Deg/Rad" text, so the shown label is the same whichever index is
	 * used.
	 */
	static String angleUnitLabels[] = {"Deg/Rad", "Deg/Rad", "Deg/Rad", "Deg/Rad", "Deg/Rad", "Deg/Rad"};
	
	/**
	 * Four English names with no per-language variants, in the order linear, logarithmic,
	 * semi-logarithmic on X, then semi-logarithmic on Y.
	 */
	static String scaleTypes [] = {"Linear", "Logarithmic", "Semi logarithmic X", "Semi logarithmic Y"};
	

	/**
	 * Each entry is HTML, using <br/> and <font> tags, so it must go to a view that renders
	 * markup; shown as plain text, the tags appear literally. The entries follow the same language
	 * order as plotHints, seven in all, so an index into one array picks the same language in the
	 * other. The trailing '\f' is a char joined onto the String, which adds a form-feed character
	 * to the end of the text, not the two characters backslash and f. The solutions after "--->"
	 * are fixed text, not computed when the help is shown, so a change to the examples must come
	 * with matching answers.
	 */
	public static final String solverHelp[]={"-> This tool solves simple systems of nonlinear equations of several variables"  + 
		"<br/>attempts to solve equations of the form: F(X)=0, where F and X may be vectors or matrices." + 
		"<br/><br/>" + "<font color='brown'>examples</font>: " +
		"<br/>x+y-(5-y^2)=0;2*x+6*y=0 ---> y = " + "3.45" + " and x = " + "-10.34" + 
		" or y = " + "-1.45" + " and x = " + "4.5" +
		" <br/><br/>You can also write the input without '=0' as following " +
		"<br/>x+y-(5-y^2);2*x+6*y ---> y = " + "3.45" + " and x = " + "-10.34" + 
		" or y = " + "-1.45" + " and x = " + "4.5" +
		" <br/><br/>You can use either ',' or ';' to separate equations" +
		"<br/>x-4,x-y+z*y^2,7*y*z+3 ---> y = " + "2.8" + " x = " + "4" + 
		" and z = " + "-0.15306" +
		"<br/>x+y+z-2;x-y-z+3,z-4 ---> z = " + "4" + " y = " + "-1.5" + " and x = " + "-0.5" +
		"<br/>x^2-9*y;y+2*x+4 ---> x = " + "-2.2917" + " and y = " + "0.583" +
		"<br/>" + '\f',
		
		
		"-> Cet outil permet de résoudre des systèmes simples d'équations non linéaires de plusieurs variables" + 
		"<br/>essaie de résoudre des équations de la forme: F (X) = 0, où F et X peuvent être des vecteurs ou des matrices." + 
		"<br/><br/>" + "<font color='brown'>exemples</font>: " +
		"<br/>x+y-(5-y^2)=0;2*x+6*y=0 ---> y = " + "3.45" + " et x = " + "-10.34" + 
		" ou y = " + "-1.45" + " et x = " + "4.5" +
		" <br/><br/>Vous pouvez également écrire l'entrée sans '= 0' comme suit " +
		"<br/>x+y-(5-y^2);2*x+6*y ---> y = " + "3.45" + " et x = " + "-10.34" + 
		" ou y = " + "-1.45" + " et x = " + "4.5" +
		" <br/><br/>Vous pouvez utiliser ',' or ';' pour séparer les équations" +
		"<br/>x-4,x-y+z*y^2,7*y*z+3 ---> y = " + "2.8" + " x = " + "4" + 
		" et z = " + "-0.15306" +
		"<br/>x+y+z-2;x-y-z+3,z-4 ---> z = " + "4" + " y = " + "-1.5" + " et x = " + "-0.5" +
		"<br/>x^2-9*y;y+2*x+4 ---> x = " + "-2.2917" + " et y = " + "0.583" +
		"<br/>" + '\f',
		
		"-> Dieses Tool löst einfache nichtlineare Gleichungssysteme mit mehreren Variablen" + 
		"<br/>Versuche, Gleichungen der Form zu lösen: F (X) = 0, wobei F und X können Vektoren oder Matrizen." + 
		"<br/><br/>" + "<font color='brown'>Beispiele</font>: " +
		"<br/>x+y-(5-y^2)=0;2*x+6*y=0 ---> y = " + "3.45" + " und x = " + "-10.34" + 
		" oder y = " + "-1.45" + " und x = " + "4.5" +
		" <br/><br/>Du kannst auch die Eingabe ohne '= 0 ', wie folgend " +
		"<br/>x+y-(5-y^2);2*x+6*y ---> y = " + "3.45" + " und x = " + "-10.34" + 
		" oder y = " + "-1.45" + " und x = " + "4.5" +
		" <br/><br/>Sie können entweder ',' oder ';' separate Gleichungen" +
		"<br/>x-4,x-y+z*y^2,7*y*z+3 ---> y = " + "2.8" + " x = " + "4" + 
		" und z = " + "-0.15306" +
		"<br/>x+y+z-2;x-y-z+3,z-4 ---> z = " + "4" + " y = " + "-1.5" + " und x = " + "-0.5" +
		"<br/>x^2-9*y;y+2*x+4 ---> x = " + "-2.2917" + " und y = " + "0.583" +
		"<br/>" + '\f',
		
		
		"-> Questo strumento risolve semplici sistemi di equazioni non lineari di più variabili" + 
		"<br/>tentativi di risolvere equazioni del tipo: F (X) = 0, dove F e X possono essere vettori o matrici." + 
		"<br/><br/>" + "<font color='brown'>esempi</font>: " +
		"<br/>x+y-(5-y^2)=0;2*x+6*y=0 ---> y = " + "3.45" + " e x = " + "-10.34" + 
		" o y = " + "-1.45" + " e x = " + "4.5" +
		" <br/><br/>È inoltre possibile scrivere l'ingresso senza '= 0', come segue " +
		"<br/>x+y-(5-y^2);2*x+6*y ---> y = " + "3.45" + " e x = " + "-10.34" + 
		" o y = " + "-1.45" + " e x = " + "4.5" +
		" <br/><br/>È possibile utilizzare ',' o ';' a equazioni separati" +
		"<br/>x-4,x-y+z*y^2,7*y*z+3 ---> y = " + "2.8" + " x = " + "4" + 
		" e z = " + "-0.15306" +
		"<br/>x+y+z-2;x-y-z+3,z-4 ---> z = " + "4" + " y = " + "-1.5" + " e x = " + "-0.5" +
		"<br/>x^2-9*y;y+2*x+4 ---> x = " + "-2.2917" + " e y = " + "0.583" +
		"<br/>" + '\f',
		

		"-> Esta herramienta resuelve sistemas sencillos de ecuaciones no lineales de varias variables" + 
		"<br/>intentos para resolver ecuaciones de la forma: F (x) = 0, donde F y X pueden ser vectores o matrices." + 
		"<br/><br/>" + "<font color='brown'>ejemplos</font>: " +
		"<br/>x+y-(5-y^2)=0;2*x+6*y=0 ---> y = " + "3.45" + " y x = " + "-10.34" + 
		" o y = " + "-1.45" + " y x = " + "4.5" +
		" <br/><br/>También puede escribir la entrada sin '= 0' de la siguiente manera " +
		"<br/>x+y-(5-y^2);2*x+6*y ---> y = " + "3.45" + " y x = " + "-10.34" + 
		" o y = " + "-1.45" + " y x = " + "4.5" +
		" <br/><br/>Puede utilizar cualquiera ',' o ';' a las ecuaciones separadas" +
		"<br/>x-4,x-y+z*y^2,7*y*z+3 ---> y = " + "2.8" + " x = " + "4" + 
		" y z = " + "-0.15306" +
		"<br/>x+y+z-2;x-y-z+3,z-4 ---> z = " + "4" + " y = " + "-1.5" + " y x = " + "-0.5" +
		"<br/>x^2-9*y;y+2*x+4 ---> x = " + "-2.2917" + " y y = " + "0.583" +
		"<br/>" + '\f',
		
		"-> Esta ferramenta resolve sistemas simples de equações não lineares de várias variáveis" + 
		"<br/>tentativas para resolver equações da forma: F (x) = 0, em que F e X podem ser vectores ou matrizes." + 
		"<br/><br/>" + "<font color='brown'>exemplos</font>: " +
		"<br/>x+y-(5-y^2)=0;2*x+6*y=0 ---> y = " + "3.45" + " e x = " + "-10.34" + 
		" ou y = " + "-1.45" + " e x = " + "4.5" +
		" <br/><br/>Você também pode escrever a entrada sem '= 0' como se segue " +
		"<br/>x+y-(5-y^2);2*x+6*y ---> y = " + "3.45" + " e x = " + "-10.34" + 
		" ou y = " + "-1.45" + " e x = " + "4.5" +
		" <br/><br/>Você pode usar um ',' ou ';' para equações separadas" +
		"<br/>x-4,x-y+z*y^2,7*y*z+3 ---> y = " + "2.8" + " x = " + "4" + 
		" e z = " + "-0.15306" +
		"<br/>x+y+z-2;x-y-z+3,z-4 ---> z = " + "4" + " y = " + "-1.5" + " e x = " + "-0.5" +
		"<br/>x^2-9*y;y+2*x+4 ---> x = " + "-2.2917" + " e y = " + "0.583" +
		"<br/>" + '\f',
		
		"-> هذه الأداة يحل أنظمة بسيطة من المعادلات غير الخطية للمتغيرات عدة" + 
		"<br/><br/>" + "<font color='brown'>أمثلة</font>: " +
		"<br/>x+y-(5-y^2)=0;2*x+6*y=0 ---> y = " + "3.45" + " و x = " + "-10.34" + 
		" او y = " + "-1.45" + " و x = " + "4.5" +
		" <br/><br/>يمكنك أيضا كتابة المدخلات دون '= 0' على النحو التالي " +
		"<br/>x+y-(5-y^2);2*x+6*y ---> y = " + "3.45" + " و x = " + "-10.34" + 
		" او y = " + "-1.45" + " و x = " + "4.5" +
		" <br/><br/>يمكنك استخدام إما ';' أو ',' لفصل المعادلات" +
		"<br/>x-4,x-y+z*y^2,7*y*z+3 ---> y = " + "2.8" + " x = " + "4" + 
		" و z = " + "-0.15306" +
		"<br/>x+y+z-2;x-y-z+3,z-4 ---> z = " + "4" + " y = " + "-1.5" + " و x = " + "-0.5" +
		"<br/>x^2-9*y;y+2*x+4 ---> x = " + "-2.2917" + " و y = " + "0.583" +
		"<br/>" + '\f'};
	
	
	
	
	public static final String simplifyHelp[] = {"-> This tool applies some algorithms to simplifying expressions" + 
		"Depending on the result, the output may be lower than input." + 
		"<font color='brown'>examples</font>: trigonometric simplifications:" +
		"<br/>sin(x)\u02c62+cos(x)\u02c62 ---> " + "1" +
		" <br/>cos(x+y) ---> " + "-sin(x)*sin(y)+cos(x)*cos(y)" +
		"<br/>cos(x)^2-sin(x)^2 ---> " + "cos(2*x)" +
		"<br/>sin(x+y) ---> " + "cos(x)*sin(y)+cos(y)*sin(x)" +
		"<br/>cosh(y) --->" + "1/2(exp(x)+exp(-x))" +
		"<br/>sinh(x) ---> " + "1/2(exp(x)-exp(-x))" +
		"<br/><br/>Other simplifications:" +
		"<br/>(x^2-3*x+2)/(x-1) ---> " + "x-2" +
		"<br/>sqrt(4*y\u02c62+4*x*y-4*y+x\u02c62-2*x+1) ---> " + "y+(1/2*x-1/2)" +
		"<br/>" + '\f',
		
		
		"-> Cet outil applique des algorithmes pour simplifier les expressions"+ 
		"<br/><br/><br/>" + "<font color='brown'>exemples</font>: " + "<br/>simplifications trigonométriques:" +
		"<br/>sin(x)\u02c62+cos(x)\u02c62 ---> " + "1" +
		" <br/>cos(x+y) ---> " + "-sin(x)*sin(y)+cos(x)*cos(y)" +
		"<br/>cos(x)^2-sin(x)^2 ---> " + "cos(2*x)" +
		"<br/>sin(x+y) ---> " + "cos(x)*sin(y)+cos(y)*sin(x)" +
		"<br/>cosh(y) --->" + "1/2(exp(x)+exp(-x))" +
		"<br/>sinh(x) ---> " + "1/2(exp(x)-exp(-x))" +
		"<br/><br/>autres simplifications:" +
		"<br/>(x^2-3*x+2)/(x-1) ---> " + "x-2" +
		"<br/>sqrt(4*y\u02c62+4*x*y-4*y+x\u02c62-2*x+1) ---> " + "y+(1/2*x-1/2)" +
		"<br/>" + '\f',

		"-> Dieses Tool gilt einige Algorithmen zur Vereinfachung der Ausdrücke"+ 
		"<br/><br/><br/>" + "<font color='brown'>Beispiele</font>: " + "<br/>trigonometrische Vereinfachungen:" +
		"<br/>sin(x)\u02c62+cos(x)\u02c62 ---> " + "1" +
		" <br/>cos(x+y) ---> " + "-sin(x)*sin(y)+cos(x)*cos(y)" +
		"<br/>cos(x)^2-sin(x)^2 ---> " + "cos(2*x)" +
		"<br/>sin(x+y) ---> " + "cos(x)*sin(y)+cos(y)*sin(x)" +
		"<br/>cosh(y) --->" + "1/2(exp(x)+exp(-x))" +
		"<br/>sinh(x) ---> " + "1/2(exp(x)-exp(-x))" +
		"<br/><br/>sonstige Vereinfachungen:" +
		"<br/>(x^2-3*x+2)/(x-1) ---> " + "x-2" +
		"<br/>sqrt(4*y\u02c62+4*x*y-4*y+x\u02c62-2*x+1) ---> " + "y+(1/2*x-1/2)" +
		"<br/>" + '\f',
		
		
		"-> Questo strumento si applica alcuni algoritmi di espressioni semplificatrici"+ 
		"<br/><br/><br/>" + "<font color='brown'>esempi</font>: " + "<br/>semplificazioni trigonometriche:" +
		"<br/>sin(x)\u02c62+cos(x)\u02c62 ---> " + "1" +
		" <br/>cos(x+y) ---> " + "-sin(x)*sin(y)+cos(x)*cos(y)" +
		"<br/>cos(x)^2-sin(x)^2 ---> " + "cos(2*x)" +
		"<br/>sin(x+y) ---> " + "cos(x)*sin(y)+cos(y)*sin(x)" +
		"<br/>cosh(y) --->" + "1/2(exp(x)+exp(-x))" +
		"<br/>sinh(x) ---> " + "1/2(exp(x)-exp(-x))" +
		"<br/><br/>Altre semplificazioni:" +
		"<br/>(x^2-3*x+2)/(x-1) ---> " + "x-2" +
		"<br/>sqrt(4*y\u02c62+4*x*y-4*y+x\u02c62-2*x+1) ---> " + "y+(1/2*x-1/2)" +
		"<br/>" + '\f',
		
		
		"-> Esta herramienta se aplica algunos algoritmos para la simplificación de expresiones"+ 
		"<br/><br/><br/>" + "<font color='brown'>ejemplos</font>: " + "<br/>simplificaciones trigonométricas:" +
		"<br/>sin(x)\u02c62+cos(x)\u02c62 ---> " + "1" +
		" <br/>cos(x+y) ---> " + "-sin(x)*sin(y)+cos(x)*cos(y)" +
		"<br/>cos(x)^2-sin(x)^2 ---> " + "cos(2*x)" +
		"<br/>sin(x+y) ---> " + "cos(x)*sin(y)+cos(y)*sin(x)" +
		"<br/>cosh(y) --->" + "1/2(exp(x)+exp(-x))" +
		"<br/>sinh(x) ---> " + "1/2(exp(x)-exp(-x))" +
		"<br/><br/>otras simplificaciones:" +
		"<br/>(x^2-3*x+2)/(x-1) ---> " + "x-2" +
		"<br/>sqrt(4*y\u02c62+4*x*y-4*y+x\u02c62-2*x+1) ---> " + "y+(1/2*x-1/2)" +
		"<br/>" + '\f',

		"-> Esta ferramenta aplica-se alguns algoritmos para expressões simplificadoras"+ 
		"<br/><br/><br/>" + "<font color='brown'>exemplos</font>: " + "<br/>simplificações trigonométricas:" +
		"<br/>sin(x)\u02c62+cos(x)\u02c62 ---> " + "1" +
		" <br/>cos(x+y) ---> " + "-sin(x)*sin(y)+cos(x)*cos(y)" +
		"<br/>cos(x)^2-sin(x)^2 ---> " + "cos(2*x)" +
		"<br/>sin(x+y) ---> " + "cos(x)*sin(y)+cos(y)*sin(x)" +
		"<br/>cosh(y) --->" + "1/2(exp(x)+exp(-x))" +
		"<br/>sinh(x) ---> " + "1/2(exp(x)-exp(-x))" +
		"<br/><br/>outras simplificações:" +
		"<br/>(x^2-3*x+2)/(x-1) ---> " + "x-2" +
		"<br/>sqrt(4*y\u02c62+4*x*y-4*y+x\u02c62-2*x+1) ---> " + "y+(1/2*x-1/2)" +
		"<br/>" + '\f',
		

		"-> تنطبق هذه الأداة  لتبسيط التعابير"+ 
		"<br/><br/><br/>" + "<font color='brown'>أمثلة</font>: " + "<br/>التبسيط المثلثية:" +
		"<br/>sin(x)\u02c62+cos(x)\u02c62 ---> " + "1" +
		" <br/>cos(x+y) ---> " + "-sin(x)*sin(y)+cos(x)*cos(y)" +
		"<br/>cos(x)^2-sin(x)^2 ---> " + "cos(2*x)" +
		"<br/>sin(x+y) ---> " + "cos(x)*sin(y)+cos(y)*sin(x)" +
		"<br/>cosh(y) --->" + "1/2(exp(x)+exp(-x))" +
		"<br/>sinh(x) ---> " + "1/2(exp(x)-exp(-x))" +
		"<br/><br/>التبسيط أخرى:" +
		"<br/>(x^2-3*x+2)/(x-1) ---> " + "x-2" +
		"<br/>sqrt(4*y\u02c62+4*x*y-4*y+x\u02c62-2*x+1) ---> " + "y+(1/2*x-1/2)" +
		"<br/>" + '\f',
		};
	


}
