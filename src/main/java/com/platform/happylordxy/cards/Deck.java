/*
 * Builds a 54-card deck, shuffles it and deals 17 cards to each of three seats plus three to
 * table.lordCards, with the method chosen by GameConfig.dealMode. Modes 0 and 1 deal from the
 * shuffled allCards order, while the per-suit arrays let modes 3 and 103 pick a given rank and
 * suit directly. In those two modes deal composes the left seat's hand in tableSlots, and
 * redistribute must follow it, because it reads those 17 slots to deal the other 37 cards to the
 * bottom and right seats and the lord cards.
 */
package com.platform.happylordxy.cards;

import android.util.Log;

import com.platform.happylordxy.ai.GameTable;
import com.platform.happylordxy.ai.SeatView;
import com.platform.happylordxy.data.GameConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;

public final class Deck {
    /**
     * Cards composed for the left seat in modes 3 and 103; countRank and findPropSuit look only
     * here, and deal replaces it with an empty array on each call.
     */
    Card[] tableSlots = new Card[17];
    Card[] suit0Cards = new Card[13];
    Card[] suit1Cards = new Card[13];
    Card[] suit2Cards = new Card[13];
    Card[] suit3Cards = new Card[13];
    Card[] allCards = new Card[54];
    private Random random = null;

    public Deck() {
        int index = 0;

        for (int rank = 3; rank <= 15; ++rank) {
            this.suit0Cards[rank - 3] = new Card(rank, 0);
            this.suit1Cards[rank - 3] = new Card(rank, 1);
            this.suit2Cards[rank - 3] = new Card(rank, 2);
            this.suit3Cards[rank - 3] = new Card(rank, 3);
            this.allCards[index++] = new Card(rank, 0);
            this.allCards[index++] = new Card(rank, 1);
            this.allCards[index++] = new Card(rank, 2);
            this.allCards[index++] = new Card(rank, 3);
        }

        // After 13 ranks of four suits the index is 52, so the two top ranks sit at positions 52
        // and 53 until shuffled.
        this.allCards[index] = new Card(20, 1);
        this.allCards[index + 1] = new Card(21, 2);
        this.random = new Random();
        // With boma false the other two arguments are never read.
        this.shuffle(false, -1, 1);
        this.shuffle(false, -1, 1);
    }

    /**
     * Uses the clock, not the Random field, so calls within the same millisecond return the same
     * value.
     */
    public static int pickRandomValue() {
        //随机从0 1 2中取一个
        return (int) (System.currentTimeMillis() % 3);
    }

    /**
     * Null slots are skipped; redistribute reads a result of 3 as meaning one more card of that
     * rank would make four.
     */
    private int countRank(int rank) {
        int count = 0;

        for (int i = 0; i <= this.tableSlots.length - 1; ++i) {
            if (this.tableSlots[i] != null && rank == this.tableSlots[i].rank) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Draws a position from 0 to 8 in the rank-index list and redraws while it is taken too often
     * among entries 0 to 5 of partialAdd: a position whose rank is 10 or lower may already appear
     * once, a higher one not at all; entries still -1 never match. Since the list holds rank
     * indexes, suit0Cards gives index plus 3 as the rank: index 4 (rank 7) picked once is accepted
     * again, index 8 (rank 11) picked once is redrawn.
     */
    private int findAddIndex(ArrayList suit0, int[] partialAdd) {
        int count = 100;
        int randomIndex = random.nextInt(9);
        while (count > 0) {
            count = 0;

            for (int x = 0; x <= 5; ++x) {
                if (partialAdd[x] == randomIndex) {
                    ++count;
                }
            }

            if (this.suit0Cards[((Integer) suit0.get(randomIndex)).intValue()].rank <= 10) {
                if (count <= 1) {
                    return randomIndex;
                }
            } else if (count == 0) {
                return randomIndex;
            }

            randomIndex = random.nextInt(9);
        }

        Log.e("PF_TAG", "findAddIndex<<<没找到添加的Index");
        return -1;
    }

    private void swapCards(int targetIndex, int sourceIndex) {
        // The card moved into sourceIndex is a new copy holding only rank and suit.
        Card temp = new Card(this.allCards[targetIndex]);
        this.allCards[targetIndex] = this.allCards[sourceIndex];
        this.allCards[sourceIndex] = temp;
    }

    private int findPropSuit(int rank) {//取某一点数花色
        // Tries suits from 3 down to 0 and returns the first not yet in tableSlots for that rank:
        // with that rank held in suits 3 and 2 it returns 1, and -1 once all four are held.
        for (int suit = 3; suit >= 0; --suit) {
            boolean exists = false;

            for (int i = 0; i <= this.tableSlots.length - 1; ++i) {
                if (this.tableSlots[i] != null && rank == this.tableSlots[i].rank && suit == this.tableSlots[i].suit) {
                    exists = true;
                    break;
                }
            }

            if (!exists) {
                return suit;
            }
        }

        Log.e("PF_TAG", "findPropId<<<没找到该牌值的花色" + rank);
        return -1;
    }

    // moves each card of the given rank into the first slot of the four starting at bombPos that holds another rank
    private void separateRank(int rank, int bombPos) {
        for (int c = 0; c < 54; ++c) {
            if (this.allCards[c].rank == rank) {
                int i;
                // Looks for the first slot of the four-slot window that holds another rank;
                // shuffle passes bombPos as a multiple of 4 up to 48, so the window stays inside
                // allCards, and a window already full of this rank gives -1 and no swap.
                for (i = bombPos; i < bombPos + 4; ++i) {
                    if (this.allCards[i].rank != rank) {
                        break;
                    }
                }

                if (i >= bombPos + 4) {
                    i = -1;
                }

                if (i >= 0) {
                    this.swapCards(c, i);
                }
            }
        }
    }

    public final void deal(GameTable table, SeatView leftSeat, SeatView bottomSeat, SeatView rightSeat) {
        int savedFirstCardIndex = 0;// indexes of the cards of rank 15 or higher held back from the left seat
        int savedSecondCardIndex = 0;
        int heldKingsCount = 0;
        int LdiZhuSide = this.random.nextInt(2);// 1: held cards go to the bottom seat, 0: to the right seat
        this.tableSlots = new Card[17];
        int partialAddIndex;
        int px5;
        // Modes 3 and 103 give the left seat one card of each of ten ranks in slots 0 to 9, then
        // seven more of those ranks in slots 10 to 16; the other seats are filled later by
        // redistribute.
        if (GameConfig.dealMode == 3 || GameConfig.dealMode == 103) {
            int[] partialAdd = new int[3];
            partialAdd[0] = this.random.nextInt(2) + 2;//随机从2到3一个数字
            // The skipped rank indexes are 2, 5 and 12 or 3, 6 and 12; with the first choice the
            // left hand lacks ranks 5, 8 and 15, and LdiZhuRank keeps ten indexes.
            partialAdd[1] = partialAdd[0] + 3;
            partialAdd[2] = 12;
            ArrayList LdiZhuRank = new ArrayList();// rank indexes dealt to the left seat
            for (int x = 0; x <= 12; ++x) {
                if (x != partialAdd[0] && x != partialAdd[1] && x != partialAdd[2]) {
                    LdiZhuRank.add(x);
                }
            }
            //发左手位置
            for (partialAddIndex = 0; partialAddIndex <= LdiZhuRank.size() - 1; ++partialAddIndex) {
                px5 = this.random.nextInt(4);//从四种花色中随机取
                if (px5 == 0) {
                    this.tableSlots[partialAddIndex] = this.suit0Cards[(Integer) LdiZhuRank.get(partialAddIndex)];
                } else if (px5 == 1) {
                    this.tableSlots[partialAddIndex] = this.suit1Cards[(Integer) LdiZhuRank.get(partialAddIndex)];
                } else if (px5 == 2) {
                    this.tableSlots[partialAddIndex] = this.suit2Cards[(Integer) LdiZhuRank.get(partialAddIndex)];
                } else if (px5 == 3) {
                    this.tableSlots[partialAddIndex] = this.suit3Cards[(Integer) LdiZhuRank.get(partialAddIndex)];
                }

                leftSeat.addCard(this.tableSlots[partialAddIndex]);
                leftSeat.sortHand();
            }

            int[] partialAdd2 = new int[]{-1, -1, -1, -1, -1, -1, -1};//该数组存放临时需要发的
            for (px5 = 0; px5 <= 6; ++px5) {
                // Each pick is checked against the picks before it, so filling order matters.
                partialAdd2[px5] = this.findAddIndex(LdiZhuRank, partialAdd2);
            }

            for (px5 = 10; px5 <= 16; ++px5) {
                partialAddIndex = partialAdd2[px5 - 10];
                // A suit not yet in tableSlots for that rank keeps one card from being placed
                // twice; a -1 result leaves the slot empty and the seat unchanged.
                int[] propSuit = new int[]{this.findPropSuit(this.suit0Cards[(Integer) LdiZhuRank.get(partialAddIndex)].rank)};
                if (propSuit[0] == 0) {
                    this.tableSlots[px5] = this.suit0Cards[(Integer) LdiZhuRank.get(partialAddIndex)];
                } else if (propSuit[0] == 1) {
                    this.tableSlots[px5] = this.suit1Cards[(Integer) LdiZhuRank.get(partialAddIndex)];
                } else if (propSuit[0] == 2) {
                    this.tableSlots[px5] = this.suit2Cards[(Integer) LdiZhuRank.get(partialAddIndex)];
                } else if (propSuit[0] == 3) {
                    this.tableSlots[px5] = this.suit3Cards[(Integer) LdiZhuRank.get(partialAddIndex)];
                }

                if (propSuit[0] >= 0) {
                    leftSeat.addCard(this.tableSlots[px5]);
                    leftSeat.sortHand();
                }
            }
        } else if (GameConfig.dealMode == 1) {
            // Mode 1 deals fixed blocks, positions 0 to 16 left, 17 to 33 bottom, 34 to 50 right
            // and 51 to 53 lord cards, but holds back the first two cards of rank 15 or higher
            // from the left block and trades each for a lower card from the bottom or right block,
            // as LdiZhuSide chooses.
            for (partialAddIndex = 0; partialAddIndex < this.allCards.length; ++partialAddIndex) {
                if (partialAddIndex < 17) {
                    // Once two are held, any later high card in the left block goes to the left
                    // seat as usual.
                    if (heldKingsCount >= 2 || this.allCards[partialAddIndex].rank < 15) {
                        leftSeat.addCard(this.allCards[partialAddIndex]);
                        leftSeat.sortHand();
                    } else {
                        if (heldKingsCount == 0) {
                            ++heldKingsCount;
                            savedFirstCardIndex = partialAddIndex;
                        } else if (1 == heldKingsCount) {
                            ++heldKingsCount;
                            savedSecondCardIndex = partialAddIndex;
                        }
                    }
                    continue;
                }

                if (partialAddIndex >= 17 && partialAddIndex < 34) {
                    // Each trade gives a held card to the bottom seat and this lower card to the
                    // left, so both still end with 17. Example: held cards at 4 and 9 and low
                    // cards at 17 and 18: at 17 bottom gets card 9, at 18 card 4, and left gets
                    // cards 17 and 18.
                    if (1 == LdiZhuSide && heldKingsCount > 0 && this.allCards[partialAddIndex].rank < 15) {
                        if (2 == heldKingsCount) {
                            bottomSeat.addCard(this.allCards[savedSecondCardIndex]);
                            bottomSeat.sortHand();
                            leftSeat.addCard(this.allCards[partialAddIndex]);
                            leftSeat.sortHand();
                            --heldKingsCount;
                        } else if (1 == heldKingsCount) {
                            bottomSeat.addCard(this.allCards[savedFirstCardIndex]);
                            bottomSeat.sortHand();
                            leftSeat.addCard(this.allCards[partialAddIndex]);
                            leftSeat.sortHand();
                            --heldKingsCount;
                        }
                    } else {
                        bottomSeat.addCard(this.allCards[partialAddIndex]);
                        bottomSeat.sortHand();
                    }
                    continue;
                }

                if (partialAddIndex < 51 && partialAddIndex >= 34) {
                    if (LdiZhuSide == 0 && heldKingsCount > 0 && this.allCards[partialAddIndex].rank < 15) {
                        if (2 == heldKingsCount) {
                            rightSeat.addCard(this.allCards[savedSecondCardIndex]);
                            rightSeat.sortHand();
                            leftSeat.addCard(this.allCards[partialAddIndex]);
                            leftSeat.sortHand();
                            --heldKingsCount;
                        } else if (1 == heldKingsCount) {
                            rightSeat.addCard(this.allCards[savedFirstCardIndex]);
                            rightSeat.sortHand();
                            leftSeat.addCard(this.allCards[partialAddIndex]);
                            leftSeat.sortHand();
                            --heldKingsCount;
                        }
                    } else {
                        rightSeat.addCard(this.allCards[partialAddIndex]);
                        rightSeat.sortHand();
                    }
                } else {
                    // This branch runs for positions 51, 52 and 53 and writes the same three lord
                    // cards each time.
                    table.lordCards[0] = this.allCards[51];
                    table.lordCards[1] = this.allCards[52];
                    table.lordCards[2] = this.allCards[53];
                }
            }
        } else if (GameConfig.dealMode == 0) {
            for (partialAddIndex = 0; partialAddIndex < this.allCards.length; ++partialAddIndex) {
                if (partialAddIndex < 17) {
                    leftSeat.addCard(this.allCards[partialAddIndex]);
                    leftSeat.sortHand();
                } else if (partialAddIndex >= 17 && partialAddIndex < 34) {
                    bottomSeat.addCard(this.allCards[partialAddIndex]);
                    bottomSeat.sortHand();
                } else if (partialAddIndex < 51 && partialAddIndex >= 34) {
                    rightSeat.addCard(this.allCards[partialAddIndex]);
                    rightSeat.sortHand();
                } else {
                    table.lordCards[0] = this.allCards[51];
                    table.lordCards[1] = this.allCards[52];
                    table.lordCards[2] = this.allCards[53];
                }
            }
        }

    }

    public final void shuffle(boolean boma, int nBoma, int initMaxBoma) {
        // Fisher-Yates: each position from 53 down to 1 swaps with a random position from 0 to
        // itself.
        for (int i = 53; i > 0; --i) {
            this.swapCards(this.random.nextInt(i + 1), i);
        }

        if (boma) {
            // Gives from initMaxBoma to initMaxBoma plus nBoma minus 1 bombs; nBoma must be
            // positive and the total at most 13, since the loops below gather that many distinct
            // values out of 13.
            int numBombs = this.random.nextInt(nBoma) + initMaxBoma;
            int[] bombCardRank = new int[numBombs];
            int[] bombPosition = new int[numBombs];
            HashSet tempRank = new HashSet();

            do {
                tempRank.add(this.random.nextInt(13));
            } while (tempRank.size() != numBombs);

            Iterator iterator = tempRank.iterator();

            int k;
            for (k = 0; k < numBombs; ++k) {
                // Adding 3 gives ranks 3 to 15; ranks and positions are paired by the order each
                // set iterates.
                bombCardRank[k] = (Integer) iterator.next() + 3;
                Log.i("Shuffle", "bomb[" + k + "]=" + bombCardRank[k]);
            }

            tempRank.clear();

            do {
                tempRank.add(this.random.nextInt(13));
            } while (tempRank.size() != numBombs);

            iterator = tempRank.iterator();

            for (k = 0; k < numBombs; ++k) {
                bombPosition[k] = (Integer) iterator.next() * 4;
                Log.i("Shuffle", "pos[" + k + "]=" + bombPosition[k]);
            }

            for (k = 0; k < numBombs; ++k) {
                this.separateRank(bombCardRank[k], bombPosition[k]);
            }
        }

    }

    public final void redistribute(GameTable table, SeatView leftSeat, SeatView bottomSeat, SeatView rightSeat) {
        if (GameConfig.dealMode == 3 || GameConfig.dealMode == 103) {
            // 54 cards minus the 17 in tableSlots leaves 37; cards are matched by rank and suit
            // because tableSlots holds the suit arrays' objects, not those in allCards.
            Card[] newdeal = new Card[37];
            int tempLdiZhu = 0;

            int i;
            int j;
            for (i = 0; i <= 53; ++i) {
                boolean sameCard = false;

                for (j = 0; j <= 16; ++j) {
                    // Reads every one of the 17 slots, so deal must have filled them in mode 3 or
                    // 103 first.
                    if (this.allCards[i].rank == this.tableSlots[j].rank && this.allCards[i].suit == this.tableSlots[j].suit) {
                        sameCard = true;
                    }
                }

                if (!sameCard) {
                    newdeal[tempLdiZhu] = this.allCards[i];
                    ++tempLdiZhu;
                }
            }

            // When leftSeat.role is 2, the last three cards, which become the lord cards, are
            // swapped with random earlier cards until none has rank 15 or higher and none, alone
            // or with another lord card, would give tableSlots four of one rank.
            if (leftSeat.role == 2) {
                while (newdeal[36].rank >= 15 || this.countRank(newdeal[36].rank) == 3) {
                    Log.i("PF_TAG", "Change The Third Poker<<<" + newdeal[36].rank + ";" + newdeal[36].suit);
                    i = this.random.nextInt(35);
                    Card tempCard = new Card(newdeal[i]);
                    newdeal[i] = newdeal[36];
                    newdeal[36] = tempCard;
                }

                // Example: tableSlots holds two 9s and card 36 is a 9, so a 9 at 35 would make
                // four and is swapped away.
                while (newdeal[35].rank >= 15 || this.countRank(newdeal[35].rank) == 3 || this.countRank(newdeal[35].rank) == 2 && newdeal[35].rank == newdeal[36].rank) {
                    Log.i("PF_TAG", "Change The Second Poker<<<" + newdeal[35].rank + ";" + newdeal[35].suit);
                    // Each loop swaps only with positions below the one it checks, so later loops
                    // never move a card already accepted at a higher position.
                    i = this.random.nextInt(34);
                    Card tempCard = new Card(newdeal[i]);
                    newdeal[i] = newdeal[35];
                    newdeal[35] = tempCard;
                }

                // Adds the cases where card 34 shares a rank with card 35 or 36 that tableSlots
                // holds twice, or with both when tableSlots holds it once.
                while (newdeal[34].rank >= 15 || countRank(newdeal[34].rank) == 3 || countRank(newdeal[34].rank) == 2 && newdeal[34].rank == newdeal[36].rank || countRank(newdeal[34].rank) == 2 && newdeal[34].rank == newdeal[35].rank || countRank(newdeal[34].rank) == 1 && newdeal[34].rank == newdeal[35].rank && newdeal[35].rank == newdeal[36].rank) {
                    Log.i("PF_TAG", "Change The First Poker<<<" + newdeal[34].rank + ";" + newdeal[34].suit);
                    i = random.nextInt(33);
                    Card tempCard = new Card(newdeal[i]);
                    newdeal[i] = newdeal[34];
                    newdeal[34] = tempCard;
                }
            }

            // Only bottom and right are cleared and the left seat keeps its hand from deal;
            // newdeal positions 0 to 16 go to bottom, 17 to 33 to right and 34 to 36 to the lord
            // cards.
            bottomSeat.clearHand();
            rightSeat.clearHand();

            for (i = 0; i < newdeal.length; ++i) {
                if (i < 17) {
                    bottomSeat.addCard(newdeal[i]);
                    bottomSeat.sortHand();
                } else if (i >= 17 && i < 34) {
                    rightSeat.addCard(newdeal[i]);
                    rightSeat.sortHand();
                } else {
                    table.lordCards[0] = newdeal[34];
                    table.lordCards[1] = newdeal[35];
                    table.lordCards[2] = newdeal[36];
                }
            }
        }

    }
}
