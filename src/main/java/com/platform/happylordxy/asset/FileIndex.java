/*
 * Records where one named entry's bytes lie within its owning pack asset.
 */
package com.platform.happylordxy.asset;

public final class FileIndex
{
	final PackFile owner;	
	int offset;
	int length;
	public FileIndex(PackFile pf)
	{
		owner=pf;	 
	}	
}
