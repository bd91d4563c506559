/*
 * Lazily resolves an image key to a decoded bitmap held in one of four shared LRU caches, chosen
 * by cacheType 1 to 4. load() checks that cache and decodes through ImageLoader on a miss or a
 * recycled hit, then stores the result. A scaled reference instead loads its base, scales it,
 * caches the copy, and evicts and recycles the base. The static clear methods recycle every cached
 * bitmap and empty the caches.
 */
package com.platform.happylordxy.asset;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.Iterator;
import java.util.Map;

public final class BitmapRef
{
	private boolean fromResId=false;
	String key=null;
	int cacheType=0;
	float scaleX;
	float scaleY;
	BitmapRef baseRef;
	/**
	 * Builds a scaled variant whose cache key embeds the base key and both factors. For example,
	 * base key "a.png" with 0.5 and 2.0 gives "scalea.png_0.5_2.0", so it never collides with the
	 * base entry.
	 */
	public BitmapRef(BitmapRef b,float sx,float sy)
	{
		baseRef=b;
		scaleX=sx;
		scaleY=sy;
		config=b.config;
		this.cacheType=b.cacheType;
		this.key="scale"+b.key+"_"+sx+"_"+sy;
	}
	Bitmap.Config config;
	/**
	 * Leaves scaleX and scaleY at 0, which load() reads as an unscaled image decoded straight from
	 * the key.
	 */
	public BitmapRef(String key,int type)
	{
		this.key= key;
		this.cacheType=type;
	}
	/**
	 * A cacheType outside 1 to 4 stores nothing, so such a reference decodes again on every
	 * load().
	 */
	private void putCache(String cacheKey,Bitmap bitmap)
	{
		switch(cacheType)
		{
			case 1:
				smallBitmaps.put(cacheKey, bitmap);
				break;
			case 2:
				mediumBitmaps.put(cacheKey, bitmap);
				break;
			case 3:
				largeBitmaps.put(cacheKey, bitmap);
				break;
			case 4:
				rareBitmaps.put(cacheKey, bitmap);
				break;
		}
	}
	/**
	 * The entry limits are 10, 15, 200 and 20; past a limit, the least recently accessed bitmap is
	 * recycled and dropped.
	 */
	public static Map smallBitmaps=new BitmapLruCache(10);//小图区  
	public static Map mediumBitmaps=new BitmapLruCache(15);
	public static Map largeBitmaps=new BitmapLruCache(200);//大图区  
	public static Map rareBitmaps=new BitmapLruCache(20);
	/**
	 * Recycles each bitmap before clearing. Any exception, such as one from a null value, stops
	 * the loop, skips clear() and is silently dropped.
	 */
	public static void clearSmall()
	{
		try
		{
			Iterator it=smallBitmaps.entrySet().iterator();//获得map的Iterator  
			while(it.hasNext())
			{  
			    Map.Entry entry=(Map.Entry)it.next();  
			    Bitmap data=(Bitmap)entry.getValue();	    
			    data.recycle();
			} 
			smallBitmaps.clear();
		}
		catch(Exception e)
		{
			;
		}
	}
	public static void clearMedium()
	{
		try
		{
			Iterator it=mediumBitmaps.entrySet().iterator();//获得map的Iterator  
			while(it.hasNext())
			{  
			    Map.Entry entry=(Map.Entry)it.next();  
			    Bitmap data=(Bitmap)entry.getValue();	    
			    data.recycle();
			} 
			mediumBitmaps.clear();
		}
		catch(Exception e)
		{
			;
		}
	}
	public static void clearLarge()
	{
		try
		{
			Iterator it=largeBitmaps.entrySet().iterator();//获得map的Iterator  
			while(it.hasNext())
			{  
			    Map.Entry entry=(Map.Entry)it.next();  
			    Bitmap data=(Bitmap)entry.getValue();	    
			    data.recycle();
			} 
			largeBitmaps.clear();
		}
		catch(Exception e)
		{
			;
		}
	}
	public static void clearAll()
	{
		clearLarge();
		clearSmall();
		clearMedium();
		try
		{
			Iterator it=rareBitmaps.entrySet().iterator();//获得map的Iterator  
			while(it.hasNext())
			{  
			    Map.Entry entry=(Map.Entry)it.next();  
			    Bitmap data=(Bitmap)entry.getValue();	    
			    data.recycle();
			} 	
			rareBitmaps.clear();
		}
		catch(Exception e)
		{
			;
		}
		System.gc();
	}
	/**
	 * Removes this reference's own entry and recycles it, so any holder of that bitmap must not
	 * draw it afterwards.
	 */
	private Bitmap removeCache()
	{
		Bitmap b=null;
		switch(cacheType)
		{
			case 1:
				b=(Bitmap)smallBitmaps.remove(key);
				break;
			case 2:
				b=(Bitmap)mediumBitmaps.remove(key);
				break;
			case 3:
				b=(Bitmap)largeBitmaps.remove(key);
				break;
			case 4:
				b=(Bitmap)rareBitmaps.remove(key);
				break;
		}
		if(b!=null)
		{
			b.recycle();
		}
		return b;
	}
	/**
	 * A cached bitmap that was recycled elsewhere counts as a miss and is decoded again.
	 */
	public final Bitmap load()
	{
		Bitmap bp=null;
		switch(cacheType)
		{
		case 1:
			bp=(Bitmap)smallBitmaps.get(key);
			break;
		case 2:
			bp=(Bitmap)mediumBitmaps.get(key);
			break;
		case 3:
			bp=(Bitmap)largeBitmaps.get(key);
			break;
		case 4:
			bp=(Bitmap)rareBitmaps.get(key);
			break;
		}
		// When fromResId is set, the key is parsed as an integer resource id instead of an asset
		// path.
		if(!fromResId)
		{
			if(bp==null||bp.isRecycled())
			{
				if(this.scaleX==0&&this.scaleY==0)
				{
					if(config==null)
					{
						bp=ImageLoader.getInstance().loadBitmap(key);
					}
					else
					{
						bp=ImageLoader.getInstance().loadBitmap(key,config);
					}
					putCache(this.key, bp);
				}
				else
				{
					// The base is loaded first, possibly from its cache. Once the scaled copy
					// exists, removeCache() recycles the base, so only the copy stays cached.
					Bitmap cb=baseRef.load();
					Matrix matrix = new Matrix(); 
					int width = cb.getWidth(); 
					int height = cb.getHeight(); 
					matrix.postScale(scaleX, scaleY);
					bp = Bitmap.createBitmap(cb, 0, 0, width, height, matrix,true);
					putCache(this.key, bp);
					baseRef.removeCache();
				}
			}
		}
		else
		{
			if(bp==null||bp.isRecycled())
			{
				if(this.scaleX==0&&this.scaleY==0)
				{
					if(config==null)
					{
						bp=ImageLoader.getInstance().loadBitmap(Integer.parseInt(key));
					}
					else
					{
						bp=ImageLoader.getInstance().loadBitmap(Integer.parseInt(key),config);
					}
					putCache(this.key, bp);
				}
				else
				{
					Bitmap cb=baseRef.load();
					Matrix matrix = new Matrix(); 
					int width = cb.getWidth(); 
					int height = cb.getHeight(); 
					matrix.postScale(scaleX, scaleY);
					bp = Bitmap.createBitmap(cb, 0, 0, width, height, matrix,true);
					putCache(this.key, bp);
					baseRef.removeCache();
				}
			}
		}
		return bp;
	}	
}
