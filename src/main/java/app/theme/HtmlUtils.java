package app.theme;

public final class HtmlUtils {

	// Replaces each carriage return with an HTML line break
	public static String convertNewlinesToBr(String str){
		// Only CR is replaced. "\r\n" becomes "<br>\n" and a lone "\n" is left unchanged. A null
		// argument throws NullPointerException.
		return str.replaceAll("\r","<br>");
	}
}
