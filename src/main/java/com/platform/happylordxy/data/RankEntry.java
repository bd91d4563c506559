/*
 * Plain mutable holder for one leaderboard row, with no behavior.
 */
package com.platform.happylordxy.data;

/**
 * 排行榜的一行：游戏币榜(name, count)与冠军分榜(fortuneName, fortune)
 */
public final class RankEntry {
    public String name;
    public int count;
    public String fortuneName;
    public int fortune;
}
