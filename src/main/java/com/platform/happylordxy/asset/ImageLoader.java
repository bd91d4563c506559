/*
 * Decodes images for the asset layer and rescales each one to the screen using GameConfig factors.
 * A single process-wide instance holds the Context set by init(), which must run before any load.
 * String keys are read from pack files by default, with one PackFile per directory kept in
 * packCache; when usePacked is false they are read straight from assets. Integer keys decode
 * Android resources.
 */
package com.platform.happylordxy.asset;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import com.platform.happylordxy.data.GameConfig;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class ImageLoader 
{
	private static final ImageLoader INSTANCE = new ImageLoader();
	private ImageLoader() {}
	
	public static ImageLoader getInstance() 
	{
		return INSTANCE;
	}
	Context context;
	public final void init(Context ctx)
	{
		context=ctx;
	}
	/** 按缩放比例调整图片 */
	public final Bitmap wrap(Bitmap b)
	{
		// Returns the input untouched when both scales are exactly 1; otherwise it returns a new
		// bitmap, so 100x40 at scale 1.5 becomes 150x60.
		if(b==null||(GameConfig.scaleX==1.0f&&GameConfig.scaleY==1.0f))
		{
			return b;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(GameConfig.scaleX, GameConfig.scaleY);
		return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
	}
	public final Bitmap loadBitmap(String name)
	{
		return wrap(loadBitmap(context,name));
	}
	public final Bitmap loadBitmap(String name,Bitmap.Config config)
	{
		return wrap(loadBitmapWithConfig(context,name,config));
	}
	public final Bitmap loadBitmap(int resId)
	{
		return wrap(BitmapFactory.decodeResource(context.getResources(),resId));
	}
	public final Bitmap loadBitmap(int resId,Bitmap.Config config)
	{
		BitmapFactory.Options opt=new BitmapFactory.Options();
		opt.inPreferredConfig = config;
		return wrap(BitmapFactory.decodeResource(context.getResources(),resId,opt));
	}
	/** 按名称和缓存区(1..4)取得图片引用 */
	public static BitmapRef loadRef(String name,int cacheType)
	{
		return new BitmapRef(name,cacheType);
	}
	Map packCache=new HashMap();
	boolean usePacked=true;
	/**
	 * Splits the key at its last slash, so "ui/btn/ok.png" reads entry "ok.png" from the pack in
	 * directory "ui/btn". A key without a slash uses the root pack, cached under DEFAULT.
	 */
	private byte[] loadPacked(Context ctx,String key)
	{
		String pk="DEFAULT";
		String filename=key;
		int sl=key.lastIndexOf('/');
		if(sl!=-1)
		{
			pk=key.substring(0,sl);
			filename=key.substring(sl+1);
		}	
		PackFile pf=(PackFile)packCache.get(pk);
		if(pf==null)
		{
			String pfn="xuanyou.dat";
			// A reference comparison is enough here, because pk is still the same literal whenever
			// the key had no slash.
			if(pk!="DEFAULT")
			{
				pfn=pk+"/"+pfn;
			}
			pf=new PackFile(ctx,pfn);
			packCache.put(pk, pf);
		}
		byte[] result=pf.readFile(filename);
		return result;
	}
	/**
	 * Always decodes as RGB_565, which has no alpha channel. Any failure, such as a missing pack
	 * entry or asset, is logged and yields null.
	 */
	public final Bitmap loadBitmap(Context ctx,String imageName)					
	{ 
		Bitmap myBitmap = null; 
		try
		{
			BitmapFactory.Options opt=new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable=true;
			opt.inInputShareable=true;
			if(!usePacked)
			{
				try (InputStream is = ctx.getResources().getAssets().open(imageName))
				{
					myBitmap=BitmapFactory.decodeStream(is,null,opt);
				}
			}
			else
			{
				byte[] b=loadPacked(ctx,imageName);
				myBitmap = BitmapFactory.decodeByteArray(b, 0, b.length, opt);
			}
				
		} 
		catch (Exception e) 
		{  
	      Log.e("getImageFromAssetFile",imageName+" is null,e="+e.toString());
		} 
		return myBitmap; 
	} 
	/**
	 * Same as above but with the caller's pixel format, so images that need transparency can keep
	 * it.
	 */
	public final Bitmap loadBitmapWithConfig(Context ctx,String imageName,Bitmap.Config colorFmt)
	{
  
	    Bitmap myBitmap = null; 
		try
		{
			BitmapFactory.Options opt=new BitmapFactory.Options();
			opt.inPreferredConfig = colorFmt;
			opt.inPurgeable=true;
			opt.inInputShareable=true;
			if(!usePacked)
			{
				try (InputStream is = ctx.getResources().getAssets().open(imageName))
				{
					myBitmap=BitmapFactory.decodeStream(is,null,opt);
				}
			}
			else
			{
				byte[] b=loadPacked(ctx,imageName);
				myBitmap = BitmapFactory.decodeByteArray(b, 0, b.length, opt);
			}
				
		} 
		catch (Exception e) 
		{  
	     Log.e("getImageFromAssetFile",imageName+" is null,e="+e.toString());
		} 
		return myBitmap; 
	}
	
}
