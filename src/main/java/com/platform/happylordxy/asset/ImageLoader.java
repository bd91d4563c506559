package com.platform.happylordxy.asset;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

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
	Map packCache=new HashMap();
	boolean usePacked=true;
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
				InputStream is = ctx.getResources().getAssets().open(imageName);
				myBitmap=BitmapFactory.decodeStream(is,null,opt);	
				is.close();
			}
			else
			{
				byte[] b=loadPacked(ctx,imageName);
				myBitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
			}
				
		} 
		catch (Exception e) 
		{  
	      Log.e("getImageFromAssetFile",imageName+" is null,e="+e.toString());
		} 
		return myBitmap; 
	} 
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
				InputStream is = ctx.getResources().getAssets().open(imageName);
				myBitmap=BitmapFactory.decodeStream(is,null,opt);	
				is.close();
			}
			else
			{
				byte[] b=loadPacked(ctx,imageName);
				myBitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
			}
				
		} 
		catch (Exception e) 
		{  
	     Log.e("getImageFromAssetFile",imageName+" is null,e="+e.toString());
		} 
		return myBitmap; 
	}
	
}
