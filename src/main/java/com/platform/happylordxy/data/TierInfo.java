package com.platform.happylordxy.data;

public final class TierInfo {
    public int tierId;
    public int stars;
    public int points;
    public double winRate;

    public TierInfo() {
        this.winRate = 0.0d;
        this.tierId = -1;
        this.stars = -1;
        this.points = -1;
    }
}
