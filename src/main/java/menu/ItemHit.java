package menu;

/** A touch on a drawn item: its kind (type), the control it hit (action) and the point. */
public final class ItemHit {
	public int type;
	public int action;
	public int x;
	public int y;

	public ItemHit(int type, int action, int x, int y) {
		this.type = type;
		this.action = action;
		this.x = x;
		this.y = y;
	}
}
