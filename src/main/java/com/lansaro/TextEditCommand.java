package com.lansaro;

/**
 * Command to update a span of text in the editor.
 */
public final class TextEditCommand extends EditAction {
	/** The offset at which the change starts. */
	private int offset;
	/** The text removed by the edit, if any. */
	private String removedText;
	/** The text inserted by the edit. */
	private String insertedText;

	/**
	 * Constructor.
	 *
	 * @param argOffset        the offset where the change begins
	 * @param argRemovedText   the text that was removed
	 * @param argInsertedText  the text that was inserted
	 */
	public TextEditCommand(final int argOffset, final String argRemovedText, final String argInsertedText) {
		super();
		offset = argOffset;
		removedText = argRemovedText;
		insertedText = argInsertedText;
	}

	/**
	 * Redo direction: replaces the removed span at offset with the inserted text.
	 */
	@Override
	final void applyEdits(final CodeEditorView argEditor, final EditCallback argCallback) {
		try {
			final LineIndexedText text = argEditor.getText();

			// With no text the edit is skipped but still reported as a success.
			if (text != null) {
				text.replace(offset, offset + removedText.length(), insertedText, 0, insertedText.length());
			}

			argCallback.onSuccess();
		} catch (final Throwable error) {
			argCallback.onError(error);
		}
	}

	/** Merges a following single-character deletion or insertion into this edit. */
	@Override
	public final boolean canMerge(final EditAction argAction) {
		if ((argAction instanceof TextEditCommand)) {
			final TextEditCommand other = ((TextEditCommand) argAction);
			if ((other.insertedText.length() == 0) && (other.removedText.length() == 1)) {
				// Backspace case: the new deletion sits one character before this one. Deleting
				// "c" at 5, then "b" at 4, gives offset 4 and removed text "bc".
				if ((insertedText.length() == 0) && (offset - other.offset == 1)) {
					offset = other.offset;
					removedText = (other.removedText + removedText);
					return true;
				}
			} else if ((other.insertedText.length() == 1) && (other.removedText.length() == 0) && (removedText.length() == 0) && (other.offset == offset + insertedText.length())) {
				insertedText += other.insertedText;
				return true;
			}
		}

		return false;
	}

	/**
	 * Undo direction: replaces the inserted span with the removed text.
	 */
	@Override
	final void applyEditsWithOffsets(final CodeEditorView argEditor, final EditCallback argCallback) {
		try {
			final LineIndexedText text = argEditor.getText();

			if (text != null) {
				text.replace(offset, offset + insertedText.length(), removedText, 0, removedText.length());
			}

			argCallback.onSuccess();
		} catch (final Throwable error) {
			argCallback.onError(error);
		}
	}
}
