/*
 * Applies a chosen popup action to the shared sheet state, then collapses the selection to one
 * item and redraws. Code 1 calls cutSelection and empties the editor, 2 calls collectSelection, 3
 * pastes the clipboard onto drawCanvas, and 4 calls clearSelectedCells and empties the editor.
 * Codes 1, 3 and 4 update the undo and redo icons and flags and call updater.record both before
 * and after the change, so the step can be undone.
 */
package callavik;

import com.garrivia.inter;

import java.util.Vector;

final class ActionSelectHandler
	implements ActionSelectListener
{
	final interto activity;
	private final ActionPopup popup;
	ActionSelectHandler(interto activity, ActionPopup popup)
	{
		this.activity = activity;
		this.popup = popup;
	}


	public final void onActionSelected(int index, int position)
	{
		this.popup.getAction(index);
		// position is the action code (IconItem.position) passed by ActionClickListener, not the
		// row index.
		if (position == 1)
		{
			inter.undoItem.setIcon(inter.undoSelIcon);
			interto.isSwitched = true;
			interto.isToggled = false;
			inter.redoItem.setIcon(inter.redoNoIcon);
			// Snapshot taken before the edit, so the prior sheet can be restored.
			interto.updater.record();
			interto.state.cutSelection();
			SheetView.editor.setText("");
			inter.undoItem.setIcon(inter.undoSelIcon);
			interto.isSwitched = true;
			interto.isToggled = false;
			inter.redoItem.setIcon(inter.redoNoIcon);
			interto.updater.record();
		}
		else if (position == 2)
		{
			interto.state.collectSelection();
		}
		else if (position == 3)
		{
			inter.undoItem.setIcon(inter.undoSelIcon);
			interto.isSwitched = true;
			interto.isToggled = false;
			inter.redoItem.setIcon(inter.redoNoIcon);
			interto.updater.record();
			// A paste that throws is ignored, and the second snapshot and the redraw still run.
			try
			{
				int i = interto.state.clipboard.size();
				for(int j = 0; j < interto.state.clipboard.size(); j++)
				{
					Object obj = interto.state.clipboard.get(j);
					if (obj instanceof Vector)
					{
						Vector v = (Vector)obj;
						int k = v.size();
					}
				}
				interto.state.paste(interto.drawCanvas);
			}
			catch(Exception err)
			{
			}
			inter.undoItem.setIcon(inter.undoSelIcon);
			interto.isSwitched = true;
			interto.isToggled = false;
			inter.redoItem.setIcon(inter.redoNoIcon);
			interto.updater.record();
		}
		else if (position == 4)
		{
			inter.undoItem.setIcon(inter.undoSelIcon);
			interto.isSwitched = true;
			interto.isToggled = false;
			inter.redoItem.setIcon(inter.redoNoIcon);
			interto.updater.record();
			interto.state.clearSelectedCells();
			SheetView.editor.setText("");
			inter.undoItem.setIcon(inter.undoSelIcon);
			interto.isSwitched = true;
			interto.isToggled = false;
			inter.redoItem.setIcon(inter.redoNoIcon);
			interto.updater.record();
		}

		// Runs for every code, including codes matched by no branch.
		interto.state.keepOneSelected();
		interto.state.refresh(interto.drawCanvas);
		this.activity.presentBitmap();
	}



}
