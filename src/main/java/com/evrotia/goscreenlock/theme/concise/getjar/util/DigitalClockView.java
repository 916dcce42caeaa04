/*
 * An ImageView that paints a clock time in one of two modes chosen by useBitmapDigits: plain text
 * drawn with textPaint, or a left-to-right row of bitmap glyphs. In text mode onDraw draws
 * primaryText at the baseline and, for layoutStyle 0, also secondaryText at its own position. In
 * bitmap mode it walks glyphCodes, picks each glyph from a set chosen by the code, and moves the x
 * position along by that glyph's stored width. onMeasure reports contentWidth by textBaselineY as
 * the view's size.
 */
package com.evrotia.goscreenlock.theme.concise.getjar.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import java.util.ArrayList;

public final class DigitalClockView extends ImageView {

	/**
	 * Date pattern strings: "hh:mma" is a 12-hour time with an am/pm marker, and "kk:mm" is a
	 * 24-hour time.
	 */
	public static String[] TIME_FORMATS = {"hh:mma", "kk:mm"};
	private static String[] DISPLAY_FORMATS = {"HH", "MM", "A", "HH:MM A"};
	/**
	 * onDraw compares this with 3, and at 3 it draws secondaryText at a quarter of textSize.
	 */
	private int formatIndex;
	
	// text display
	private Paint textPaint;
	/**
	 * At 0 onDraw draws both primaryText and secondaryText; any other value draws only
	 * primaryText.
	 */
	private int layoutStyle;
	private String timeText;
	private String primaryText;
	private String secondaryText;
	private int textSize;
	private int textColor;
	/**
	 * Serves both as the y baseline for primaryText and as the measured height in onMeasure.
	 */
	private int textBaselineY;
	private int secondaryX;
	private int secondaryY;
	
	// bitmap digit display
	private boolean useBitmapDigits;
	/**
	 * The amount xOffset moves after drawing the separator glyph (code tens digit 3).
	 */
	private int separatorWidth;
	private int contentWidth;
	/**
	 * Holds Integer codes whose tens digit picks a set and whose units digit picks an index in it,
	 * e.g. 47 gives digitBitmaps4 index 7, and any code from 30 to 39 gives separatorBitmap.
	 */
	private ArrayList glyphCodes;
	private Bitmap separatorBitmap;
	private ArrayList digitBitmaps0;
	private ArrayList digitBitmaps1;
	private ArrayList digitBitmaps2;
	private ArrayList digitBitmaps4;
	private ArrayList digitBitmaps5;
	private ArrayList digitBitmaps6;
	/**
	 * Each width list is read at the same index as its bitmap list, and the bounds check uses the
	 * bitmap list's size, so each needs at least as many entries as its bitmap list.
	 */
	private ArrayList digitWidths0;
	private ArrayList digitWidths1;
	private ArrayList digitWidths2;
	private ArrayList digitWidths4;
	private ArrayList digitWidths5;
	private ArrayList digitWidths6;
	
	private boolean showTime;
	
	@Override
	protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn while showTime is false or timeText is unset or shorter than five
        // characters, for example "12:30".
        if (timeText == null || timeText.length() < 5 || !showTime) {
    		return;
    	}
        if (!useBitmapDigits) {
        	if (timeText != null) {
        		textPaint.setColor(textColor);
        		if (layoutStyle == 0) {
        			canvas.drawText(primaryText, 0, textBaselineY, textPaint);
        			if (secondaryText != null) {
        				if (formatIndex == 3) {
            				// Uses integer division, e.g. a textSize of 82 gives 20.
            				textPaint.setTextSize(textSize / 4);
            			}
        				canvas.drawText(secondaryText, secondaryX, secondaryY, textPaint);
        			}
        			// Runs even when nothing was shrunk, so the next primaryText is always drawn
        			// at the full textSize.
        			textPaint.setTextSize(textSize);
        		} else {
        			canvas.drawText(primaryText, 0, textBaselineY, textPaint);
        		}
        		
        	}
        } else {
        	// Running left edge for the next glyph; every glyph is drawn at y 0.
        	int xOffset = 0;
        	Bitmap bitmap;
        	int width;
        	// each code: tens digit selects the glyph set, units digit the glyph in it
        	for (int i = 0; i < glyphCodes.size(); i++) {
        		int code = (Integer) glyphCodes.get(i);
        		switch (code / 10) {
        		case 0:
        			if (digitBitmaps0 != null && digitBitmaps0.size() > (code % 10)) {
        				bitmap = (Bitmap) digitBitmaps0.get(code % 10);
        			} else {
        				bitmap = null;
        			}
        			break;
        		case 1:
        			if (digitBitmaps1 != null && digitBitmaps1.size() > (code % 10)) {
        				bitmap = (Bitmap) digitBitmaps1.get(code % 10);
        			} else {
        				bitmap = null;
        			}
        			break;
        		case 2:
        			if (digitBitmaps2 != null && digitBitmaps2.size() > (code % 10)) {
        				bitmap = (Bitmap) digitBitmaps2.get(code % 10);
        			} else {
        				bitmap = null;
        			}
        			break;
        		case 3:
        			if (separatorBitmap != null) {
        				bitmap = separatorBitmap;
        			} else {
        				bitmap = null;
        			}
        			break;
        		case 4:
        			if (digitBitmaps4 != null && digitBitmaps4.size() > (code % 10)) {
        				bitmap = (Bitmap) digitBitmaps4.get(code % 10);
        			} else {
        				bitmap = null;
        			}
        			break;
        		case 5:
        			if (digitBitmaps5 != null && digitBitmaps5.size() > (code % 10)) {
        				bitmap = (Bitmap) digitBitmaps5.get(code % 10);
        			} else {
        				bitmap = null;
        			}
        			break;
        		case 6:
        			if (digitBitmaps6 != null && digitBitmaps6.size() > (code % 10)) {
        				bitmap = (Bitmap) digitBitmaps6.get(code % 10);
        			} else {
        				bitmap = null;
        			}
        			break;
        		// A tens digit of 7 or more, or a negative code, selects no glyph.
        		default:
        			bitmap = null;
        			break;
        		}
        		// A missing or recycled glyph is skipped without moving xOffset, so the glyphs
        		// after it close the gap.
        		if (bitmap != null && !bitmap.isRecycled()) {
            		canvas.drawBitmap(bitmap, xOffset, 0, textPaint);
            		code = (Integer) glyphCodes.get(i);
            		switch (code / 10) {
            		case 0:
            			if (digitBitmaps0 != null && digitBitmaps0.size() > (code % 10)) {
            				width = (Integer) digitWidths0.get(code % 10);
            			} else {
            				width = 0;
            			}
            			break;
            		case 1:
            			if (digitBitmaps1 != null && digitBitmaps1.size() > (code % 10)) {
            				width = (Integer) digitWidths1.get(code % 10);
            			} else {
            				width = 0;
            			}
            			break;
            		case 2:
            			if (digitBitmaps2 != null && digitBitmaps2.size() > (code % 10)) {
            				width = (Integer) digitWidths2.get(code % 10);
            			} else {
            				width = 0;
            			}
            			break;
            		case 3:
            			if (separatorBitmap != null) {
            				width = separatorWidth;
            			} else {
            				width = 0;
            			}
            			break;
            		case 4:
            			if (digitBitmaps4 != null && digitBitmaps4.size() > (code % 10)) {
            				width = (Integer) digitWidths4.get(code % 10);
            			} else {
            				width = 0;
            			}
            			break;
            		case 5:
            			if (digitBitmaps5 != null && digitBitmaps5.size() > (code % 10)) {
            				width = (Integer) digitWidths5.get(code % 10);
            			} else {
            				width = 0;
            			}
            			break;
            		case 6:
            			if (digitBitmaps6 != null && digitBitmaps6.size() > (code % 10)) {
            				width = (Integer) digitWidths6.get(code % 10);
            			} else {
            				width = 0;
            			}
            			break;
            		default:
            			width = 0;
            			break;
            		}
            		// Widths of 30, 10 and 30 for digit, separator and digit put the glyphs at x
            		// 0, 30 and 40.
            		xOffset += width;
        		}
        	}
        }
    }

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	        // Replaces the size that super.onMeasure computed, so the measure specs from the
	        // parent have no effect on the final size.
	        setMeasuredDimension(contentWidth, textBaselineY);
	}

	protected DigitalClockView() {
		super(null);
	}
	
}
