/*
 * Tallies the cards seen for each rank through countCards and keeps play and turn counters that
 * callers step and read; findHighestUnplayed reads the tally to name the top rank not yet seen,
 * and reset, which the constructor also runs, zeroes all counters.
 */
package com.platform.happylordxy.cards;

import java.util.Vector;

public final class CardCounter {
    int[] counts;
    int playCount = 0;
    int turnCount = 0;

    int savedTurnCount = 0;
    Vector history = new Vector();

    public CardCounter() {
        // Indexed by rank, so 22 slots reach ranks 20 and 21.
        this.counts = new int[22];
        this.reset();
    }

    public final int getPlayCount() {
        return this.playCount;
    }

    public final void countCards(CardHand handCards) {
        for (int id = 0; id < handCards.count; ++id) {
            ++this.counts[handCards.cards[id].rank];
        }
    }

    public final int getTurnCount() {
        return this.turnCount;
    }

    public final int incrementPlayCount() {
        return ++this.playCount;
    }

    public final int incrementTurnCount() {
        return ++this.turnCount;
    }

    public final void saveTurnCount() {
        this.savedTurnCount = this.turnCount;
    }

    public final int findHighestUnplayed() {
        // 21 or 20 if that joker has not been counted yet, otherwise the lowest rank from 3 to 15 seen fewer than four times
        int tempSlot = 0;
        if (this.counts[21] != 0) {
            if (this.counts[20] == 0) {
                tempSlot = 20;
            } else {
                // The loop runs downward and overwrites tempSlot, so with 20 and 21 counted,
                // counts[3]=4 and counts[4]=2 it returns 4; if every rank has reached four it
                // returns 0.
                for (int x = 15; x >= 3; --x) {
                    if (this.counts[x] < 4) {
                        tempSlot = x;
                    }
                }
            }
        } else {
            tempSlot = 21;
        }
        return tempSlot;
    }

    public final void reset() {
        for (int x = 0; x <= 21; ++x) {
            this.counts[x] = 0;
        }

        this.playCount = 0;
        this.turnCount = 0;
        this.savedTurnCount = 0;
    }
}
