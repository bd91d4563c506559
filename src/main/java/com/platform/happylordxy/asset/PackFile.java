/*
 * Reads named entries out of one packed asset. The first readFile() parses the header and then the
 * index of names, lengths and offsets into fileIndexes. Each later read opens a fresh stream,
 * skips to the entry's offset and reads its bytes. position counts the bytes consumed on the
 * current stream, so header fields can be reached by absolute offset.
 */
package com.platform.happylordxy.asset;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class PackFile
{
	String assetName;
	
	Context context;
  
	boolean loaded;
    
    int position=0;
	
	public int magic=1346652500;
	
	public int fileCount=0;
	
	public int indexOffset;
	
	public Map fileIndexes=new HashMap();
	
	PackFile(Context ctx,String assetName)
	{
		this.context=ctx;
		this.assetName=assetName;
		this.loaded=false;
		this.position=0;
	}
	/**
	 * Skips len bytes, then reads a 4-byte little-endian int. Passing a target minus position
	 * turns an absolute offset into a relative skip: after the magic, position is 4, so 36 minus
	 * position skips 32 and reads bytes 36 to 39.
	 */
	private int readInt(InputStream is,int len)throws IOException
	{
		int result=0;		
		try
		{
			byte[] b=new byte[4];
			is.skip(len);
			is.read(b);
			position+=len+4;
			result=GameUtils.bytesToIntLe(b);		
		}
		catch(IOException e)
		{
			Log.e("PF_TAG","read failed!");		
			throw new IOException(e.toString());
		}
		return result;
	}
	/**
	 * loaded stays false on any failure, so the next readFile() tries to load again.
	 */
	private boolean load()
	{		
		try (InputStream is=openStream())
		{
			if(is==null)
			{
				loaded=false;
				Log.e("PF_TAG","is is null");
				return loaded;
			}
			if(!readHeader(is))
			{
				loaded=false;
				Log.e("PF_TAG","initHeader failed!");
				return loaded;
			}		
			if(!readIndex(is))
			{
				loaded=false;
				Log.e("PF_TAG","initFileIndex failed!");
				return loaded;
			}
			loaded=true;
			is.close();
		}
		catch(IOException e)
		{
			loaded=false;
			Log.e("PF_TAG","read failed!e="+e.getMessage());
		}
		return loaded;		
	}
	private boolean readHeader(InputStream is)
	{
		boolean result=false;
		try
		{
			int magicNum=readInt(is,0);
			if(magicNum!=magic)
			{
				Log.e("PF_TAG","magicnum error,file_magicnum="+magicNum);
				return result;
			}		
			// file count lives at byte 36, index offset at byte 40
			fileCount=readInt(is,36-position);		
			indexOffset=readInt(is,40-position);	
			result=true;
		}
		catch(IOException e)
		{
			Log.e("PF_TAG","read failed!");
			return result;
		}
		return result;
	}
	private InputStream openStream()
	{
		InputStream is=null;
		try
		{
			is=context.getResources().getAssets().open(assetName);
			// A fresh stream starts at byte 0, so the offset counter restarts with it.
			position=0;
		} 
		catch (Exception e) 
		{  
	      Log.e("PF_TAG",assetName+" is null");
		}
		return is;
	}
	private String readString(InputStream is,int len)throws IOException
	{
		String result="";
		try
		{
			byte[] b=new byte[len];
			is.skip(0);
			is.read(b);
			position+=len+0;
			result=new String(b);		
		}
		catch(IOException e)
		{
			Log.e("PF_TAG","read failed!");		
			throw new IOException(e.toString());
		}
		return result;
	}
	/**
	 * After the header, position is 44, so the skip lands on indexOffset. Each entry is a one-byte
	 * name length, the name, then the length and offset ints. A later entry with a duplicate name
	 * replaces the earlier one.
	 */
	private boolean readIndex(InputStream is)
	{
		boolean result=false;		
		try
		{			
			is.skip(indexOffset-position);
			for(int i=0;i<fileCount;i++)
			{
				int strlen=readByte(is);
				String filename=readString(is,strlen);
				FileIndex fi=new FileIndex(this);
				fi.length=readInt(is,0);
				fi.offset=readInt(is,0);
				fileIndexes.put(filename, fi);
			}
			result=true;
		}
		catch(IOException e)
		{
			Log.e("PF_TAG","read failed!");
			return result;
		}
		return result;
	}
	private byte readByte(InputStream is)throws IOException
	{
		byte result=0;	
		try
		{
			byte[] b=new byte[1];
			is.skip(0);
			is.read(b);
			position+=1;
			result=b[0];		
		}
		catch(IOException e)
		{
			Log.e("PF_TAG","read failed!");		
			throw new IOException(e.toString());
		}
		return result;
	}
	/**
	 * Offsets are absolute within the asset, hence the skip from a newly opened stream. An unknown
	 * key leaves fileindex null and throws out of this method instead of returning null.
	 */
	public final byte[] readFile(String key)
	{
		if(!loaded)
		{
			load();
		}
		try (InputStream is=openStream())
		{
			if(is==null)
			{
				Log.e("PF_TAG","is is null");
				return null;
			}
			FileIndex fileindex=(FileIndex)fileIndexes.get(key);
			byte[] buffer=new byte[fileindex.length];
			is.skip(fileindex.offset);
			if(is.read(buffer)==-1)
			{
				Log.e("PF_TAG","read failed! fileindex.offset="+fileindex.offset+",fileindex.filelen="+fileindex.length);
				return null;
			}
			is.close();
			return buffer;
		}
		catch(IOException e)
		{
			Log.e("PF_TAG","read failed!e="+e.getMessage());
		}
		return null;
	}
}
