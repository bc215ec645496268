/*
 * Called on the UI thread just before a CalculateTask starts its background work.
 */
package callavik;

public interface TaskStartListener
{
	void onTaskStart();
}
