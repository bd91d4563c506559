/*
 * Plain tier record; the constructor marks id, kind and amount as unset with -1.
 */
package com.platform.happylordxy.data;

public final class TierInfo {
    public int tierId;
    public int kind;
    public int amount;
    public double winRate;

    public TierInfo() {
        this.winRate = 0.0d;
        this.tierId = -1;
        this.kind = -1;
        this.amount = -1;
    }
}
