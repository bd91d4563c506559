package com.platform.happylordxy.cards;

import java.util.Vector;

public final class CardCounter {
    int[] counts;
    int firstCount = 0;
    int secondCount = 0;

    int savedSecondCount = 0;
    Vector history = new Vector();

    public CardCounter() {
        this.counts = new int[22];
        this.reset();
    }

    public final int getFirstCount() {
        return this.firstCount;
    }

    public final void countCards(CardHand handCards) {
        for (int id = 0; id < handCards.count; ++id) {
            ++this.counts[handCards.cards[id].rank];
        }
    }

    public final int getSecondCount() {
        return this.secondCount;
    }

    public final int incrementFirstCount() {
        return ++this.firstCount;
    }

    public final int incrementSecondCount() {
        return ++this.secondCount;
    }

    public final void saveSecondCount() {
        this.savedSecondCount = this.secondCount;
    }

    public final int findSlot() {
        // 21 or 20 if that joker has not been counted yet, otherwise the lowest rank from 3 to 15 seen fewer than four times
        int tempSlot = 0;
        if (this.counts[21] != 0) {
            if (this.counts[20] == 0) {
                tempSlot = 20;
            } else {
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

        this.firstCount = 0;
        this.secondCount = 0;
        this.savedSecondCount = 0;
    }
}
