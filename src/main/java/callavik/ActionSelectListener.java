/*
 * Receives a chosen popup row: its index and its action code.
 */
package callavik;

public interface ActionSelectListener
{
	void onActionSelected(int i, int j);
}
