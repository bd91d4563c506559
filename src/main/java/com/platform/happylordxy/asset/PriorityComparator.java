/*
 * Orders player entries by their table value, highest first. Entries with equal table values
 * compare as zero.
 */
package com.platform.happylordxy.asset;

import com.platform.happylordxy.data.PlayerEntry;

import java.util.Comparator;

final class PriorityComparator implements Comparator
{
  @Override
  public final int compare(Object a, Object b)
  {
	  int ret = 0;
	  PlayerEntry p = (PlayerEntry)a;
	  PlayerEntry pp = (PlayerEntry)b;
	  
	  ret = p.table > pp.table ? -1 : (p.table < pp.table ? 1 : 0);
	  
	  return ret;
  }
}
