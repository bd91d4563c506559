/*
 * Compares player entries by score with the larger score first. Entries with equal scores return
 * zero and keep no tie-break.
 */
package com.platform.happylordxy.asset;

import com.platform.happylordxy.data.PlayerEntry;

import java.util.Comparator;

final class ScoreComparatorAlt implements Comparator
{
  @Override
  public final int compare(Object a, Object b)
  {
	  int ret = 0;
	  PlayerEntry p = (PlayerEntry)a;
	  PlayerEntry pp = (PlayerEntry)b;
	  
	  ret = p.score > pp.score ? -1 : (p.score < pp.score ? 1 : 0);
	  
	  return ret;
  }
}
