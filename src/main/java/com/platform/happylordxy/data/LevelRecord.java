/*
 * Four counters for one mode, loaded and saved by SettingsManager.
 */
package com.platform.happylordxy.data;

/**
 * 场次记录数据类
 */
public final class LevelRecord {

    public int passCount = 0;
    public int winCount = 0;
    public int clearCount = 0;
    public int playCount = 0;
}
