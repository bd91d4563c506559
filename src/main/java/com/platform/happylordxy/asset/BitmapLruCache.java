/*
 * Bounds a map of cached bitmaps by entry count, recycling the least recently accessed bitmap and
 * dropping its entry once the limit is passed. Every overridden call takes one shared lock. The
 * map is kept in access order, so even get() reorders entries and must hold the lock.
 */
package com.platform.happylordxy.asset;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class BitmapLruCache extends LinkedHashMap
{
	private int maxSize;
	private final Lock _lock = new ReentrantLock();
	/**
	 * The argument is the entry limit that removeEldestEntry enforces; the hash table itself
	 * starts at 8 slots.
	 */
	public BitmapLruCache(int initialCapacity)
	{
		// True selects access order, so the head entry is always the least recently used.
		super(8, 0.75f, true);
		this.maxSize = initialCapacity;
	}
	public final void clear()
	{
		try
		{
			_lock.lock();
			super.clear();
		}
		finally
		{
			_lock.unlock();
		}
	}
	public final boolean containsKey(Object key)
	{
		try
		{
			_lock.lock();
			return super.containsKey(key);
		}
		finally
		{
			_lock.unlock();
		}
	}
	 public final Object get(Object key)
	 {
		 try
		 {
			 _lock.lock();
			 return super.get(key);
		 }
		 finally
		 {
			 _lock.unlock();
		 }
	 }
	public final Object put(Object key, Object value)
	{
		try
		{
			_lock.lock();
			return super.put(key,value);
		}
		finally
		{
			_lock.unlock();
		}
	}
	  /**
	   * This runs inside put() while the lock is held. The call to size() locks again, which works
	   * because the lock is reentrant. Returning true removes the entry whose bitmap was just
	   * recycled.
	   */
	  protected final boolean removeEldestEntry(Map.Entry entry)
	  {
		  if(size()>maxSize)
		  {
			  if(entry.getValue() instanceof Bitmap)
			  {
				  Bitmap bmp=(Bitmap)entry.getValue();
				  bmp.recycle();
				  entry.setValue(null);
			  }			  
		  }
		  return size() > maxSize; 		  
	  }
	  public final int size()
	  {
		  try
		  {
			  _lock.lock();
			  return super.size();
		  }
		  finally
		  {
			  _lock.unlock();
		  }
	  }
}
