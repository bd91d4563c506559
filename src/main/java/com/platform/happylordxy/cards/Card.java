/*
 * Holds one card's rank and suit plus its screen rectangle, which setX fixes at row 350 with size
 * 104 by 110; draw and hitTest use that rectangle, and isHigherThan and isSameAs compare cards by
 * value.
 */
package com.platform.happylordxy.cards;

import com.platform.happylordxy.ai.GameTable;
import com.platform.happylordxy.asset.CanvasDrawer;
import com.platform.happylordxy.asset.RectScaler;

public final class Card {
    public int rank;
    public int suit;
    public boolean raised;
    int x;
    int y;
    int width;
    int height;

    public Card(int rank, int suit) {
        this.raised = false;
        this.rank = rank;
        this.suit = suit;
        this.x = 0;
        this.y = 0;
    }

    /**
     * Copies only rank and suit; raised, position and size keep their default false and zero
     * values.
     */
    public Card(Card card) {
        this.rank = card.rank;
        this.suit = card.suit;
    }

    public final void setX(int x) {
        this.x = x;
        this.y = 350;
        this.width = 104;
        this.height = 110;
    }

    public final void draw(CanvasDrawer cd , GameTable table) {
        if (!this.raised) {
            cd.drawRef(table.getCardImage(this), this.x, this.y, null);
        } else {
            cd.drawRef(table.getCardImage(this), this.x, this.y - 10, null);
        }
    }

    public final boolean hitTest(int touchX, int touchY) {
        return RectScaler.scaledRect(this.x, this.y, this.x + this.width, this.y + this.height).contains(touchX, touchY);
    }

    /**
     * Rank decides first and suit only breaks ties, so rank 5 suit 2 beats rank 5 suit 1 but loses
     * to rank 6 suit 0.
     */
    public final boolean isHigherThan(Card card) {
        //和牌比大小
        return this.rank == card.rank && this.suit > card.suit || this.rank > card.rank;
    }

    public final boolean isSameAs(Card card) {
        return this.rank == card.rank && this.suit == card.suit;
    }
}
