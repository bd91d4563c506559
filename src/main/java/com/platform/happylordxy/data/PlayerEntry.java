/*
 * Mutable player record with public fields; GameConfig.buildPlayerList creates these entries for a
 * room's player list.
 */
package com.platform.happylordxy.data;

public final class PlayerEntry {
    public String avatar;
    public String nickname;
    public int wins;
    public int losses;
    public int escapes;
    public int coins;
    public int defaultCoins;
    public int table;
    public int rank;
    public int score;
    public int userId;
    public boolean online = false;
    public int place;

    /**
     * coins and defaultCoins both start at the given amount, rank at 10 and score at 600; the
     * other numbers start at zero and online at false.
     */
    public PlayerEntry(String avatar, String nickname, int coins, int userId) {
        this.avatar = avatar;
        this.nickname = nickname;
        this.defaultCoins = coins;
        this.coins = coins;
        this.rank = 10;
        this.score = 600;
        this.userId = userId;
    }

    /**
     * Joins labelled fields as label:value pairs, each ending in a semicolon; table, rank, online
     * and place are not included.
     */
    @Override
    public final String toString() {
        return "\u5934\u50cf:" + avatar + ";" + "\u6635\u79f0:" + nickname + ";" + "\u80dc\u5229:" + wins + ";"
                + "\u5931\u8d25:" + losses + ";" + "\u9003\u8dd1:" + escapes + ";" + "\u91d1\u5e01\u6570:" + coins + ";"
                + "\u9ed8\u8ba4\u91d1\u5e01\u6570:" + defaultCoins + ";" + "UserId:" + userId + ";" + "\u79ef\u5206:" + score + ";";
    }
}
