/*
 * Keeps the game's saved settings and counters in one shared instance, backed by the private
 * SharedPreferences file "XYHappyLord". init copies each stored value into a field once, and the
 * getters then read only those fields. Setters write through a helper that commits, then either
 * assign the field or read the stored value back, so the field and the file agree. init must run
 * before any setter, saveLevelResult or getLevelRecord, because the helpers use the saved Context
 * and the level records are only created in init.
 */
package com.platform.happylordxy.asset;

import android.content.Context;
import android.content.SharedPreferences;

import com.platform.happylordxy.data.GameConfig;
import com.platform.happylordxy.data.LevelRecord;

public final class SettingsManager {
    /**
     * Created when the class loads, so getInstance never returns null, but the instance has no
     * Context until init runs.
     */
    private static final SettingsManager INSTANCE = new SettingsManager();

    /**
     * Set once by init; every preference helper calls through it.
     */
    private Context context = null;
    /**
     * These starting values are what the getters return before init replaces them with stored
     * ones.
     */
    private boolean soundOn = true;
    private boolean musicOn = true;
    /**
     * One lock flag for each mode from 2 up; with playerCount 4 there are three slots, stored
     * under lockmode2 to lockmode4, and mode m uses slot m - 2.
     */
    private boolean[] lockModes = new boolean[GameConfig.playerCount - 1];
    private int jifenka2 = 0;
    private int jifenka3 = 0;
    private int jifenka5 = 0;
    /**
     * Each element stays null until init creates it and loads it from keys ending in its index.
     */
    private LevelRecord[] levelRecords = new LevelRecord[GameConfig.modeCount]; // modeCount == 6
    private int huafei30 = 0;
    private int huafei50 = 0;
    private int huafei100 = 0;
    private int phone = 0;
    private int moneyIn = 0;
    private boolean firstEnter = true;
    private boolean huadongTip = true;
    private boolean firstC = false;

    private SettingsManager() {
    }

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    // --- Generic helpers ---

    private int readInt(String key) {
        SharedPreferences rms = this.context.getSharedPreferences("XYHappyLord",
                Context.MODE_PRIVATE);
        int value = rms.getInt(key, 0);
        return value;
    }

    private void writeInt(String key, int value) {
        SharedPreferences rms = this.context.getSharedPreferences("XYHappyLord",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = rms.edit();
        editor.putInt(key, value);
        // commit writes before it returns, so a readInt right after sees the new value.
        editor.commit();
    }

    private boolean readBoolean(String key, Boolean defaultValue) {
        SharedPreferences rms = this.context.getSharedPreferences("XYHappyLord",
                Context.MODE_PRIVATE);
        boolean value = rms.getBoolean(key, defaultValue);
        return value;
    }

    private void writeBoolean(String key, Boolean value) {
        SharedPreferences rms = this.context.getSharedPreferences("XYHappyLord",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = rms.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    // --- Game-specific methods ---

    public final void setJifen(int mode, int jifen) {
        // Negative scores are stored as 0; for example, setJifen(3, -7) stores 0 under jifenka3.
        int clamped = jifen;
        if (jifen < 0) {
            clamped = 0;
        }
        writeInt("jifenka" + mode, clamped);
        // Only modes 2, 3 and 5 have a cached field; any other mode is still written under
        // "jifenka" plus the mode but is not cached.
        if (mode == 2) {
            this.jifenka2 = readInt("jifenka2");
        } else if (mode == 3) {
            this.jifenka3 = readInt("jifenka3");
        } else if (mode == 5) {
            this.jifenka5 = readInt("jifenka5");
        }
    }

    public final void saveLevelResult(int modeIndex, int gold, int wins, int escapes) {
        this.levelRecords[modeIndex].passCount = gold;
        this.levelRecords[modeIndex].winCount = wins;
        this.levelRecords[modeIndex].clearCount = escapes;
        // playCount goes up by one on each call, while the other three counters are replaced with
        // the values passed in.
        this.levelRecords[modeIndex].playCount += 1;
        // Keys end in the index, for example guan_num2 for modeIndex 2; modeIndex must be 0 to
        // modeCount - 1.
        writeInt("guan_num" + modeIndex, gold);
        writeInt("ying_num" + modeIndex, wins);
        writeInt("tong_num" + modeIndex, escapes);
        writeInt("total_num" + modeIndex, this.levelRecords[modeIndex].playCount);
    }

    public final void init(Context context) {
        // Once a Context is stored, later calls return at once, so the values are loaded from
        // storage only once per instance.
        if (this.context != null) {
            return;
        }
        this.context = context;
        this.soundOn = readBoolean("open_sound", Boolean.valueOf(true));
        this.musicOn = readBoolean("open_music", Boolean.valueOf(true));
        for (int i = 0; i <= this.lockModes.length - 1; i++) {
            // A missing key reads as true, so each mode starts locked.
            this.lockModes[i] = readBoolean("lockmode" + (i + 2), Boolean.valueOf(true));
        }
        this.jifenka2 = readInt("jifenka2");
        this.jifenka3 = readInt("jifenka3");
        this.jifenka5 = readInt("jifenka5");
        for (int i = 0; i <= this.levelRecords.length - 1; i++) {
            this.levelRecords[i] = new LevelRecord();
            this.levelRecords[i].passCount = readInt("guan_num" + i);
            this.levelRecords[i].winCount = readInt("ying_num" + i);
            this.levelRecords[i].clearCount = readInt("tong_num" + i);
            this.levelRecords[i].playCount = readInt("total_num" + i);
        }
        this.huafei30 = readInt("huafei30");
        this.huafei50 = readInt("huafei50");
        this.huafei100 = readInt("huafei100");
        this.phone = readInt("phone");
        this.moneyIn = readInt("moneyin");
        this.firstEnter = readBoolean("first_enter", Boolean.valueOf(true));
        this.huadongTip = readBoolean("huadong_tip", Boolean.valueOf(true));
        this.firstC = readBoolean("first_c", Boolean.valueOf(true));
    }

    public final void setSoundOn(boolean on) {
        this.soundOn = on;
        writeBoolean("open_sound", Boolean.valueOf(on));
    }

    /**
     * mode must be 2 to 4 for the three-slot array; mode 2 reads slot 0.
     */
    public final boolean isLocked(int mode) {
        int index = mode - 2;
        return this.lockModes[index];
    }

    public final int getPhone() {
        return this.phone;
    }

    /**
     * Clears both the cached flag and the stored lockmode key, so the unlock lasts across
     * restarts.
     */
    public final void unlockMode(int mode) {
        int index = mode - 2;
        this.lockModes[index] = false;
        writeBoolean("lockmode" + mode, Boolean.valueOf(false));
    }

    /**
     * Works like setJifen: negatives become 0, and only amounts 30, 50 and 100 are read back into
     * fields.
     */
    public final void setRecharge(int amount, int value) {
        int clamped = value;
        if (value < 0) {
            clamped = 0;
        }
        writeInt("huafei" + amount, clamped);
        if (amount == 30) {
            this.huafei30 = readInt("huafei30");
        } else if (amount == 50) {
            this.huafei50 = readInt("huafei50");
        } else if (amount == 100) {
            this.huafei100 = readInt("huafei100");
        }
    }

    public final void setMusicOn(boolean on) {
        this.musicOn = on;
        writeBoolean("open_music", Boolean.valueOf(on));
    }

    public final int getMoneyIn() {
        return this.moneyIn;
    }

    public final LevelRecord getLevelRecord(int index) {
        return this.levelRecords[index];
    }

    /**
     * Any mode other than 3 or 5 returns the mode 2 value.
     */
    public final int getJifen(int mode) {
        if (mode == 2) {
            return this.jifenka2;
        }
        if (mode == 3) {
            return this.jifenka3;
        }
        if (mode == 5) {
            return this.jifenka5;
        }
        return this.jifenka2;
    }

    public final boolean isSoundOn() {
        return this.soundOn;
    }

    /**
     * Any amount other than 50 or 100 returns the 30 value.
     */
    public final int getRecharge(int amount) {
        if (amount == 30) {
            return this.huafei30;
        }
        if (amount == 50) {
            return this.huafei50;
        }
        if (amount == 100) {
            return this.huafei100;
        }
        return this.huafei30;
    }

    public final boolean isMusicOn() {
        return this.musicOn;
    }

    public final void setPhone(int phoneValue) {
        int clamped = phoneValue;
        if (phoneValue < 0) {
            clamped = 0;
        }
        writeInt("phone", clamped);
        this.phone = readInt("phone");
    }

    public final boolean isFirstEnter() {
        return this.firstEnter;
    }

    /**
     * Once cleared, this flag stays false in storage; init reads true only when the key has never
     * been written.
     */
    public final void markFirstEntered() {
        this.firstEnter = false;
        writeBoolean("first_enter", Boolean.valueOf(false));
    }

    public final boolean isHuadongTip() {
        return this.huadongTip;
    }

    public final void markHuadongTipSeen() {
        this.huadongTip = false;
        writeBoolean("huadong_tip", Boolean.valueOf(false));
    }

    public final boolean isFirstC() {
        return this.firstC;
    }

    public final void markFirstC() {
        this.firstC = false;
        writeBoolean("first_c", Boolean.valueOf(false));
    }
}
