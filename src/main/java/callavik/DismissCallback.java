/*
 * Notified when an ActionPopup closes other than by a row click.
 */
package callavik;

public interface DismissCallback
{
	void onDismissed();
}
