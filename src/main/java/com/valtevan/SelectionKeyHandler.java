/*
 * Maps navigation keys on a SelectableTextView to cursor moves and selection changes, measured in
 * the view's layout line offsets, with adjustForTab keeping results out of leading tab runs.
 * handleKeyEvent merges the event's and the text's sticky meta state, checks that the selection is
 * ordered and in range, dispatches on key and modifiers to the move helpers, and after a handled
 * key clears one-shot and locked meta state. The view's dragState records which selection end
 * shift moves drive, and helpers flip it when that end crosses the anchored one. Word moves reuse
 * the static wordBoundaryHelper, re-pointed by each call.
 */
package com.valtevan;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;

import java.lang.reflect.Method;

final class SelectionKeyHandler
{
	/**
	 * Reflective handle to MetaKeyKeyListener.resetLockedMeta, looked up on the first handled key
	 * and reused after that.
	 */
	private static Method resetLockedMetaMethod;
	/**
	 * Set after the first lookup or invoke failure; from then on the reflective reset is skipped
	 * for the life of the class.
	 */
	private static boolean resetFailed;
	/**
	 * Shared word-break state: updateContext sets contextText, contextOffset and wordIterator, and
	 * iterator positions are relative to contextOffset, so callers subtract it going in and add it
	 * coming out.
	 */
	public static final WordBoundaryTracker wordBoundaryHelper = new WordBoundaryTracker();

	// 0x600 strips the locked ALT and SYM meta states
	@TargetApi(19)
	private static int getNormalizedMetaState(final Spannable spannable, final KeyEvent event)
	{
		// The two-argument getMetaState folds the event's meta state together with sticky state
		// stored in the text; any exception is logged and the manual merge below is used instead.
		try
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
				return KeyEvent.normalizeMetaState(MetaKeyKeyListener.getMetaState(spannable, event) & ~0x600);
		}
		catch (Throwable t)
		{
			AppLog.logException(t);
		}
		// Fallback for older platforms or a failure above: ORs the event's meta bits with the
		// text's stored meta bits before the same masking.
		return KeyEvent.normalizeMetaState((event.getMetaState() | MetaKeyKeyListener.getMetaState(spannable)) & ~0x600);
	}

	/**
	 * Moves an index that lands on a tab in its line's leading tab run out of that run: forward to
	 * the first character after the tabs, backward to the last offset of the previous line, or to
	 * the end of the tabs on a line starting at 0. Other indexes, including ones at or past the
	 * length, come back unchanged. Example: a line at offset 10 holding two tabs then "foo"; index
	 * 11 gives 12 forward and 9 backward.
	 */
	private static int adjustForTab(final LineSpannableText content, final int index, final boolean forward)
	{
		if (content == null || index >= content.length() || content.charAt(index) != '\t')
			return index;

		// Line lookup here goes through the content's own line methods rather than the view's
		// layout used by the other helpers.
		final int lineNumber = content.getLineForOffset(index);
		final int startIndex = content.getLineStart(lineNumber);
		final int tabsEndIndex = startIndex + SelectableTextView.countLeadingTabs(content.getLineText(lineNumber));

		if (index <= tabsEndIndex)
			return forward ? tabsEndIndex : startIndex > 0 ? startIndex - 1 : tabsEndIndex;
		else
			return index;
	}

	/**
	 * Offset just past the layout line's text for the line holding keyPosition: its start offset
	 * plus the length of getLineText, with no tab adjustment.
	 */
	private static int getLineEnd(final SelectableTextView selectableTextView, final int keyPosition)
	{
		final int lineNumber = selectableTextView.getLayout().findLineForOffset(keyPosition);
		return selectableTextView.getLayout().getLineStartOffset(lineNumber)
			+ selectableTextView.getLayout().getLineText(lineNumber).length();
	}

	/**
	 * Walks word boundaries backward from position until one is followed by a letter or digit, a
	 * word start, and returns it as an absolute offset. With contextOffset 0 and boundaries 0, 3,
	 * 4, 7 in "foo bar", position 7 stops at 4; position 4 skips 3, a space, and stops at 0. If
	 * the iterator runs out with -1, it falls back to the offset before the current layout line's
	 * start, tab-adjusted backward.
	 */
	static int getPreviousWordStart(final SelectableTextView selectableTextView,
		final LineSpannableText content, final int position)
	{
		int selectionStart = -1;
		wordBoundaryHelper.updateContext(content, position, position);
		int boundaryPosition = position - wordBoundaryHelper.contextOffset;
		while (true)
		{
			boundaryPosition = wordBoundaryHelper.wordIterator.preceding(boundaryPosition);
			if (boundaryPosition == -1)
			{
				selectionStart = -1;
				break;
			}
			// The bounds check keeps codePointAt from reading at or past the end of contextText.
			if (boundaryPosition >= 0 && boundaryPosition < wordBoundaryHelper.contextText.length()
				&& Character.isLetterOrDigit(wordBoundaryHelper.contextText.codePointAt(boundaryPosition)))
			{
				selectionStart = boundaryPosition + wordBoundaryHelper.contextOffset;
				break;
			}
		}
		if (selectionStart == -1)
		{
			final int lineIndex = selectableTextView.getLayout().findLineForOffset(position);
			int newPosition = selectableTextView.getLayout().getLineStartOffset(lineIndex);
			// Stepping back one lands on the previous line's last offset; a line starting at 0
			// stays at 0.
			if (newPosition > 0)
				newPosition--;
			else
				newPosition = 0;
			selectionStart = adjustForTab(content, newPosition, false);
		}
		return selectionStart;
	}

	/**
	 * ascending picks the direction adjustForTab pushes the position out of a leading tab run.
	 */
	private static void moveCursorAdjusted(final SelectableTextView selectableTextView,
		final LineSpannableText content, final int keyPosition, final boolean ascending)
	{
		selectableTextView.setCursorPosition(adjustForTab(content, keyPosition, ascending));
	}

	/**
	 * Returns true when the key was consumed; false for a null view or content, an invalid
	 * selection, or keys and modifier combinations not listed below.
	 */
	public static boolean handleKeyEvent(final SelectableTextView selectableTextView, final int keyCode, final KeyEvent event)
	{
		boolean handled = false;
		if (selectableTextView == null)
			return handled;
		final LineSpannableText content = selectableTextView.getEditableText();
		if (content == null)
			return handled;
		final int metaState = getNormalizedMetaState(content, event);
		final int selectionStart = Selection.getSelectionStart(content);
		final int selectionEnd = Selection.getSelectionEnd(content);
		final int length = content.length();
		// All moves below assume 0 <= start <= end <= length; a reversed or out-of-range selection
		// is left alone and the key reported unhandled.
		if (selectionStart >= 0 && selectionEnd >= 0 && selectionStart <= length && selectionEnd <= length && selectionStart <= selectionEnd)
		{
			final boolean hasSelection = selectionEnd != selectionStart;
			// Shift counts if it is in the merged meta state or the text's sticky shift reads 1
			// (active); a locked sticky shift reads 2 and does not match this test.
			final boolean shiftDown = (metaState & KeyEvent.META_SHIFT_ON) != 0 || MetaKeyKeyListener.getMetaState(content, KeyEvent.META_SHIFT_ON) == 1;
			// Shift bits are masked out so the CTRL and ALT checks below match exactly while shift
			// is held, and a shift-only press counts as having no other modifiers.
			final int filteredMetaState = metaState & ~KeyEvent.META_SHIFT_MASK;
			// Keys not listed, and plain Tab, leave handled false.
			switch (keyCode)
			{
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if (shiftDown)
				{
					handled = true;
					// When no side is set yet, a left key makes the start the driven end; an
					// existing LEFT or RIGHT is kept.
					if (selectableTextView.dragState == SelectionSide.NONE)
						selectableTextView.dragState = SelectionSide.LEFT;
					if (KeyEvent.metaStateHasModifiers(filteredMetaState, KeyEvent.META_CTRL_ON))
					{
						// Ctrl+Shift+Left: with the start driven it moves back a word; with the
						// end driven the end moves back a word but is clamped to selectionStart so
						// the ends never swap.
						if (selectableTextView.dragState == SelectionSide.LEFT)
							selectableTextView.applySelection(getPreviousWordStart(selectableTextView, content, selectionStart), selectionEnd);
						else
						{
							final int position = getPreviousWordStart(selectableTextView, content, selectionEnd);
							selectableTextView.applySelection(selectionStart, position < selectionStart ? selectionStart : position);
						}
					}
					else if (KeyEvent.metaStateHasModifiers(filteredMetaState, KeyEvent.META_ALT_ON))
					{
						// Alt+Shift+Left extends the start to the first non-tab character of its
						// line, whatever dragState is.
						selectableTextView.applySelection(getLineTextStart(selectableTextView, selectionStart), selectionEnd);
					}
					else if (selectableTextView.dragState == SelectionSide.LEFT)
					{
						// With the start driven it steps back one character, tab-adjusted
						// backward; at offset 0 nothing moves but the key is still consumed.
						if (selectionStart > 0)
							selectableTextView.applySelection(adjustForTab(content, selectionStart - 1, false), selectionEnd);
					}
					else
					{
						// With the end driven it steps back one character and stops once the
						// selection is empty.
						if (selectionEnd > selectionStart)
							selectableTextView.applySelection(selectionStart, adjustForTab(content, selectionEnd - 1, false));
					}
				}
				else if (KeyEvent.metaStateHasModifiers(filteredMetaState, KeyEvent.META_CTRL_ON))
				{
					handled = true;
					// Ctrl+Left collapses to a cursor at the word start before the driven end:
					// selectionEnd when dragState is RIGHT, otherwise selectionStart.
					selectableTextView.setCursorPosition(getPreviousWordStart(selectableTextView, content,
						selectableTextView.dragState == SelectionSide.RIGHT ? selectionEnd : selectionStart));
				}
				else if (KeyEvent.metaStateHasModifiers(filteredMetaState, KeyEvent.META_ALT_ON))
				{
					// Alt+Left goes to the first non-tab character of the start's line; with a
					// selection the end stays put and only the start moves.
					handled = moveToLineStart(selectableTextView, hasSelection, selectionStart, selectionEnd);
				}
				else if (KeyEvent.metaStateHasNoModifiers(filteredMetaState))
				{
					// Plain Left collapses a selection to its start; otherwise it steps back one,
					// and at offset 0 the key is consumed without moving.
					if (hasSelection)
					{
						selectableTextView.setCursorPosition(selectionStart);
						handled = true;
					}
					else
					{
						handled = true;
						if (selectionStart > 0)
							moveCursorAdjusted(selectableTextView, content, selectionStart - 1, false);
					}
				}
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if (shiftDown)
				{
					handled = true;
					// Mirror of the Left branch: when no side is set, a right key makes the end
					// the driven end.
					if (selectableTextView.dragState == SelectionSide.NONE)
						selectableTextView.dragState = SelectionSide.RIGHT;
					if (KeyEvent.metaStateHasModifiers(filteredMetaState, KeyEvent.META_CTRL_ON))
					{
						// Ctrl+Shift+Right: with the end driven it extends to the next word end;
						// with the start driven the start moves to the next word end but is
						// clamped to selectionEnd.
						if (selectableTextView.dragState == SelectionSide.RIGHT)
							selectableTextView.applySelection(selectionStart, getNextWordEnd(selectableTextView, content, selectionEnd));
						else
						{
							final int position = getNextWordEnd(selectableTextView, content, selectionStart);
							selectableTextView.applySelection(position > selectionEnd ? selectionEnd : position, selectionEnd);
						}
					}
					else if (KeyEvent.metaStateHasModifiers(filteredMetaState, KeyEvent.META_ALT_ON))
					{
						// Alt+Shift+Right extends the end to the end of its layout line's text.
						selectableTextView.applySelection(selectionStart, getLineEnd(selectableTextView, selectionEnd));
					}
					else if (selectableTextView.dragState == SelectionSide.RIGHT)
					{
						// With the end driven it steps one forward, tab-adjusted forward, stopping
						// at length.
						if (selectionEnd < length)
							selectableTextView.applySelection(selectionStart, adjustForTab(content, selectionEnd + 1, true));
					}
					else
					{
						// With the start driven it steps forward until it meets the end.
						if (selectionStart < selectionEnd)
							selectableTextView.applySelection(adjustForTab(content, selectionStart + 1, true), selectionEnd);
					}
				}
				else if (KeyEvent.metaStateHasModifiers(filteredMetaState, KeyEvent.META_CTRL_ON))
				{
					// Ctrl+Right places a cursor at the next word end after the driven end.
					selectableTextView.setCursorPosition(getNextWordEnd(selectableTextView, content,
						selectableTextView.dragState == SelectionSide.RIGHT ? selectionEnd : selectionStart));
					handled = true;
				}
				else if (KeyEvent.metaStateHasModifiers(filteredMetaState, KeyEvent.META_ALT_ON))
				{
					handled = moveToLineEnd(selectableTextView, hasSelection, selectionStart, selectionEnd);
				}
				else if (KeyEvent.metaStateHasNoModifiers(filteredMetaState))
				{
					if (hasSelection)
					{
						selectableTextView.setCursorPosition(selectionEnd);
						handled = true;
					}
					else
					{
						handled = true;
						// At length the key is still consumed with no move.
						if (selectionEnd < length)
							moveCursorAdjusted(selectableTextView, content, selectionEnd + 1, true);
					}
				}
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				// Shift+Up drives the selection up a line through moveUpLine; Alt+Up jumps to the
				// document start; plain Up collapses a selection to its start or moves the cursor
				// up a line.
				if (shiftDown)
					handled = moveUpLine(selectableTextView, content, selectionStart, selectionEnd, length, true);
				else if (KeyEvent.metaStateHasModifiers(filteredMetaState, KeyEvent.META_ALT_ON))
					handled = moveToDocumentStart(selectableTextView, content, hasSelection, selectionEnd);
				else if (KeyEvent.metaStateHasNoModifiers(filteredMetaState))
				{
					if (hasSelection)
					{
						selectableTextView.setCursorPosition(selectionStart);
						handled = true;
					}
					else
						handled = moveUpLine(selectableTextView, content, selectionStart, selectionEnd, length, false);
				}
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				// Same pattern for Down, with Alt+Down going to length and keeping selectionStart
				// when a selection exists.
				if (shiftDown)
					handled = moveDownLine(selectableTextView, content, selectionStart, selectionEnd, length, true);
				else if (KeyEvent.metaStateHasModifiers(filteredMetaState, KeyEvent.META_ALT_ON))
					handled = selectOrMoveTo(selectableTextView, hasSelection, selectionStart, length);
				else if (KeyEvent.metaStateHasNoModifiers(filteredMetaState))
				{
					if (hasSelection)
					{
						selectableTextView.setCursorPosition(selectionEnd);
						handled = true;
					}
					else
						handled = moveDownLine(selectableTextView, content, selectionStart, selectionEnd, length, false);
				}
				break;
			case KeyEvent.KEYCODE_PAGE_UP:
				// Page keys follow the same pattern, with a page of visible lines in place of one
				// line.
				if (shiftDown)
					handled = movePageUp(selectableTextView, content, selectionStart, selectionEnd, true);
				else if (KeyEvent.metaStateHasModifiers(filteredMetaState, KeyEvent.META_ALT_ON))
					handled = moveToDocumentStart(selectableTextView, content, hasSelection, selectionEnd);
				else if (KeyEvent.metaStateHasNoModifiers(filteredMetaState))
				{
					if (hasSelection)
					{
						selectableTextView.setCursorPosition(selectionStart);
						handled = true;
					}
					else
						handled = movePageUp(selectableTextView, content, selectionStart, selectionEnd, false);
				}
				break;
			case KeyEvent.KEYCODE_PAGE_DOWN:
				if (shiftDown)
					handled = movePageDown(selectableTextView, content, selectionStart, selectionEnd, length, true);
				else if (KeyEvent.metaStateHasModifiers(filteredMetaState, KeyEvent.META_ALT_ON))
					handled = selectOrMoveTo(selectableTextView, hasSelection, selectionStart, length);
				else if (KeyEvent.metaStateHasNoModifiers(filteredMetaState))
				{
					if (hasSelection)
					{
						selectableTextView.setCursorPosition(selectionEnd);
						handled = true;
					}
					else
						handled = movePageDown(selectableTextView, content, selectionStart, selectionEnd, length, false);
				}
				break;
			case KeyEvent.KEYCODE_MOVE_HOME:
				// Home forms: plain and Shift go to the first non-tab character of the start's
				// line, Shift keeping selectionEnd; Ctrl goes to the document start.
				if (shiftDown)
					handled = moveToLineStart(selectableTextView, true, selectionStart, selectionEnd);
				else if (KeyEvent.metaStateHasModifiers(filteredMetaState, KeyEvent.META_CTRL_ON))
					handled = moveToDocumentStart(selectableTextView, content, hasSelection, selectionEnd);
				else if (KeyEvent.metaStateHasNoModifiers(filteredMetaState))
					handled = moveToLineStart(selectableTextView, hasSelection, selectionStart, selectionEnd);
				break;
			case KeyEvent.KEYCODE_MOVE_END:
				// End forms: plain and Shift go to the end of selectionEnd's line, Shift keeping
				// selectionStart; Ctrl goes to the end of the text.
				if (shiftDown)
					handled = moveToLineEnd(selectableTextView, true, selectionStart, selectionEnd);
				else if (KeyEvent.metaStateHasModifiers(filteredMetaState, KeyEvent.META_CTRL_ON))
					handled = selectOrMoveTo(selectableTextView, hasSelection, selectionStart, length);
				else if (KeyEvent.metaStateHasNoModifiers(filteredMetaState))
					handled = moveToLineEnd(selectableTextView, hasSelection, selectionStart, selectionEnd);
				break;
			case KeyEvent.KEYCODE_TAB:
				// Only Shift+Tab is handled, and it edits text only when the selection is empty.
				if (shiftDown)
				{
					handled = true;
					if (selectionStart == selectionEnd) // reverse tab if not selected
					{
						// At offset 0 previousChar stays 0, which never matches a tab, so the
						// first branch deletes nothing there.
						char previousChar = 0;
						if (selectionStart > 0)
							previousChar = content.charAt(selectionStart - 1);
						if ('\t' == previousChar)
						{
							// A literal tab before the cursor is removed as one unindent step,
							// whatever indent string is configured.
							content.delete(selectionStart - 1, selectionStart);
						}
						else
						{
							// Example: with a four-space indent and the cursor at 8, characters 4
							// to 8 are compared and deleted on a match.
							CharSequence tab = AppUtils.getIndentString();
							if (!"\t".equals(tab))
							{
								int tabLength = tab.length();
								// check if there are enough chars to unindent referencing the user selected tab type
								if (selectionStart >= tabLength)
								{
									// check if selectionStart is equal to the previous n chars where n is the length of the selected tab type match
									if (TextUtils.equals(tab, content.substring(selectionStart - tabLength, selectionStart)))
									{
										content.delete(selectionStart - tabLength, selectionStart);
									}
								}
							}
						}
					}
				}
				break;
			}
		}
		// Both resets run only for consumed keys, so an unhandled key leaves sticky modifiers as
		// they were.
		if (handled)
		{
			// Releases pressed, unlocked meta states so they apply to this key only.
			MetaKeyKeyListener.adjustMetaAfterKeypress(content);
			if (!resetFailed)
			{
				// resetLockedMeta is not public, so it is looked up reflectively
				try
				{
					if (resetLockedMetaMethod == null)
					{
						resetLockedMetaMethod = MetaKeyKeyListener.class.getDeclaredMethod("resetLockedMeta", Spannable.class);
						resetLockedMetaMethod.setAccessible(true);
					}
					resetLockedMetaMethod.invoke(null, content);
				}
				catch (Throwable t)
				{
					// Any failure, including a missing method, is logged once and disables further
					// attempts.
					AppLog.logException(t);
					resetFailed = true;
				}
			}
		}
		return handled;
	}

	/**
	 * The layout's visible line count, truncated to int, is the page height; 2.7 moves 2 lines.
	 * Without a selection the cursor goes to the start of the target line, capped at the last
	 * line. With one, the right end goes to the end of the target line (next line start minus 1)
	 * or to length, and dragState ends RIGHT.
	 */
	private static boolean movePageDown(final SelectableTextView selectableTextView,
		final LineSpannableText content, final int selectionStart,
		final int selectionEnd, final int length, final boolean selectionActive)
	{
		final int pageLines = (int)selectableTextView.getLayout().visibleLines;
		if (!selectionActive)
		{
			final int lineNumber = selectableTextView.getLayout().findLineForOffset(selectionEnd);
			if (pageLines + lineNumber > selectableTextView.getLayout().getLineCount())
				selectableTextView.setCursorPosition(
					adjustForTab(content, selectableTextView.getLayout().getLineStartOffset(selectableTextView.getLayout().getLineCount()), true));
			else
				selectableTextView.setCursorPosition(adjustForTab(content, selectableTextView.getLayout().getLineStartOffset(pageLines + lineNumber), true));
		}
		else
		{
			// With the start driven, a page down past the last line makes the old end the anchor
			// and runs the selection to length.
			if (selectableTextView.dragState == SelectionSide.LEFT)
			{
				final int lineNumber = selectableTextView.getLayout().findLineForOffset(selectionStart);
				if (pageLines + lineNumber >= selectableTextView.getLayout().getLineCount())
					selectableTextView.applySelection(selectionEnd, length);
				else
				{
					final int newPosition = adjustForTab(content, selectableTextView.getLayout().getLineStartOffset(pageLines + lineNumber), true);
					// If the new start is still at or before the end, the selection just shrinks
					// from the left and the early return keeps dragState LEFT.
					if (newPosition <= selectionEnd)
					{
						selectableTextView.applySelection(newPosition, selectionEnd);
						return true;
					}
					selectableTextView.applySelection(selectionEnd, selectableTextView.getLayout().getLineStartOffset(pageLines + lineNumber + 1) - 1);
				}
			}
			else
			{
				// With the end driven, or no side yet, only the end moves down a page, to the
				// target line's last offset or to length.
				final int lineNumber = selectableTextView.getLayout().findLineForOffset(selectionEnd);
				if (pageLines + lineNumber >= selectableTextView.getLayout().getLineCount())
					selectableTextView.applySelection(selectionStart, length);
				else
					selectableTextView.applySelection(selectionStart, selectableTextView.getLayout().getLineStartOffset(pageLines + lineNumber + 1) - 1);
			}
			selectableTextView.dragState = SelectionSide.RIGHT;
		}
		return true;
	}

	/**
	 * Mirrors movePageDown going up. Every path returns true, so the caller resets the meta
	 * state.
	 */
	private static boolean movePageUp(final SelectableTextView selectableTextView,
		final LineSpannableText content, final int selectionStart,
		final int selectionEnd, final boolean selectionActive)
	{
		boolean handled = true;
		final int pageLines = (int)selectableTextView.getLayout().visibleLines;
		if (!selectionActive)
		{
			final int lineNumber = selectableTextView.getLayout().findLineForOffset(selectionEnd);
			if (lineNumber - pageLines <= 0)
				selectableTextView.setCursorPosition(adjustForTab(content, 0, true));
			else
				selectableTextView.setCursorPosition(adjustForTab(content, selectableTextView.getLayout().getLineStartOffset(lineNumber - pageLines), true));
		}
		else
		{
			// With the end driven, the end moves up a page; if it would pass the start the ends
			// swap roles and dragState becomes LEFT.
			if (selectableTextView.dragState == SelectionSide.RIGHT)
			{
				final int lineNumber = selectableTextView.getLayout().findLineForOffset(selectionEnd);
				if (lineNumber - pageLines <= 0)
				{
					selectableTextView.applySelection(adjustForTab(content, 0, true), selectionStart);
					selectableTextView.dragState = SelectionSide.LEFT;
					handled = true;
				}
				else
				{
					final int newPosition = selectableTextView.getLayout().getLineStartOffset((lineNumber - pageLines) + 1) - 1;
					if (newPosition >= selectionStart)
					{
						selectableTextView.applySelection(selectionStart, newPosition);
						handled = true;
					}
					else
					{
						// The end would cross the start: the old start becomes the end and the new
						// start is the target line's start.
						selectableTextView.applySelection(adjustForTab(content, selectableTextView.getLayout().getLineStartOffset(lineNumber - pageLines), true), selectionStart);
						selectableTextView.dragState = SelectionSide.LEFT;
						handled = true;
					}
				}
			}
			else
			{
				// Start driven or no side: only the start moves up a page, keeping selectionEnd.
				final int lineNumber = selectableTextView.getLayout().findLineForOffset(selectionStart);
				if (lineNumber - pageLines <= 0)
					selectableTextView.applySelection(adjustForTab(content, 0, true), selectionEnd);
				else
					selectableTextView.applySelection(adjustForTab(content, selectableTextView.getLayout().getLineStartOffset(lineNumber - pageLines), true), selectionEnd);
				selectableTextView.dragState = SelectionSide.LEFT;
				handled = true;
			}
		}
		return handled;
	}

	/**
	 * Every caller passes the content length as selectionEnd, so this selects to, or jumps to, the
	 * end of the text.
	 */
	private static boolean selectOrMoveTo(final SelectableTextView selectableTextView,
		final boolean hasSelection, final int selectionStart,
		final int selectionEnd)
	{
		if (hasSelection)
			selectableTextView.applySelection(selectionStart, selectionEnd);
		else
			selectableTextView.setCursorPosition(selectionEnd);
		return true;
	}

	/**
	 * First non-tab character of the layout line holding keyPosition: line start plus its leading
	 * tab count. Example: a line at 20 starting with two tabs gives 22.
	 */
	private static int getLineTextStart(final SelectableTextView selectableTextView, final int keyPosition)
	{
		final int lineNumber = selectableTextView.getLayout().findLineForOffset(keyPosition);
		return selectableTextView.getLayout().getLineStartOffset(lineNumber)
			+ SelectableTextView.countLeadingTabs(selectableTextView.getLayout().getLineText(lineNumber));
	}

	/**
	 * Walks word boundaries forward from keyPosition until one is preceded by a letter or digit, a
	 * word end. With contextOffset 0 in "foo bar", 0 stops at 3; 3 skips 4, preceded by a space,
	 * and stops at 7.
	 */
	private static int getNextWordEnd(final SelectableTextView selectableTextView,
		final LineSpannableText content, final int keyPosition)
	{
		int newPosition = -1;
		wordBoundaryHelper.updateContext(content, keyPosition, keyPosition);
		int boundaryPosition = keyPosition - wordBoundaryHelper.contextOffset;
		while (true)
		{
			boundaryPosition = wordBoundaryHelper.wordIterator.following(boundaryPosition);
			if (boundaryPosition == -1)
			{
				newPosition = -1;
				break;
			}
			// codePointBefore needs a boundary above 0 and at most the context length.
			if (boundaryPosition > 0 && boundaryPosition <= wordBoundaryHelper.contextText.length()
				&& Character.isLetterOrDigit(wordBoundaryHelper.contextText.codePointBefore(boundaryPosition)))
			{
				newPosition = boundaryPosition + wordBoundaryHelper.contextOffset;
				break;
			}
		}
		if (newPosition == -1)
		{
			final int lineNumber = selectableTextView.getLayout().findLineForOffset(keyPosition);
			final int lineStart = selectableTextView.getLayout().getLineStartOffset(lineNumber);
			// Fallback when no word end follows: one past the layout line's text, capped at the
			// content length, then pushed forward past any leading tabs there.
			newPosition = selectableTextView.getLayout().getLineText(lineNumber).length() + lineStart + 1;
			if (newPosition > content.length())
				newPosition = content.length();
			newPosition = adjustForTab(content, newPosition, true);
		}
		return newPosition;
	}

	private static boolean moveDownLine(final SelectableTextView selectableTextView,
		final LineSpannableText content, final int selectionStart,
		final int selectionEnd, final int length, final boolean selectionActive)
	{
		final int maxLineNumber = selectableTextView.getLayout().getLineCount();
		if (!selectionActive)
		{
			final int lineNumber = selectableTextView.getLayout().findLineForOffset(selectionStart);
			// A line number past getLineCount moves nothing, though the key is still consumed.
			if (lineNumber > maxLineNumber)
				return true;
			// On the line numbered getLineCount the cursor goes to the end of the text.
			if (lineNumber == maxLineNumber)
				selectableTextView.setCursorPosition(length);
			else
			{
				final int lineStart = selectableTextView.getLayout().getLineStartOffset(lineNumber);
				// Column of the cursor within its line.
				final int position = selectionStart - lineStart;
				// Column of the current line's last offset, one before the next line's start.
				final int lineEnd = lineNumber >= maxLineNumber ? length - lineStart : selectableTextView.getLayout().getLineStartOffset(lineNumber + 1)
					- lineStart - 1;
				// Last offset of the following line, or length when no line after it exists.
				final int nextLineEnd = lineNumber + 2 > maxLineNumber ? length
					: selectableTextView.getLayout().getLineStartOffset(lineNumber + 2) - 1;
				// A cursor at its line's end jumps to the next line's end; otherwise it keeps its
				// column, clamped to the next line's last offset. Example: lines starting at 0, 10
				// and 15; cursor 3 goes to 13, and cursor 9, at its line's end, goes to 14.
				if (lineEnd == position)
					moveCursorAdjusted(selectableTextView, content, nextLineEnd, true);
				else
					moveCursorAdjusted(selectableTextView, content, Math.min(selectableTextView.getLayout().getLineStartOffset(lineNumber + 1) + position, nextLineEnd), true);
			}
		}
		else
		{
			if (selectableTextView.dragState == SelectionSide.LEFT)
			{
				final int lineNumber = selectableTextView.getLayout().findLineForOffset(selectionStart);
				// With the start driven, from the last line the old end becomes the anchor and the
				// selection runs to length.
				if (lineNumber >= maxLineNumber)
				{
					selectableTextView.applySelection(selectionEnd, length);
					selectableTextView.dragState = SelectionSide.RIGHT;
					return true;
				}
				final int selectionEndLineNumber = selectableTextView.getLayout().findLineForOffset(selectionEnd);
				final int lineStart = selectableTextView.getLayout().getLineStartOffset(lineNumber + 1);
				// If the start is on a line above the end, it moves to the next line's start,
				// tab-adjusted, and the early return keeps dragState LEFT.
				if (lineNumber < selectionEndLineNumber)
				{
					selectableTextView.applySelection(adjustForTab(content, lineStart, true), selectionEnd);
					return true;
				}
				if (lineNumber != selectionEndLineNumber)
					return true;
				// Start and end share a line: the ends swap roles, the old end anchors, and the
				// new end is that line's last offset; dragState becomes RIGHT below.
				selectableTextView.applySelection(selectionEnd, lineStart - 1);
			}
			else
			{
				final int lineNumber = selectableTextView.getLayout().findLineForOffset(selectionEnd);
				if (lineNumber + 1 > maxLineNumber)
					selectableTextView.applySelection(selectionStart, length);
				else
				{
					// Holds the last offset of the end's own line, one before the next line's
					// start.
					final int nextLineStart = selectableTextView.getLayout().getLineStartOffset(lineNumber + 1) - 1;
					// With the end driven or no side set, an end before that offset first moves to
					// its own line's end; an end already there moves to the next line's last
					// offset, or to length.
					if (nextLineStart > selectionEnd)
						selectableTextView.applySelection(selectionStart, nextLineStart);
					else
					{
						if (lineNumber + 2 > maxLineNumber)
							selectableTextView.applySelection(selectionStart, length);
						else
							selectableTextView.applySelection(selectionStart, selectableTextView.getLayout().getLineStartOffset(lineNumber + 2) - 1);
					}
				}
			}
			selectableTextView.dragState = SelectionSide.RIGHT;
		}
		return true;
	}

	/**
	 * Callers pass selectionEnd as keyPosition, so the end's line decides the target; with a
	 * selection the start stays.
	 */
	private static boolean moveToLineEnd(final SelectableTextView selectableTextView,
		final boolean selectionActive, final int selectionStart, final int keyPosition)
	{
		final int newPosition = getLineEnd(selectableTextView, keyPosition);
		if (selectionActive)
			selectableTextView.applySelection(selectionStart, newPosition);
		else
			selectableTextView.setCursorPosition(newPosition);
		return true;
	}

	/**
	 * The target comes from the start's line; with a selection the end stays fixed.
	 */
	private static boolean moveToLineStart(final SelectableTextView selectableTextView,
		final boolean selectionActive, final int selectionStart, final int selectionEnd)
	{
		final int newPosition = getLineTextStart(selectableTextView, selectionStart);
		if (selectionActive)
			selectableTextView.applySelection(newPosition, selectionEnd);
		else
			selectableTextView.setCursorPosition(newPosition);
		return true;
	}

	private static boolean moveUpLine(final SelectableTextView selectableTextView,
		final LineSpannableText content, final int selectionStart,
		final int selectionEnd, final int length, final boolean selectionActive)
	{
		if (!selectionActive)
		{
			final int lineNumber = selectableTextView.getLayout().findLineForOffset(selectionStart);
			if (lineNumber > 0)
			{
				if (lineNumber == 1)
					moveCursorAdjusted(selectableTextView, content, 0, true);
				else
				{
					final int lineStart = selectableTextView.getLayout().getLineStartOffset(lineNumber);
					final int position = selectionStart - lineStart;
					// Column of the current line's last offset.
					int lineEnd = lineNumber >= selectableTextView.getLayout().getLineCount() ? length - lineStart
						: selectableTextView.getLayout().getLineStartOffset(lineNumber + 1) - lineStart - 1;
					// One before this line's start: the previous line's last offset.
					int newPosition = lineStart - 1;
					// A cursor at its line's end goes to the previous line's end; otherwise it
					// keeps its column, clamped to that end and tab-adjusted backward. Example:
					// previous line at 10, this one at 20, next at 25; cursor 22 goes to min(12,
					// 19) = 12, and cursor 24, at its line's end, goes to 19.
					if (lineEnd == position)
						moveCursorAdjusted(selectableTextView, content, newPosition, false);
					else
						moveCursorAdjusted(selectableTextView, content, Math.min(selectableTextView.getLayout().getLineStartOffset(lineNumber - 1) + position, newPosition),
							false);
				}
			}
		}
		else
		{
			if (selectableTextView.dragState == SelectionSide.RIGHT)
			{
				final int lineNumber = selectableTextView.getLayout().findLineForOffset(selectionEnd);
				if (lineNumber == 1)
				{
					selectableTextView.applySelection(adjustForTab(content, 0, true), selectionStart);
					selectableTextView.dragState = SelectionSide.LEFT;
					return true;
				}
				final int selectionStartLineNumber = selectableTextView.getLayout().findLineForOffset(selectionStart);
				// Last offset of the line above the end's line.
				final int lineEnd = selectableTextView.getLayout().getLineStartOffset(lineNumber) - 1;
				// With the start on an earlier line the end just moves up to that offset, and the
				// early return keeps RIGHT.
				if (selectionStartLineNumber < lineNumber)
				{
					selectableTextView.applySelection(selectionStart, lineEnd);
					return true;
				}
				if (selectionStartLineNumber != lineNumber)
					return true;
				// Start and end on one line: the ends swap, the old start anchors as the end and
				// the new start is the start of the end's line, tab-adjusted.
				selectableTextView.applySelection(adjustForTab(content, lineEnd + 1, true), selectionStart);
			}
			else
			{
				final int lineNumber = selectableTextView.getLayout().findLineForOffset(selectionStart);
				final int previousLineStart = adjustForTab(content, selectableTextView.getLayout().getLineStartOffset(lineNumber), true);
				if (previousLineStart < selectionStart)
					selectableTextView.applySelection(previousLineStart, selectionEnd);
				else
				{
					final int newPreviousLineStart = lineNumber == 1 ? adjustForTab(content, 0, true)
						: adjustForTab(content, selectableTextView.getLayout().getLineStartOffset(lineNumber - 1), true);
					selectableTextView.applySelection(newPreviousLineStart, selectionEnd);
				}
			}
			selectableTextView.dragState = SelectionSide.LEFT;
		}
		return true;
	}

	/**
	 * Offset 0 is pushed past any leading tabs on the first line; with a selection the end stays
	 * fixed.
	 */
	private static boolean moveToDocumentStart(final SelectableTextView selectableTextView,
		final LineSpannableText content, final boolean selectionActive, final int selectionEnd)
	{
		final int newPosition = adjustForTab(content, 0, true);

		if (selectionActive)
			selectableTextView.applySelection(newPosition, selectionEnd);
		else
			selectableTextView.setCursorPosition(newPosition);
		return true;
	}
}
