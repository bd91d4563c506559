/*
 * Tracks one on-screen button's visual state from touch events and draws the matching frame.
 * Positions are kept in logical units for drawing and in screen pixels for hit tests; the screen
 * values come from GameConfig scale factors. Width and height come from the normal frame's loaded
 * bitmap. State 0 draws the normal frame, 1 hover, 2 pressed and 3 disabled; onTouch and
 * setDisabled set the state and draw reads it.
 */
package com.platform.happylordxy.asset;

import android.graphics.Paint;
import android.view.MotionEvent;

import com.platform.happylordxy.data.GameConfig;

public final class  Button 
{
   private int state=0;
   private BitmapRef normalFrame = null;
   private BitmapRef hoverFrame = null;
   private BitmapRef pressedFrame = null;
   private BitmapRef disabledFrame = null;
   private int x=0;
   private int y=0;
   private int screenx=0;
   private int screeny=0;
   private int width=0;
   private int height=0;
   private boolean hasDisabledFrame=false;
   public boolean disabled=false;
   private boolean tintDisabled=true;
   /**
    * This form has no disabled frame, so setDisabled() does nothing for buttons built with it.
    */
   public Button(String nmFrameKey,String hoverFrameKey,String prFrameKey, int logicalX, int logicalY,int cacheType)
   {
	    normalFrame=ImageLoader.loadRef(nmFrameKey, cacheType);
	    hoverFrame=ImageLoader.loadRef(hoverFrameKey, cacheType);
	    pressedFrame=ImageLoader.loadRef(prFrameKey, cacheType);
	    x=logicalX;
	    y=logicalY;
	    screenx=(int)(x*GameConfig.scaleX);
	    screeny=(int)(y*GameConfig.scaleY);
	    width=normalFrame.load().getWidth();
	    height=normalFrame.load().getHeight();
   }
   
   public Button(String nmFrameKey,String hoverFrameKey,String prFrameKey,String disabledFrameKey, int logicalX, int logicalY)
   {
	    normalFrame=ImageLoader.loadRef(nmFrameKey, 3);
	    hoverFrame=ImageLoader.loadRef(hoverFrameKey, 3);
	    pressedFrame=ImageLoader.loadRef(prFrameKey, 3);
	    disabledFrame=ImageLoader.loadRef(disabledFrameKey, 3);
	    hasDisabledFrame=true;
	    x=logicalX;
	    y=logicalY;
	    screenx=(int)(x*GameConfig.scaleX);
	    screeny=(int)(y*GameConfig.scaleY);
	    width=normalFrame.load().getWidth();
	    height=normalFrame.load().getHeight();
   }
   /**
    * The tint byte's value is never read; passing it only selects this overload, which clears
    * tintDisabled so that draw() fades the disabled frame.
    */
   public Button(String nmFrameKey,String hoverFrameKey,String prFrameKey,String disabledFrameKey, int logicalX, int logicalY,byte tint)
   {
	    normalFrame=ImageLoader.loadRef(nmFrameKey, 3);
	    hoverFrame=ImageLoader.loadRef(hoverFrameKey, 3);
	    pressedFrame=ImageLoader.loadRef(prFrameKey, 3);
	    disabledFrame=ImageLoader.loadRef(disabledFrameKey, 3);
	    hasDisabledFrame=true;
	    tintDisabled=false;
	    x=logicalX;
	    y=logicalY;
	    screenx=(int)(x*GameConfig.scaleX);
	    screeny=(int)(y*GameConfig.scaleY);
	    width=normalFrame.load().getWidth();
	    height=normalFrame.load().getHeight();
   }
   public final int getScreenX()
   {
	   return screenx;
   }
   public final int getScreenY()
   {
	   return screeny;
   }
   
   public final void reset()
   {
	   state=0;
   }
   
   /**
    * Ignored unless a disabled frame was given; otherwise it switches the state between 3 and 0.
    */
   public final void setDisabled(boolean value)
   {
	  if(hasDisabledFrame)
	  {
		  disabled=value;
		  if(disabled)
		  {
			  state=3;
		  }
		  else
		  {
			  state=0;
		  }
	  }	 	   
   }
   
   /**
    * Bounds are inclusive on all sides. For example, logical x 100 at scaleX 1.5 gives screenx
    * 150, and with width 60 any x from 150 to 210 hits. A disabled button never hits.
    */
   public final boolean contains(int tx, int ty) 
   {     
	   boolean result=false;
	   if(disabled)
	   {
		   return result;
	   }
       if(tx>=screenx&&tx<=(screenx+width)&&ty>=screeny&&ty<=screeny+height)
       {
		   result=true;
	   }
       return result;
   }
   
   /**
    * Actions 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE. Down presses, a move over the
    * button hovers, and up returns to normal. Any touch outside resets the state to normal, so
    * dragging off the button cancels the pressed look.
    */
   public final void onTouch(MotionEvent e)
   {
	   if(disabled)
	   {
		   state=3;
		   return ;
	   }
	   int tx=(int)e.getX();
	   int ty=(int)e.getY();
	   if(tx>=screenx&&tx<=(screenx+width)&&ty>=screeny&&ty<=screeny+height)
	   {
			   switch(e.getAction())
			   {
			   case 0:
			    state=2;
			    break;
			   case 1:
			    state=0;
			    break;
			   case 2:
			    state=1;
			    break;
			   default:
			    state=0;
			   }
	    }
	   else
	   {
		   state=0;
	   }
  }
   
   public final void draw(CanvasDrawer g,Paint paint)
   {
	   switch(state)
	   {
	    case 0:
	    	g.drawRef(normalFrame, x, y,paint);
	    	break;
	    case 1:
	    	g.drawRef(hoverFrame, x, y,paint);
	    	break;
	    case 2:
	    	g.drawRef(pressedFrame, x, y,paint);
	    	break;
	    case 3:
	    	{
	    		if(this.tintDisabled)
	    		{
	    			g.drawRef(disabledFrame, x, y,paint);
	    		}
	    		else
	    		{
	    			// Saves the caller's alpha, draws at 150 of 255, then restores it so the
	    			// shared Paint is left as it was found. With a null paint the frame is drawn
	    			// opaque.
	    			int alpha=255;
	    			if(paint!=null)
	    			{
	    				alpha=paint.getAlpha();
	    				paint.setAlpha(150);
	    			}
	    			g.drawRef(disabledFrame, x, y,paint);
	    			if(paint!=null)
	    			{
	    				paint.setAlpha(alpha);
	    			}
	    		}
	    	}
	    	break;
	    default:
	    	g.drawRef(normalFrame, x, y,paint);
	      break;
	   }
   }
   /**
    * Moves the button for good: the screen coordinates are recomputed so later hit tests follow
    * the new spot. Unlike draw(), state 3 here always uses the disabled frame without fading.
    */
   public final void drawAt(CanvasDrawer g,Paint paint,int x2,int y2)
   {
	   x=x2;
	   y=y2;
	   screenx=(int)(x*GameConfig.scaleX);
	   screeny=(int)(y*GameConfig.scaleY);
	   switch(state)
	   {
	    case 0:
	    	g.drawRef(normalFrame, x, y,paint);
	    	break;
	    case 1:
	    	g.drawRef(hoverFrame, x, y,paint);
	    	break;
	    case 2:
	    	g.drawRef(pressedFrame, x, y,paint);
	    	break;
	    case 3:
	    	g.drawRef(disabledFrame, x, y,paint);
	    	break;
	    default:
	    	g.drawRef(normalFrame, x, y,paint);
	      break;
	   }
   }
   
   public final int getWidth()
   {
	   return width;
   }
   public final int getHeight()
   {
	   return height;
   }
}
