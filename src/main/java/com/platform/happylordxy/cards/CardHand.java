/*
 * Models a set of up to 20 cards held in a fixed array. It classifies the set into one of the
 * TYPE_* play patterns, decides whether one play beats another, and splits a hand into candidate
 * plays. Most methods assume the cards are sorted highest first with equal ranks adjacent, as
 * sortCards and addCards leave them; getType, beatsType, removeCards and the collect methods read
 * ranks by position and group them wrongly otherwise. The collect methods scan runs of equal rank
 * and append new CardHand objects to a caller's Vector, returning the Vector's whole size
 * including earlier entries. removeCards subtracts a played hand by merging two sorted lists, rank
 * 15 is kept out of straights and chains, and ranks 21 and 20 are handled as the pair of jokers.
 */
package com.platform.happylordxy.cards;

import android.util.Log;

import java.util.Vector;

public final class CardHand {
   /*
    * 一副(手)牌属性：牌组
    */
   public  Card       cards[];
   /**
    * addCard stops at the array length of 20, so adding cards through it never pushes count past
    * that.
    */
   public  int        count;
   public  int        rankCounts[];

   // 牌型
   public static final int TYPE_ROCKET               = 1;
   public static final int TYPE_FOUR_OF_KIND         = 2;
   public static final int TYPE_SINGLE               = 3;
   public static final int TYPE_PAIR                 = 4;
   public static final int TYPE_THREE_OF_KIND        = 5;
   public static final int TYPE_THREE_PLUS_ONE       = 6;
   public static final int TYPE_THREE_PLUS_PAIR      = 7;
   public static final int TYPE_STRAIGHT             = 8;
   public static final int TYPE_DOUBLE_STRAIGHT      = 9;
   public static final int TYPE_TRIPLET_STRAIGHT     = 10;
   public static final int TYPE_PLANE_PLUS_SINGLES   = 11;
   public static final int TYPE_PLANE_PLUS_PAIRS     = 12;
   public static final int TYPE_FOUR_PLUS_TWO        = 13;
   public static final int TYPE_FOUR_PLUS_TWO_PAIRS  = 14;
   /**
    * TYPE_EMPTY is what getType returns for zero cards, and as a target it lets beatsType accept
    * any valid play; TYPE_UNKNOWN is returned when no pattern matches and never beats anything.
    */
   public static final int TYPE_EMPTY                = 15;
   public static final int TYPE_UNKNOWN              = 16;

   public CardHand() {
      cards = new Card[20];
      count = 0;
      rankCounts = new int[22];
   }

   // Private Copy constructor
   private CardHand(CardHand hand) {
      // Copies the card references into a fresh array, so reordering the copy, as beatsType does
      // with sortByCount, leaves the source hand's order untouched.
      cards = new Card[20];
      count = 0;
      rankCounts = new int[22];
      for (int ii = 0; ii < hand.count; ii++)
         cards[ii] = hand.cards[ii];
      count = hand.count;
   }

   /**
    * Takes the first cardcount references from cardarray; a cardcount above 20 overruns the fixed
    * array and throws ArrayIndexOutOfBoundsException.
    */
   public CardHand(Card cardarray[], int cardcount) {

      cards = new Card[20];
      count = 0;
      rankCounts = new int[22];

      for (int ii = 0; ii < cardcount; ii++)
         cards[ii] = cardarray[ii];

      count = cardcount;
   }

   // 将一张牌插入牌组最前面：count会加1
   private void addFirst(Card icard) {
      // Shifts cards right starting from the end so none is overwritten, then puts icard at index
      // 0; there is no capacity check here, so the caller must keep count below 20.
      // collectStraights uses it to extend a straight at its high end.
      for (int ii = count; ii > 0; ii--)
         cards[ii] = cards[ii - 1];
      cards[0] = icard;
      count = count + 1;
   }
   
   
   
   // 返回共有多少种不同的一对组合(三张同点的也算一对)
   private int collectPairs(Vector vecollectpairs) {

      // Walks the sorted cards once, with tsamecount counting how many extra cards matched the
      // previous rank. When the rank changes, a run of two or three adds the two cards just before
      // the change, so a triple yields one pair and four of a kind none. Example: ranks
      // 9,9,9,7,7,5 give a pair of 9 and a pair of 7. The loop runs to ii == count to flush the
      // last run, and it needs at least one card because it reads cards[0].
      CardHand hand;
      int trank, tsamecount;

      trank = cards[0].rank;
      tsamecount = 0;

      for (int ii = 1; ii <= count; ii++) {
         
         // These are to make the all same case compare
         if (ii != count) {
            if (trank == cards[ii].rank) {
               tsamecount++;
            }
            // case like AAB, BB
            else {
               if (1 == tsamecount || 2 == tsamecount) {
                  hand = new CardHand();
                  hand.addCard(cards[ii - 2]);
                  hand.addCard(cards[ii - 1]);
                  vecollectpairs.add(hand);
               }
               tsamecount = 0;
            }
            trank = cards[ii].rank;
         } else {
            if (1 == tsamecount || 2 == tsamecount) {
               hand = new CardHand();
               hand.addCard(cards[ii - 2]);
               hand.addCard(cards[ii - 1]);
               vecollectpairs.add(hand);
            }
            break; // break from for statement;
         }
      }

      return vecollectpairs.size();
   }
   
   // 计算牌组中点数大于14的牌的数量
   public final int countHighCards() {
      // Counts every card ranked 15 or above, which includes ranks 20 and 21.
      int nBigRankCount = 0;
      for (int i=0; i<count; ++i) {
         if (cards[i].rank > 14) {
            ++nBigRankCount;
         }
      }
      return nBigRankCount;
   }
   // 拷贝牌组到当前牌组(牌数量由源牌组决定：可用于清空牌组)
   public final int copyFrom(CardHand source) {
      // Overwrites the first source.count slots and takes source's count, so copying an empty hand
      // leaves count at 0; card references are shared, not cloned.
      int ii;

      for (ii = 0; ii < source.count; ii++)
         cards[ii] = source.cards[ii];
      count = source.count;

      return count;
   }


   // 提取Num张顺子
   public final int extractStraight(CardHand newcards, int lowest, int Num) {
      // Finds the lowest run of exactly Num consecutive ranks, all above lowest and below 15,
      // appends one card of each rank to newcards and returns Num. It returns 0 when there is no
      // such run, and this hand is never changed.
      int usecount = 0;
      int ii, jj;

      if (count < Num)
         return 0;

      // to remove duplicated card: take one card of each rank below 15, scanning from the back
      Card[] distinctCards = new Card[count];
      // Equal ranks are adjacent in a sorted hand, so comparing with the last kept rank is enough
      // to drop repeats.
      int ndistinct = 0;
      int lastrank = 0;
      for (int islj = count - 1; islj >= 0; islj--) {
         if (cards[islj].rank != lastrank && cards[islj].rank < 15) {
            distinctCards[ndistinct++] = cards[islj];
            lastrank = cards[islj].rank;
         }
      }
      // restore the original order
      Card[] tempcards = new Card[ndistinct];
      int kk = 0;
      for (ii = ndistinct - 1; ii >= 0; ii--) {
         tempcards[kk] = distinctCards[ii];
         kk++;
      }

      // Walks tempcards from its low end upward; line holds the previous rank above lowest, and
      // linecount counts steps of exactly one in a row. Reaching Num - 1 steps means tempcards[ii]
      // to tempcards[ii + Num - 1], stored high first, form the run. Example with ranks
      // 10,9,8,7,6,6,3, lowest 2 and Num 5: 3 and 6 reset the count, then 7,8,9,10 raise it to 4,
      // and the cards 10 down to 6 are taken.
      int linecount = 0;
      int line = 0;
      for (ii = ndistinct - 1; ii >= 0; ii--) {
         if (tempcards[ii].rank > lowest) {
            if (tempcards[ii].rank == line + 1)
            {
               linecount++;
               if (linecount == Num - 1)
               {
                  for (jj = 0; jj < Num; jj++)
                     newcards.addCard(tempcards[ii + jj]);
                  // newcards may already hold cards, so it is re-sorted after appending.
                  newcards.sortCards();
                  return Num;
               }
            } else
               linecount = 0;
            line = tempcards[ii].rank;
         }
      }

      return usecount;
   }
   
   // 从手牌中去除vectorhand中的组合
   public final int removeHands(Vector vectorhand) {
      // Removes each hand in turn; every one must be sorted in the same order as this hand,
      // because removeCards matches them by merging.
      int ii;

      for (ii = 0; ii < vectorhand.size(); ii++)
         removeCards((CardHand) vectorhand.get(ii));

      return count;
   }
   


   // 从对子中搜索npair张的连对：存入vectorhand中(少于3对不处理)
   public final int collectPairStraights(Vector vectorhand, int npair) {
      // npair is a card count, and linenumber is the number of one-rank steps in a run of npair /
      // 2 pairs: npair 6 gives three pairs and linenumber 2. Pairs come from collectPairs, so
      // pairs taken from triples count too. A run is emitted only if its step count equals
      // linenumber exactly when it ends, so a longer run is not cut down; a rank-15 pair resets
      // the count.
      int ii, jj;
      CardHand card;
      int tmprank; // the comparison rank value

      // linecount is use for calculate the straight logic order. e.g.
      // A.A.,Q.Q,T.T,linecount is 0,1,2 when vectorhand.size() is 2 ,exit
      // loop if the tmprank is not good candidate for straight
      int linecount = 0;
      int linenumber = (npair / 2) - 1;

      Vector vecollectpairs = new Vector();
      collectPairs(vecollectpairs);
      if (vecollectpairs.size() < 3)
         return 0;

      tmprank = ((CardHand) vecollectpairs.get(0)).cards[0].rank;
      // ii runs one past the last pair, so the final run is judged in the ii == size branch before
      // any get(ii).
      for (ii = 1; ii <= vecollectpairs.size(); ii++) {
         if (15 != tmprank) {
            if (ii == vecollectpairs.size()) {
               if (linecount == linenumber) {
                  card = new CardHand();
                  for (jj = 1; jj <= linecount + 1; jj++)
                     card.addCards((CardHand) vecollectpairs.get(ii - jj));
                  vectorhand.add(card);
               }
               break;
            }

            if (tmprank - ((CardHand) vecollectpairs.get(ii)).cards[0].rank == 1) {
               linecount++;
            }
            else {
               if (linecount == linenumber) {
                  card = new CardHand();
                  for (jj = 1; jj <= linecount + 1; jj++)
                     card.addCards((CardHand) vecollectpairs.get(ii - jj));
                  vectorhand.add(card);
                  // After an emitted run the index steps back linenumber - 1 places before the
                  // loop advances it: with linenumber 2 and ii 5, the next comparison is pair 4
                  // against pair 5 again.
                  ii = ii - linenumber + 1;
               }
               linecount = 0;
            }
         } else
            linecount = 0;

         tmprank = ((CardHand) vecollectpairs.get(ii)).cards[0].rank;
      }
      return vectorhand.size();
   }
   
   public final void addCard(Card icard) {
      // Ignores the card without notice once all 20 slots are used, and does not re-sort; callers
      // that need order call sortCards or use addCards.
      if (cards.length > count) {
         cards[count] = icard;
         count += 1;
      }
   }
   
   // 查看手里是否有这张牌
   public final boolean containsRank(int rank) {
      boolean bContain = false;
      for (int ii = 0; ii < count; ii++) {
         if( rank == cards[ii].rank ) {
            bContain = true;
            break;
         }
      }
      return bContain;
   }

   // 手牌是否打过牌组
   public final boolean beatsType(CardHand target, int targetType) {
      
      // The checks run in an order that encodes the rules: nothing beats a rocket, an empty or
      // unrecognized play beats nothing, a rocket beats everything else, any valid play leads over
      // an empty target, and across different types only four of a kind wins.
      boolean bok = false;

      // Nothing beats the big joker
      if (targetType == TYPE_ROCKET) {
         return false;
      }
      
      int nType = getType();
      if ( nType == TYPE_EMPTY || nType == TYPE_UNKNOWN )
         return false;

      // If you are bigjoker, beat them all
      if (nType == TYPE_ROCKET)
         return true;

      // If you rank is empty so that I can have anything
      if (targetType == TYPE_EMPTY)
         return true;

      // The type must be the same, except that a bomb beats any other type
      if (nType != targetType)
         return nType == TYPE_FOUR_OF_KIND;

      switch (targetType) {
         case TYPE_FOUR_OF_KIND:
         case TYPE_SINGLE:
         case TYPE_PAIR:
         case TYPE_THREE_OF_KIND:
         case TYPE_STRAIGHT:
         case TYPE_DOUBLE_STRAIGHT:
         case TYPE_TRIPLET_STRAIGHT:

            // Both hands are sorted highest first, so cards[0] is the top rank. The equal-count
            // check keeps straights of different lengths from being compared.
            if (count == target.count) { // the count of cards must be the same
               if (cards[0].rank > target.cards[0].rank) {
                  bok = true;
               }
            }
            break;
         case TYPE_THREE_PLUS_ONE:
         case TYPE_THREE_PLUS_PAIR:
         case TYPE_PLANE_PLUS_SINGLES:
         case TYPE_PLANE_PLUS_PAIRS:
         case TYPE_FOUR_PLUS_TWO:
         case TYPE_FOUR_PLUS_TWO_PAIRS:

            // A kicker can outrank the main group, so sorted-by-count copies bring the quad or
            // triples to the front before comparing. Example: 7,7,7,3 against 9,4,4,4 compares 7
            // with 4 and wins, while the raw first cards 7 and 9 would lose.
            if (count == target.count) { // the count of cards must be the same
               CardHand card1 = new CardHand(this);
               card1.sortByCount();
               CardHand card2 = new CardHand(target);
               card2.sortByCount();
               if (card1.cards[0].rank > card2.cards[0].rank) {
                  bok = true;
               }
            }
            break;
         default:
            return false;
      }

      return bok;
   }
   
   // 返回牌组中最小的点数(空牌组返回0)
   public final int minRank() {
      if (count == 0) {
         return 0;
      }
      
      int nMinRank = cards[0].rank;
      for (int i=1; i<count; ++i) {
         if (nMinRank > cards[i].rank) {
            nMinRank = cards[i].rank;
         }
      }
      
      return nMinRank;
   }

   // 提取顺子，并把剩下的牌接到顺子两端，能相连的顺子合并
   public final int collectStraights(Vector p_vecollect)
   {
      // Works on a copy, so this hand is left unchanged. Up to four times it pulls the lowest
      // five-card straight above rank 2 out of the copy. It then hangs each leftover card below
      // rank 15 onto a straight's high or low end, and finally joins straights that continue one
      // another. It returns 0 when no straight is found.
      int ii, jj;
      Vector vestraights = new Vector();
      CardHand bakcard = new CardHand(this);
      for (ii = 0; ii < 4; ii++)
      {
         CardHand tmpcard = new CardHand();

         if (0 == bakcard.extractStraight(tmpcard, 2, 5))
            break;
         vestraights.add(tmpcard);
         bakcard.removeCards(tmpcard);
      }
      // not Chain
      if (vestraights.size() == 0)
         return 0;

      // Example: 9,8,7,6,5,4 yields the straight 8 down to 4, and the leftover 9 is one above its
      // top, so it goes in front to give 9 down to 4. After a card goes on top, ii = -1 restarts
      // the scan, because a higher leftover earlier in the list may now fit. After one goes at the
      // bottom, ii-- rechecks the same index, which removeCard has refilled with the next card.
      for (ii = 0; ii < bakcard.count; ii++)
      {
         if (bakcard.cards[ii].rank < 15)
         {
	    for (jj = vestraights.size() - 1; jj >= 0; jj--)
	    {
	       if (bakcard.cards[ii].rank - ((CardHand) vestraights.get(jj)).cards[0].rank == 1)
	       {
		  ((CardHand) vestraights.get(jj)).addFirst(bakcard.cards[ii]);
		  bakcard.removeCard(bakcard.cards[ii]);
		  ii = -1;
		  break;
	       }
	       else if (((CardHand) vestraights.get(jj)).cards[((CardHand) vestraights.get(jj)).count - 1].rank - bakcard.cards[ii].rank == 1)
	       {
		  ((CardHand) vestraights.get(jj)).addCard(bakcard.cards[ii]);
		  bakcard.removeCard(bakcard.cards[ii]);
		  ii--;
		  break;
	       }
	    }
         }
      }

      // When straight ii's lowest rank is one above straight jj's highest, jj is appended to ii
      // (addCards re-sorts) and removed. ii then restarts from the new last index, so merged
      // straights are compared again.
      for (ii = vestraights.size() - 1; ii > 0; ii--)
         for (jj = ii - 1; jj >= 0; jj--)
	 {
	    if (((CardHand) vestraights.get(ii)).cards[((CardHand) vestraights.get(ii)).count - 1].rank - ((CardHand) vestraights.get(jj)).cards[0].rank == 1)
	    {
	       ((CardHand) vestraights.get(ii)).addCards((CardHand) vestraights.get(jj));
	       vestraights.remove(jj);
	       ii = vestraights.size() - 1;
	       break;
	    }
         }

      for (ii = 0; ii < vestraights.size(); ii++)
         p_vecollect.add((CardHand) vestraights.get(ii));
      return p_vecollect.size();

   }
   
   // 查看是否到了三连牌，如果是则加入collect，返回所有连牌数量
   public final int collectTripleChains(Vector vecollect, int nNumOfCards) {
      // Follows collectPairStraights but over collectTriples: nNumOfCards / 3 triples are wanted,
      // so 6 cards give two triples and linenumber 1. At least two triples are needed, runs are
      // emitted only when their length matches exactly, and a rank-15 triple resets the count.
      int ii, jj;
      CardHand card;
      int tmprank; // the comparison rank value
      // linecount is use for calculate the straight logic order. e.g.
      // A.A.,Q.Q,T.T,linecount is 0,1,2 when vecollect.size() is 2 ,exit
      // loop if the tmprank is not good candidate for straight
      int linecount = 0;
      int linenumber = (nNumOfCards / 3) - 1;

      Vector vecollectTriples = new Vector();
      // Collect Triples
      if (collectTriples(vecollectTriples) < 2) {
         return 0;
      }

      tmprank = ((CardHand) vecollectTriples.get(0)).cards[0].rank;
      for (ii = 1; ii <= vecollectTriples.size(); ii++ )
      {
         if (15 == tmprank) {
            linecount = 0;
         } else {
            if (ii == vecollectTriples.size()) {
               if (linecount == linenumber) {
                  card = new CardHand();
                  for (jj = 1; jj <= linecount + 1; jj++)
                     card.addCards((CardHand) vecollectTriples.get(ii - jj));
                  vecollect.add(card);
               }
               break;
            }

            if (tmprank - ((CardHand) vecollectTriples.get(ii)).cards[0].rank == 1) {
               linecount++;
            } else {
               if (linecount == linenumber) {
                  card = new CardHand();
                  for (jj = 1; jj <= linecount + 1; jj++)
                     card.addCards((CardHand) vecollectTriples.get(ii - jj));
                  vecollect.add(card);
                  ii = ii - linenumber + 1;
               }
               linecount = 0;
            }
         }

         tmprank = ((CardHand) vecollectTriples.get(ii)).cards[0].rank;
      }
      return vecollect.size();
   }
   
   public final void removeCard(Card card) {
      // Once a match is found, every later slot shifts left over it, so at most one card is
      // removed. If nothing matches, count stays the same and an error is logged.
      boolean bFound = false;
      for ( int i=0; i<count; ++i ) {   // delete card
         if ( cards[i].isSameAs( card ) ) {
            bFound = true;
         }
         if ((true == bFound) && (i != (count - 1))) {
            cards[i] = cards[i + 1];
         }
      }
      if (bFound == true)
      {
	 count--;
      }
      else
      {
	 Log.e("ClassicLord", "Deletecard:ClickCard error");
      }

   }
   
   public final boolean takeRank15(CardHand cardRank15) {
      // Appends the first rank-15 card to cardRank15 and reports whether one was found; the card
      // stays in this hand.
      boolean bTake = false;
      for (int ii = 0; ii < count; ii++) {
         if (15 == cards[ii].rank) {
            cardRank15.addCard(cards[ii]);
            bTake = true;
            break;
         }
      }
      return bTake;
   }

   /*
    * 找一对(只收恰好两张同点的牌)
    * 参数：成对的对子放入vecollectpairs中
    */
   public final int collectExactPairs(Vector vecollectpairs) {

      // Uses the same run scan as collectPairs but keeps only runs of exactly two (tsamecount 1),
      // so triples and four of a kind yield nothing. It needs a non-empty hand because it reads
      // cards[0].
      CardHand card;
      int trank, tsamecount;

      trank = cards[0].rank;
      tsamecount = 0;

      for (int ii = 1; ii <= count; ii++) {

         /** *** These are to make the all same case compare */
         if (ii != count) {
            if (trank == cards[ii].rank) {
               tsamecount++;
            }
            // case like AAB, BB
            else {
               if (1 == tsamecount) {
                  card = new CardHand();
                  card.addCard(cards[ii - 2]);
                  card.addCard(cards[ii - 1]);
                  vecollectpairs.add(card);
               }
               tsamecount = 0;
            }
            trank = cards[ii].rank;
         /** ******* Same case compare end. */
         } else {
            if (1 == tsamecount) {
               card = new CardHand();
               card.addCard(cards[ii - 2]);
               card.addCard(cards[ii - 1]);
               vecollectpairs.add(card);
            }
            break; // break from for statement;
         }
      }

      return vecollectpairs.size();
   }
   
   // 对牌组进行插入排序(大牌在前)
   public final void sortCards() {
      // Insertion sort that swaps neighbours by isHigherThan; the inner loop never stops early, so
      // it always makes every comparison. Each moved card is replaced by a new Card copy, so
      // cards[] can hold different objects afterwards; removeCard and removeCards match with
      // isSameAs, not ==.
      int i, j;
      Card ctmp;

      for (i = 1; i < count; i++) {
         for (j = i; j > 0; j--) {
            if (cards[j].isHigherThan(cards[j - 1])) {
               ctmp = new Card(cards[j]);
               cards[j] = cards[j - 1];
               cards[j - 1] = ctmp;
            }
         }
      }
   }
   
   // 判断本手是否可以打过target
   public final boolean beats(CardHand target) {
      // Classifies the target first; callers that already know its type can call beatsType
      // directly.
      int type = target.getType();
      return beatsType(target, type);
   }

   // 删除已经出完的牌
   public final int removeCards(CardHand rem) {
      // Merges two lists, both sorted highest first. A rem card ranked above the current card is
      // not in this hand and is skipped, a matching card drops both, and anything else is kept.
      // Example: hand 9,7,7,5 minus 7,5 keeps 9 and the second 7. The second loop copies whatever
      // remains after rem runs out, then the result replaces this hand.
      CardHand remainder = new CardHand();
      int ii = 0;
      int jj = 0;

      while (!((jj >= count) || (ii >= rem.count))) {
         if (rem.cards[ii].isHigherThan(cards[jj])) {
            ii++;
         } else if (rem.cards[ii].isSameAs(cards[jj])) {
            ii++;
            jj++;
         } else {
            remainder.addCard(cards[jj]);
            jj++;
         }
      }

      // 处理最后那些牌
      while (jj < count) {
         remainder.addCard(cards[jj]);
         jj++;
      }

      copyFrom(remainder);
      return remainder.count;
   }
   
   // 返回共有多少种不同的三张(即Vector中装了多个CardHand，每个CardHand中是三张同点的牌)
   public final int collectTriples(Vector vecollect) {

      // Only runs of exactly three (tsamecount 2) are collected, so four of a kind yields no
      // triple. It needs a non-empty hand because it reads cards[0].
      CardHand card;
      int trank, tsamecount;

      trank = cards[0].rank;
      tsamecount = 0;

      for (int ii = 1; ii <= count; ii++) {

         // These are to make the all same case compare
         if (ii != count) {
            if (trank == cards[ii].rank) {
               tsamecount++;
            } else {
               if (2 == tsamecount) {
                  card = new CardHand();
                  card.addCard(cards[ii - 3]);
                  card.addCard(cards[ii - 2]);
                  card.addCard(cards[ii - 1]);
                  vecollect.add(card);
               }
               tsamecount = 0;
            }
            trank = cards[ii].rank;

         /** ******* Same case compare end. */
         } else {
            if (2 == tsamecount) {
               card = new CardHand();
               card.addCard(cards[ii - 3]);
               card.addCard(cards[ii - 2]);
               card.addCard(cards[ii - 1]);
               vecollect.add(card);
            }
            break; // break from for statement;
         }
      }

      return vecollect.size();
   }
   
   // 按同点张数排序：炸弹、三张、对子、单张
   public final void sortByCount() {
      // Needs equal ranks adjacent. Each run is copied into the bucket for its length, keeping the
      // hand's order inside a bucket, and the buckets are written back as quads, triples, pairs,
      // then singles. Example: 9,7,7,7,3,3 becomes 7,7,7,3,3,9. Hands of fewer than two cards are
      // left as they are.
      int ointcount = count;
      Card[] ocard = cards;

      int trank = 0, tsamecount = 0;
      int nquad = 0, ntriple = 0, npair = 0, nsingle = 0;

      Card[] bomb = new Card[20];
      Card[] triple = new Card[20];
      Card[] pair = new Card[20];
      Card[] single = new Card[20];

      if (ointcount < 2)
         return;

      trank = ocard[0].rank;
      tsamecount = 1;

      for (int ii = 0; ii < ointcount + 1; ii++) {
         if (ii > 0) {
            int tmpRank = 888888;
            if (ii < ointcount)
               tmpRank = ocard[ii].rank;

            if (tmpRank == trank) {
               tsamecount++;
            } else {
               if (tsamecount == 1) {
                  single[nsingle++] = new Card(ocard[ii - 1]);
               } else if (tsamecount == 2) {
                  pair[npair++] = new Card(ocard[ii - 2]);
                  pair[npair++] = new Card(ocard[ii - 1]);
               } else if (tsamecount == 3) {
                  triple[ntriple++] = new Card(ocard[ii - 3]);
                  triple[ntriple++] = new Card(ocard[ii - 2]);
                  triple[ntriple++] = new Card(ocard[ii - 1]);
               } else if (tsamecount == 4) {
                  bomb[nquad++] = new Card(ocard[ii - 4]);
                  bomb[nquad++] = new Card(ocard[ii - 3]);
                  bomb[nquad++] = new Card(ocard[ii - 2]);
                  bomb[nquad++] = new Card(ocard[ii - 1]);
               }
               tsamecount = 1;
            }
         }
         trank = ii < ointcount ? ocard[ii].rank : trank;
      }

      for (int kk = 0; kk < nquad; kk++)
         ocard[kk] = bomb[kk];

      for (int kk = 0; kk < ntriple; kk++)
         ocard[kk + nquad] = triple[kk];

      for (int kk = 0; kk < npair; kk++)
         ocard[kk + nquad + ntriple] = pair[kk];

      for (int kk = 0; kk < nsingle; kk++)
         ocard[kk + nquad + ntriple + npair] = single[kk];

   }
   
   // 在手牌中记录另外的手牌 
   public final int addCards(CardHand addhand) {
      // Appends through addCard, so cards past the 20-slot limit are dropped, then re-sorts the
      // whole hand.
      int ii;
      for (ii = 0; ii < addhand.count; ii++)
         addCard(addhand.cards[ii]);
      sortCards();
      return count;
   }
   
   // 收集所有炸弹(四张同点的牌)
   public final int collectBombs(Vector vecollect) {

      // Only runs of exactly four (tsamecount 3) are collected; the hand must be sorted and
      // non-empty.
      CardHand card;
      int trank, tsamecount;

      trank = cards[0].rank;
      tsamecount = 0;

      for (int ii = 1; ii <= count; ii++) {
         // These are to make the all same case compare
         if (ii != count) {
            if (trank == cards[ii].rank) {
               tsamecount++;
            }
            // case like AAAAB, B
            else {
               if (3 == tsamecount) {
                  card = new CardHand();
                  card.addCard(cards[ii - 4]);
                  card.addCard(cards[ii - 3]);
                  card.addCard(cards[ii - 2]);
                  card.addCard(cards[ii - 1]);
                  vecollect.add(card);
               }
               tsamecount = 0;
            }
            trank = cards[ii].rank;
         /** ******* Same case compare end. */
         } else {
            if (3 == tsamecount) {
               card = new CardHand();
               card.addCard(cards[ii - 4]);
               card.addCard(cards[ii - 3]);
               card.addCard(cards[ii - 2]);
               card.addCard(cards[ii - 1]);
               vecollect.add(card);
            }
            break; // break from for statement;
         }
      }

      return vecollect.size();
   }
   
   // 手中是否有双王
   public final boolean hasRocket() {
      // Depends on sorted order, which puts both jokers, when present, in the first two slots with
      // 21 before 20.
      return (count >= 2 && cards[0].rank == 21 && cards[1].rank == 20);
   }

   // 手中是否有炸弹(四张同点)
   public final boolean hasBomb() {
      // Tallies by rank in a 22-slot array, so ranks must lie in 0..21; unlike collectBombs, it
      // needs no sort order.
      int[] counts = new int[22];
      for (int i = 0; i < count; i++) {
         if (++counts[cards[i].rank] == 4) {
            return true;
         }
      }
      return false;
   }

   // 是否是双王(21和20)
   public final boolean isRocket() {
      return (count == 2 && cards[0].rank == 21 && cards[1].rank == 20);
   }
   
   // 收取所有连对(至少三对)
   public final int collectPairStraights(Vector vecollect) {
      // Unlike the overload taking npair, this one uses exact pairs only and emits every run of
      // three or more pairs at full length (linecount at least 2); a rank-15 pair resets the
      // count. Example: with pairs of 12,11,10,8, the break between 10 and 8 emits 12,11,10 as one
      // six-card hand.
      int ii, jj;
      CardHand card;
      int tmprank1, tmprank2; // the comparison rank value
      // linecount is use for calculate the straight logic order. e.g.
      // A.A.,Q.Q,T.T,linecount is 0,1,2 when vecollect.size() is 2 ,exit
      // loop if the tmprank is not good candidate for straight
      int linecount = 0;

      Vector vecollectpairs = new Vector();
      collectExactPairs(vecollectpairs);
      if (vecollectpairs.size() < 3)
         return 0;

      tmprank1 = ((CardHand) vecollectpairs.get(0)).cards[0].rank;
      for (ii = 1; ii <= vecollectpairs.size(); ii++) {
         if (15 == tmprank1) {
            linecount = 0;
         } else {
            if (ii == vecollectpairs.size()) {
               if (linecount >= 2) {
                  card = new CardHand();
                  for (jj = 1; jj <= linecount + 1; jj++)
                     card.addCards((CardHand) vecollectpairs.get(ii - jj));
                  vecollect.add(card);
               }
               break;
            }

            tmprank2 = ((CardHand) vecollectpairs.get(ii)).cards[0].rank;
            if (tmprank1 - tmprank2 == 1) {
               linecount++;
            } else {
               if (linecount >= 2) {
                  card = new CardHand();
                  for (jj = 1; jj <= linecount + 1; jj++)
                     card.addCards((CardHand) vecollectpairs.get(ii - jj));
                  vecollect.add(card);
               }
               linecount = 0;
            }
         }

         tmprank1 = ((CardHand) vecollectpairs.get(ii)).cards[0].rank;
      }

      return vecollect.size();
   }
   
   public final boolean isFourOfKind() {
      return (count == 4 && cards[1].rank == cards[0].rank && cards[2].rank == cards[0].rank && cards[3].rank == cards[0].rank);
   }
   
   // 找单（双王和对不要）
   public final int collectSingles(Vector vecollect) {

      // Ranks 20 and 21 are skipped, so trank stays 0 until the first other card. A card is
      // collected only when its rank differs from both neighbours, that is, tsamecount is 0 at the
      // change. In a sorted hand those ranks come first, so cards[ii - 1] is never one of them.
      // Example: 13,13,9,5 collects 9 at the change to 5, and 5 in the final check.
      if (count == 0)
         return 0;

      CardHand card;
      int trank, tsamecount;
      trank = 0;
      tsamecount = 0;

      for (int ii = 0; ii < count; ii++) {

         if (20 == cards[ii].rank || 21 == cards[ii].rank)
            continue;

         /** *** These are to make the all same case compare */
         if (trank != 0) {
            if (trank == cards[ii].rank) {
               tsamecount++;
            }
            // case like JQK, J,Q,K
            else {
               if (0 == tsamecount) {
                  card = new CardHand();
                  card.addCard(cards[ii - 1]);
                  vecollect.add(card);
               }
               tsamecount = 0;
            }
         }

         trank = cards[ii].rank;
         /** ******* Same case compare end. */
      }
      // The last rank has no following change, so it is checked after the loop; a hand holding
      // only ranks 20 and 21 leaves trank at 0 and adds nothing.
      if (0 != trank && 0 == tsamecount) {
         card = new CardHand();
         card.addCard(cards[count - 1]);
         vecollect.add(card);
      }

      return vecollect.size();
   }
   
   public final boolean isSingle() {
      return (count == 1);
   }
   
   // 收取所有单（单个的王也算，双王不算）
   public final int collectAllSingles(Vector vecollect) {

      // Only cards[0] is checked for a lone joker, which in a sorted hand is the higher one
      // present, and nothing is added when both 21 and 20 are held. The rest matches
      // collectSingles.
      if (count == 0)
         return 0;

      CardHand card;
      int trank, tsamecount;
      trank = 0;
      tsamecount = 0;

      if (hasRocket()) {
      } else if (21 == cards[0].rank || 20 == cards[0].rank) {
         card = new CardHand();
         card.addCard(cards[0]);
         vecollect.add(card);
      }

      for (int ii = 0; ii < count; ii++) {
         if (20 == cards[ii].rank || 21 == cards[ii].rank)
            continue;

         // These are to make the all same case compare
         if (0 != trank) {
            if (trank == cards[ii].rank) {
               tsamecount++;
            }
            // case like JQK, J,Q,K
            else {
               if (0 == tsamecount) {
                  card = new CardHand();
                  card.addCard(cards[ii - 1]);
                  vecollect.add(card);
               }
               tsamecount = 0;
            }
         }
         trank = cards[ii].rank;
         /* ******* Same case compare end. */
      }

      if (0 != trank && 0 == tsamecount) {
         card = new CardHand();
         card.addCard(cards[count - 1]);
         vecollect.add(card);
      }
      return vecollect.size();
   }
   
   public final boolean isPair() {
      return (count == 2 && cards[1].rank == cards[0].rank);
   }
   
   public final boolean isTriple() {
      return (count == 3 && cards[1].rank == cards[0].rank && cards[2].rank == cards[0].rank);
   }
   
   // 判断扑克组是否是连三
   // 点数15及以上的牌不能在连牌中
   public final boolean isTripleChain() {
      // Each group of three must share one rank and sit exactly one rank below the previous group:
      // 8,8,8,7,7,7 passes and 8,8,8,6,6,6 fails. Ranks only fall, so a top rank under 15 keeps
      // every group under 15.
      if (count < 6 || count % 3 != 0 || cards[0].rank >= 15) {
         return false;
      }
      int t_l1 = cards[0].rank, t_l2 = cards[1].rank, t_l3 = cards[2].rank;
      for (int i = 0; i < count; i += 3) {
         if (i >= 3 && (t_l1 - cards[i].rank != 1 || t_l2 - cards[i + 1].rank != 1 || t_l3 - cards[i + 2].rank != 1)) {
            return false;
         }

         t_l1 = cards[i].rank;
         t_l2 = cards[i + 1].rank;
         t_l3 = cards[i + 2].rank;
         if ((t_l1 != t_l2) || (t_l1 != t_l3)) {
            return false;
         }
      }
      return true;
   }
   
    // 从扑克组判断牌组的类型，返回TYPE_*之一
    public final int getType()
    {
      // Patterns are tried in a fixed order and the first match wins: four of a kind is reported
      // before three-plus-one, and a 12-card triple chain before plane-plus-singles. The hand must
      // be sorted highest first with equal ranks adjacent; the compound checks use copies because
      // sortByCount reorders and count gets shortened.
      if (count==0) {
        return TYPE_EMPTY;
      }
      if (isRocket()) {
        return TYPE_ROCKET;
      }
      if (isFourOfKind()) {
        return TYPE_FOUR_OF_KIND;
      }
      if (isSingle()) {
        return TYPE_SINGLE;
      }
      if (isPair()) {
        return TYPE_PAIR;
      }            
      if (isTriple()) {
        return TYPE_THREE_OF_KIND;
      }
      
      // 收3带1
      boolean b3Plus1 = false;
      if (count==4)
      {
         // nsame reaches 2 only when cards[1] and cards[2] match, so X,X,X,Y and Y,X,X,X pass
         // while X,X,Y,Y does not; four equal cards already returned above.
         int nsame = 0;
         if ( cards[1].rank==cards[0].rank ) {
           nsame++;
         }
         
         if ( cards[2].rank==cards[1].rank ) {
           nsame++;
           if (cards[3].rank == cards[2].rank) {
             nsame++;
           }
           b3Plus1 = (nsame == 2);
         }
      }
      if (b3Plus1) {
        return TYPE_THREE_PLUS_ONE;
      }
      
      // 收3带2
      boolean b3Plus2 = false;
      if (count==5)
      {
         // Both ends must be pairs and exactly one middle link may match, which accepts X,X,X,Y,Y
         // and X,X,Y,Y,Y.
         if ( cards[1].rank == cards[0].rank && cards[4].rank == cards[3].rank ) {
           int nsame = 2;
           if (cards[2].rank == cards[1].rank) {
             nsame++;
           }
           if (cards[3].rank == cards[2].rank) {
             nsame++;
           }
           b3Plus2 = (nsame == 3);
         }
      }
      if (b3Plus2) {
        return TYPE_THREE_PLUS_PAIR;
      }
      
      // 顺子的判断
      boolean bStraight = false;
      if ( count<5 )
      {
         bStraight = false;
      } else if  ( cards[0].rank >= 15 )
      {
         bStraight = false;
      } else {
        // Each card must be exactly one rank below the one before it, as in 10,9,8,7,6.
        int t_line = cards[0].rank;
        bStraight = true;
        for (int i=0; i<count; ++i) {
          if (i > 0 && t_line - cards[i].rank != 1) {
            bStraight = false;
            break;
          }
          t_line = cards[i].rank;
        }
      }
      if (bStraight) {
        return TYPE_STRAIGHT;
      }
      
      // 连对判断
      boolean b2DblStr = false;
      if ( count<6 || count%2!=0 )
      {
        b2DblStr = false;
      } else if ( cards[0].rank >= 15) {            // 点数15及以上的牌不能算在连对中
        b2DblStr = false;
      } else {
        int tmp_line, tmp_line2;
        tmp_line = cards[0].rank;
        tmp_line2 = cards[1].rank;
        b2DblStr = true;
        // Steps two cards at a time: each pair must match, and both of its cards must be one rank
        // below the previous pair's.
        for (int i=0; i<count; i+=2) {
          if (i >= 2) {
            if (tmp_line - cards[i].rank != 1) {
              b2DblStr = false;
              break;
            } else if (tmp_line2 - cards[i+1].rank != 1) {
              b2DblStr = false;
              break;
            }
          }
          
          tmp_line = cards[i].rank;
          tmp_line2 = cards[i+1].rank;
          if ( tmp_line != tmp_line2 ) {
            b2DblStr = false;
            break;
          }
        }
      }
      
      if (b2DblStr) {
        return TYPE_DOUBLE_STRAIGHT;
      }
      
      // 判断三连牌
      boolean b3PlusStr = isTripleChain();
      if (b3PlusStr) {
        return TYPE_TRIPLET_STRAIGHT;
      }
      
      // 判断三连带单
      boolean b3Plus1DblStr = false;
      if ( count<8 || count%4!=0 )
      {
        b3Plus1DblStr = false;
      } else {
        // After sortByCount the triples lead, so only the first three quarters are checked as a
        // chain. Example: 9,8,8,8,7,7,7,3 becomes 8,8,8,7,7,7,9,3, and its first six cards pass.
        CardHand tmpcard = new CardHand( cards, count );
        tmpcard.sortByCount();
        tmpcard.count = (count/4)*3;
        b3Plus1DblStr = tmpcard.isTripleChain();
      }
      if (b3Plus1DblStr) {
        return TYPE_PLANE_PLUS_SINGLES;
      }

      // 判断三连带对
      boolean b3Plus2DblStr = false;
      if ( count<10 || count%5!=0 )
      {
        b3Plus2DblStr = false;
      } else {
        // The first three fifths must be a triple chain and the rest must split into pairs. Ten
        // cards give 6 chain cards and 2 pairs. The pair loop reads past the shortened count, and
        // the array still holds those cards.
        CardHand tmpcard = new CardHand( cards, count );
        tmpcard.sortByCount();
        int tmp_linecount = (count/5)*3;
        tmpcard.count = tmp_linecount;
        b3Plus2DblStr = tmpcard.isTripleChain();
        // the cards after the triples must be pairs
        for (int i=tmp_linecount; b3Plus2DblStr && i<count; i+=2) {
          if (tmpcard.cards[i].rank != tmpcard.cards[i+1].rank) {
            b3Plus2DblStr = false;
            break;
          }
        }
      }
 
      if (b3Plus2DblStr) {
        return TYPE_PLANE_PLUS_PAIRS;
      }
      
      // 收4带2
      boolean b4Plusx = false;
      if ( count != 6 )
      {
        b4Plusx = false;
      } else {
        // sortByCount puts a quad first, so checking the first four cards finds it whatever two
        // cards come with it.
        CardHand tmpcard = new CardHand( cards, count );
        tmpcard.sortByCount();
        tmpcard.count = 4;
        b4Plusx = tmpcard.isFourOfKind();
      }
      
      if (b4Plusx) {
        return TYPE_FOUR_PLUS_TWO;
      }
            
      // 收4带两对
      boolean b4Plus2X = false;
      
      if(count == 8) {
         // Same as four-plus-two, then cards 4 to 7 must form two pairs.
         CardHand fCard = new CardHand( cards, count );
         fCard.sortByCount();
         fCard.count = 4;
         b4Plus2X = fCard.isFourOfKind();
         if (b4Plus2X) {
           for ( int i=4; i<count; i+=2 ) {
             if ( fCard.cards[i].rank != fCard.cards[i+1].rank ) {
               b4Plus2X = false;
               break;
             }
           }
         }
      }
      
      if (b4Plus2X)
        return TYPE_FOUR_PLUS_TWO_PAIRS;
      else
        return TYPE_UNKNOWN;
      
    }
   
   // 第一张牌是否是大王
   public final boolean startsWithBigJoker() {
      return ((count > 0) && (21 == cards[0].rank));
   }
   
   // 前两张牌中是否有小王
   public final boolean hasSmallJoker()
   {
      // && binds tighter than ||, so this reads (count > 0 and cards[0] is 20) or (count >= 2 and
      // cards[1] is 20).
      return ( count > 0
               && 20 == cards[0].rank 
               || count>=2 
               && 20 == cards[1].rank);
   }
   
}
