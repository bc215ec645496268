/*
 * Static holder for one MenuView reference and the platform line separator.
 */
package menu;

public final class MenuState {
	public static MenuView view = null;

	public static String lineSeparator = System.getProperty("line.separator");
}
