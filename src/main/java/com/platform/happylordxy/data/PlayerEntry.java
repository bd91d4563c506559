package com.platform.happylordxy.data;

public final class PlayerEntry {
    public String avatar;
    public String nickname;
    public int wins;
    public int losses;
    public int escapes;
    public int coins;
    public int defaultCoins;
    public int level;
    public int rank;
    public int score;
    public int userId;
    public boolean online = false;
    public int vipLevel;

    public PlayerEntry(String avatar, String nickname, int coins, int userId) {
        this.avatar = avatar;
        this.nickname = nickname;
        this.defaultCoins = coins;
        this.coins = coins;
        this.rank = 10;
        this.score = 600;
        this.userId = userId;
    }

    @Override
    public final String toString() {
        String result = String.valueOf("") + "\u5934\u50cf:" + avatar + ";";
        String result2 = String.valueOf(result) + "\u6635\u79f0:" + nickname + ";";
        String result3 = String.valueOf(result2) + "\u80dc\u5229:" + wins + ";";
        String result4 = String.valueOf(result3) + "\u5931\u8d25:" + losses + ";";
        String result5 = String.valueOf(result4) + "\u9003\u8dd1:" + escapes + ";";
        String result6 = String.valueOf(result5) + "\u91d1\u5e01\u6570:" + coins + ";";
        String result7 = String.valueOf(result6) + "\u9ed8\u8ba4\u91d1\u5e01\u6570:" + defaultCoins + ";";
        String result8 = String.valueOf(result7) + "UserId:" + userId + ";";

        return String.valueOf(result8) + "\u79ef\u5206:" + score + ";";
    }
}
