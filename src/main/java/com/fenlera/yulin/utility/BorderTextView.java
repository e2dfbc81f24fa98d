/*
 * Draws a border on top of the text after the normal TextView drawing, sized from the padding so
 * that it lies in the padding area. In bottom-only mode it fills a strip as tall as the bottom
 * padding. Otherwise it strokes a rectangle whose line width is the smallest of the four paddings.
 * In both modes maxBorderWidth caps the thickness. The setters only store values, which take
 * effect on the next onDraw.
 */
package com.fenlera.yulin.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

public class BorderTextView extends TextView {

	/**
	 * Cap on border thickness in pixels; the default MAX_VALUE lets padding alone decide it.
	 */
	private int maxBorderWidth = Integer.MAX_VALUE;
	private int borderColor = Color.LTGRAY;
	private boolean bottomOnly = false;

	public BorderTextView(Context context) {

		super(context);
	}

	public BorderTextView(Context context, AttributeSet attrs) {
		
		super(context, attrs);
	}

	public BorderTextView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
	}
	
	public void setMaxBorderWidth(int maxBorderWidth) {
		
		this.maxBorderWidth = maxBorderWidth;
	}

	public void setBorderColor(int borderColor) {
		
		this.borderColor = borderColor;
	}
	
	public final void enableBottomBorder(boolean borderOnly) {
		
		this.bottomOnly = borderOnly;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		
		// A colour of 0 is fully transparent, so it turns the border off.
		if (borderColor != 0) {
			
			if (bottomOnly) {
				
				// For example, a bottom padding of 12 with a cap of 4 gives a 4-pixel strip, and a
				// bottom padding of 0 draws nothing.
				int width = Math.min(maxBorderWidth, getPaddingBottom());
				
				if (width > 0) {
					
					Rect rect = new Rect();
					Paint paint = new Paint();		
					// getDrawingRect includes the scroll offset, so the strip stays at the visible
					// bottom edge.
					getDrawingRect(rect);
					rect.top = rect.bottom - width;
			
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(borderColor);
					
					canvas.drawRect(rect, paint);
				}
			}
			else {

				// Takes the smallest side so the stroke covers no text on any edge; paddings of 8,
				// 8, 6 and 10 with no cap give 6.
				int width = Math.min(maxBorderWidth,
					Math.min(getPaddingLeft(), 
					Math.min(getPaddingRight(), 
					Math.min(getPaddingTop(), getPaddingBottom()))));
				
				if (width > 0) {
					
					Rect rect = new Rect();
					Paint paint = new Paint();		
					getDrawingRect(rect);
					// The stroke is centred on the edges, so they go in by half its width.
					RectF edges = new RectF(rect);
					edges.inset(width / 2f, width / 2f);
			
					paint.setStyle(Paint.Style.STROKE);
					paint.setColor(borderColor);
					paint.setStrokeWidth(width);
					
					canvas.drawRect(edges, paint);
				}
			}
		}
	}
}
