/*
 * Display-only view that draws the visible lines of an EditableText with per-span colors, then its
 * underline spans. setDocument registers the view in the document's spanListeners, so a span
 * refresh reaches onRefresh and invalidates it. onDraw walks lines firstLine to lastLine, moving
 * the baseline down by lineHeight plus lineSpacing for each line. For each line it skips leading
 * tabs by tabWidth, collects the spans touching the line from the document's parallel
 * starts/ends/spans arrays, and draws the text in runs, using a paint cached per color. Errors are
 * caught per line, so one failing line does not stop the others.
 */
package com.garnetix;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public final class TextLineView extends EditorView2 implements SpanRefreshListener {
	
	public TextLineView(Context context) {
		super(context);
		
		// 只显示，不获取焦点
		setFocusable(false);
		setClickable(false);
		setLongClickable(false);
		setFocusableInTouchMode(false);
		
		setDrawingCacheEnabled(false);
	}
	
	@Override
	public void setDocument(EditableText document) {
		// Removing this view from the old document and then adding it to the new one keeps it
		// registered at most once in the new document's listener list.
		if (this.document != null) {
			this.document.spanListeners.remove(this);
		}
		super.setDocument(document);
		if (!this.document.spanListeners.contains(this)) {
			this.document.spanListeners.add(this);
		}
	}
	
	@Override
	public void onRefresh() {
		invalidate();
	}
	
	@Override protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (layout.document != null) {
			if (Logger.debugEnabled) {
				Logger.markStart();
			}
			
			final int firstLine = layout.firstLine;
			final int lastLine = layout.lastLine;
			// Lines count from 1, so the first baseline sits firstLine − 1 line pitches below the
			// top padding; e.g. paddingTop 4, ascent −12, firstLine 3, lineHeight 16 and
			// lineSpacing 2 give 4 + 12 + 2 × 18 = 52.
			float baseline = getPaddingTop() - layout.textPaint.ascent() + (firstLine - 1) * (layout.lineHeight + layout.lineSpacing);    // 绘制的基线
			float x = getPaddingLeft();
			
			// 绘制当前可见的源代码行
			float[] textWidths = null;
			final int lineCount = layout.getLineCount();
			for (int line = firstLine; line <= lastLine && line <= lineCount; line++) {
				try {
					String lineText = layout.getLineText(line);
					// Only the first 10000 characters are drawn; lineEndPos is computed from the
					// cut length, so spans starting past the cut are not collected.
					if (lineText.length() > 10000) {
						//XXX: avoid drawing very long line
						lineText = lineText.substring(0, 10000);
					}
					final int lineStartPos = layout.getLineStartOffset(line);
					final int lineEndPos = lineStartPos + lineText.length();
					
					// Leading tabs don't participate in syntax parsing to make 
					// things easier. Therefore always render them in plain text style.
					float startOffset = x;
					final int leadingTabs = LineRenderer.countLeadingTabs(lineText); 
					// Example: with tabWidth 32 and two leading tabs, the text starts 64 px right
					// of the padding, and startPos moves two characters past the line start.
					if (leadingTabs > 0) {
						startOffset += leadingTabs * layout.tabWidth;
						lineText = lineText.substring(leadingTabs);
					}
					int startPos = lineStartPos + leadingTabs;
					int textSize = lineText.length();
					
					if (textSize > 0) {
						List<Span> lineSpans;   // 行内所有相关样式
						EditableText document = layout.document;
						lineSpans = new ArrayList<Span>();
						if (startPos < lineEndPos) {    // 搜索整行的样式
							final int count = document.count;
							final int[] starts = document.starts;
							final int[] ends = document.ends;
							
							// 查找和当前行相交的第一个标记
							int index = document.findSpanIndex(startPos);
							
							// 检测这个标记是否最后一个结束在当前行之前
							if (index > 0 && ends[index - 1] >= startPos) {
								// The span just before index is included when its end reaches
								// startPos, which covers a span that began earlier and runs into
								// this line.
								lineSpans.add(new Span(
										document.spans[index - 1], starts[index - 1], ends[index - 1]));
							}
							
							// 遍历所有相交的标记，并且添加
							for (; index < count; index++) {
								int spanStart = starts[index];
								if (spanStart > lineEndPos) {
									// 这个标记的开始在末尾之后，所以不会触及当前行了
									break;
								}
								lineSpans.add(new Span(document.spans[index], spanStart, ends[index]));
							}
						}
						
						// Without spans, the line uses the default paint. Leading tabs were
						// stripped, so indexOf('\t') <= 0 means no tab remains and a single
						// drawText is enough; otherwise drawTabbedText lays tabs out using the
						// measured widths.
						if (lineSpans.size() == 0) {
							// 如果行内的标记没有使用自定义样式，则绘制单一样式文字
							if (lineText.indexOf('\t') <= 0) {
								canvas.drawText(lineText, startOffset, baseline, layout.textPaint);
							} else {
								// 绘制并排列行内的 tab 符
								if (textWidths == null || textWidths.length < textSize) {
									textWidths = new float[textSize];
								}
								layout.textPaint.getTextWidths(lineText, textWidths);
								layout.drawTabbedText(canvas, lineText, startOffset, baseline, 0, -1, textWidths, layout.textPaint);
							}
						} else {
							// 在产生的迭代器中绘制标记
							if (textWidths == null || textWidths.length < textSize) {
								textWidths = new float[textSize];
							}
							// start and end are indexes into lineText after the leading tabs;
							// spanX is the pen position, advanced by the width that each
							// drawTabbedText call returns.
							int start = 0;                      // 上一个绘制标记的结束位置
							float spanX = startOffset;
							try {
								layout.textPaint.getTextWidths(lineText, textWidths);
								for (Span span : lineSpans) {
									try {
										// A negative end means the span finished before this line,
										// so it draws nothing. Example: startPos 100 and a span
										// 105..110 give spanStart 5 and end 10; with start 0,
										// characters 0..5 are drawn in the default paint, 5..10 in
										// the span color, and start becomes 10.
										int end = span.end - startPos;			// 得到标记在行内的位置
										int spanStart = span.start - startPos;	// 标记的开始位置
										
										int color = span.style.color;
										// Paints are cached by color, so each distinct span color
										// creates a single TextPaint, set up from the layout's
										// density, size and typeface.
										TextPaint paint = (TextPaint) layout.paintCache.get(color);
										if (paint == null) {
											// 新建一个文本画笔，按照文字样式标记初始化
											paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
											paint.density = layout.density;
											paint.setTextSize(layout.textSize);
											paint.setTypeface(layout.typeface);
											paint.setColor(color);
											
											// 添加到缓存中
											layout.paintCache.put(color, paint);
										}
										
										// 判断是否和上一个相交
										if (end >= 0) {
											// The end of the continued span is clamped to textSize
											// when it reaches past this line.
											if (spanStart < 0) {
												// 标记是延续上一个标记的
												String s = end < textSize ? lineText.substring(start, end) : lineText.substring(start);
												if (end >= textSize) {
													end = textSize;
												}
												spanX += layout.drawTabbedText(canvas, s, spanX, baseline, start, end, textWidths, paint);
											} else {
												// 处理此标记在上一个标记前的文字
												if (spanStart > start) {
													String s = lineText.substring(start, spanStart);
													spanX += layout.drawTabbedText(canvas, s, spanX, baseline, start, spanStart, textWidths, layout.textPaint);
													start = spanStart;
												}
												String s = end < textSize ? lineText.substring(start, end) : lineText.substring(start);
												if (end >= textSize) {
													end = textSize;
												}
												spanX += layout.drawTabbedText(canvas, s, spanX, baseline, start, end, textWidths, paint);
											}
											start = end;
										}	/* if (end >= 0) */
									} catch (Exception e) {
										//XXX: avoid any errors
									}
								}
								startOffset = spanX;
							} catch (Exception e) {
								Logger.logError("Error during drawing text", e);
								Logger.logException(e);
								// The rest of the line is drawn below, after the text already drawn.
								startOffset = spanX;
							} catch (Throwable e) {
								Logger.logError("Error during drawing text", e);
								Logger.logException(e);
								// On an Error, start is set to textSize, so no tail is drawn for
								// this line.
								start = textSize;
							}
							
							// 设置当前行的末尾
							if (start < textSize) {
								String s = start > 0 ? lineText.substring(start) : lineText;
								layout.drawTabbedText(canvas, s, startOffset, baseline, start, -1, textWidths, layout.textPaint);
							}
						}
					}

				} catch (Throwable e) {
					Logger.logError("Error during drawing text", e);
					Logger.logException(e);
				}
				
				baseline += layout.lineHeight;
				baseline += layout.lineSpacing;
			}	/* for (int line = firstLine; line <= lastLine && line <= lineCount; line++) */
			
			// 绘制下划线
			if (firstLine <= lineCount) {
				try {
					int startPos = layout.getLineStartOffset(firstLine);		//起始行的第一个字符
					// Underlines are looked up from the first visible line's start to the start of
					// the line after lastLine, or to the document end when lastLine is the last
					// line.
					int endPos = lastLine < lineCount ? layout.getLineStartOffset(lastLine + 1) : layout.document.length();	//结束行的字符
					UnderlineSpan[] spans = layout.document.getSpans(startPos, endPos, UnderlineSpan.class);
					for (UnderlineSpan span : spans) {
						int spanStart = layout.document.getSpanStart(span);
						int spanEnd = layout.document.getSpanEnd(span);
						if (spanEnd > spanStart) {
							Position startPosition = layout.getPositionAt(this, spanStart);
							Position endPosition = layout.getPositionAt(this, spanEnd);
							if (startPosition.y == endPosition.y) {
								// 下划线不超过一行，直接绘制
								canvas.drawLine(startPosition.x, startPosition.y + layout.ascent, endPosition.x, startPosition.y + layout.ascent, layout.textPaint);
							} else {
								// 下划线超过一行，循环绘制图中表示的行的下划线
								while (true) {
									// Each pass underlines from the current x to the right padding
									// edge, moves down one line pitch and resets x to the left
									// padding; once y reaches the end line, the final piece runs
									// from the left padding to the end x.
									canvas.drawLine(startPosition.x, startPosition.y + layout.ascent, getWidth() - getPaddingRight(), startPosition.y + layout.ascent, layout.textPaint);
									startPosition.y += layout.lineHeight + layout.lineSpacing;  // Caution!
									startPosition.x = getPaddingLeft();
									if (startPosition.y >= endPosition.y) {
										canvas.drawLine(startPosition.x, endPosition.y + layout.ascent, endPosition.x, endPosition.y + layout.ascent, layout.textPaint);
										break;
									}
								}
							}
						}
					}
				} catch (Throwable e) {
					Logger.logError("Error during drawing underline", e);
					Logger.logException(e);
				}
			}
			
			if (Logger.debugEnabled) {
				Logger.logElapsed(MessageFormat.format(getClass().getSimpleName() + " onDraw from line {0} to {1}", firstLine, lastLine));
			}
		}
	}
	
}
