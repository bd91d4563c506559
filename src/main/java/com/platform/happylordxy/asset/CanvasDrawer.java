/*
 * Wraps a Canvas so callers can draw in logical coordinates, with each position multiplied by the
 * GameConfig scale factors. Bitmaps are drawn at their own size, which ImageLoader has already
 * scaled. A canvas must be set before any draw call.
 */
package com.platform.happylordxy.asset;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.platform.happylordxy.data.GameConfig;

public final class CanvasDrawer 
{
	public CanvasDrawer()
	{
	}
	public CanvasDrawer(Canvas c)
	{		
		this.canvas=c;
	}
	private Canvas canvas=null;
	public final Canvas getCanvas()
	{
		return canvas;
	}
	public final void drawColor(int color)
	{
		canvas.drawColor(color);
	}
	/**
	 * The clip size is used as given, in screen pixels, not scaled.
	 */
	public final void clipRect(int w,int h)
	{
		canvas.clipRect(0, 0, w, h);
	}
	public final void drawBitmap(Bitmap srcBitmap,float x,float y,Paint paint)
	{		
		canvas.drawBitmap(srcBitmap,x*GameConfig.scaleX,y*GameConfig.scaleY,paint);
	}
	
	public final void setCanvas(Canvas c)
	{
		this.canvas=c;

	}
	
	public final void drawRef(BitmapRef ref,int x,int y,Paint p)
	{
		canvas.drawBitmap(ref.load(), ((float)x)*GameConfig.scaleX, ((float)y)*GameConfig.scaleY, p);
	}
	/**
	 * Text size is scaled by scaleX for this call only and then restored; for example, 20 at
	 * scaleX 1.5 draws at 30.
	 */
	public final void drawText(String str,float x,float y,Paint paint)
	{
		float size=paint.getTextSize();
		paint.setTextSize(size*GameConfig.scaleX);
		canvas.drawText(str, x*GameConfig.scaleX, y*GameConfig.scaleY, paint);
		paint.setTextSize(size);
	}
	
	public final void drawText(String str,int x,int y,Paint paint)
	{
		float size=paint.getTextSize();
		paint.setTextSize(size*GameConfig.scaleX);
		canvas.drawText(str, (float)x*GameConfig.scaleX, (float)y*GameConfig.scaleY, paint);
		paint.setTextSize(size);
	}
}
