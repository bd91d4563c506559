/*
 * Holds the game's shared settings as mutable static fields: screen sizing, tables per mode and
 * per room, score thresholds, shop entries and per-session state. The parallel int arrays are
 * indexed by mode or by room, so entries at the same index go together. Three lookups turn a score
 * into a level starting at 1 by scanning ascending threshold tables, and getRankIndex combines two
 * of them. buildPlayerList fills playerList for a room, and resetSession clears that list along
 * with the other per-session fields.
 */
package com.platform.happylordxy.data;

import android.os.Environment;

import com.platform.happylordxy.asset.GameUtils;

import java.util.ArrayList;

public final class GameConfig {
    /**
     * Design resolution; the scale factors start at 1.0, and screenWidth and screenHeight start at
     * a portrait 480 by 800.
     */
    public static int designWidth = 800;
    public static int designHeight = 480;
    public static float scaleX = 1.0f;
    public static float scaleY = 1.0f;
    public static float fontScale = 1.0f;
    public static int screenWidth = 480;
    public static int screenHeight = 800;
    public static float aspectScale = 1.0f;
    public static boolean packageValid = true;

    // 当前模式：0 自由，1 联赛，2 筹码
    public static int selectedMode = 0;

    public static boolean autoSave = true;

    public static int turnSeconds = 30;

    /**
     * SettingsManager sizes its mode-lock array as playerCount - 1, so this value decides which
     * lockmode keys exist.
     */
    public static int playerCount = 4;

    // intent名称
    public static String intentModeKey = "intent_mode_index";

    // 开始音乐
    public static String startMusicKey;

    /**
     * SettingsManager creates one LevelRecord for each mode counted here.
     */
    public static int modeCount = 6;

    /**
     * There are 25 names, as many as levelScores has entries, so a level from getLevelIndex (1 to
     * 25) minus one is a valid index here.
     */
    public static String[] levelNames = {"包身工", "短工", "长工", "佃户", "贫农", "渔夫", "猎人", "中农",
            "富农", "掌柜", "商人", "衙役", "小财主", "大财主", "小地主", "大地主", "知县", "通判", "知府",
            "总督", "巡抚", "丞相", "帝王", "超级帝王", "超级王中王"};
    /**
     * Thresholds in ascending order; the lookups treat entry i as the lower bound of level i + 1.
     */
    public static int[] levelScores = {50, 500, 1000, 2000, 5000, 10000, 20000, 30000, 55000, 80000,
            110000, 150000, 200000, 250000, 350000, 550000, 650000, 850000, 1050000, 2050000, 3050000,
            5000000, 9000000, 50000000, 90000000};
    public static int[] tierScores = new int[25]; // indices 0..24, [0] stays 0
    /**
     * Both rank tables hold 25 values in descending order.
     */
    public static int[] rankScoresA = {150000, 148625, 147421, 145235, 143112, 140564, 135004, 124254,
            110123, 108002, 94009, 82148, 79852, 67321, 56487, 44650, 33467, 19852, 8840, 7652, 6520,
            4503, 1654, 241, 102}; // 排名数据A
    public static int[] rankScoresB = {148688, 147654, 146452, 143562, 142654, 141562, 135645, 128546,
            116585, 106856, 99542, 85148, 71045, 69321, 48854, 27652, 15410, 8652, 5510, 3354, 2524,
            1354, 465, 250, 100}; // 排名数据B

    /**
     * Null until buildPlayerList runs, and null again after resetSession.
     */
    public static ArrayList<PlayerEntry> playerList = null; // 玩家列表
    public static ArrayList<PlayerEntry> rankingList = null;

    /**
     * Each of these six tables has one entry per mode, matching modeCount.
     */
    public static int[] requiredCoins = {10, 10, 10, 10, 10, 10};
    public static int[] listedMinCoins = {5000, 50000, 90000, 200000, 900000, 2000000};
    public static int[] feeCoins = {1000, 5000, 9000, 10000, 45000, 100000};
    public static int[] championCoins = {3000, 15000, 27000, 100000, 450000, 1000000};
    public static int[] secondPlaceCoins = {0, 5500, 18000, 50000, 225000, 500000};
    public static int[] thirdPlaceCoins = {0, 0, 9900, 12000, 54000, 120000};

    // Shop items: display_name, description, price
    public static com.platform.smspay.mm.model.PayItem[] shopItems = new com.platform.smspay.mm.model.PayItem[]{
            new com.platform.smspay.mm.model.PayItem("5500游戏币", "购买获得5500游戏币", 2.0),
            new com.platform.smspay.mm.model.PayItem("15000游戏币", "购买获得15000游戏币", 5.0),
            new com.platform.smspay.mm.model.PayItem("50000游戏币", "购买获得50000游戏币", 10.0),
            new com.platform.smspay.mm.model.PayItem("125000游戏币", "购买获得125000游戏币", 20.0),
            new com.platform.smspay.mm.model.PayItem("250000游戏币", "购买获得250000游戏币", 30.0),
            new com.platform.smspay.mm.model.PayItem("2倍积分卡10张", "购买2倍积分卡10张", 2.8),
            new com.platform.smspay.mm.model.PayItem("3倍积分卡10张", "购买3倍积分卡10张", 3.8),
            new com.platform.smspay.mm.model.PayItem("100冠军分", "购买100冠军分", 2.0),
            new com.platform.smspay.mm.model.PayItem("500冠军分", "购买500冠军分", 8.0),
            new com.platform.smspay.mm.model.PayItem("1500冠军分", "购买1500冠军分", 18.0),
            new com.platform.smspay.mm.model.PayItem("3000冠军分", "购买3000冠军分", 28.0),
            new com.platform.smspay.mm.model.PayItem("中级场", "开启[中级场]，100倍区", 1.8),
            new com.platform.smspay.mm.model.PayItem("高级场", "开启[高级场]，500倍区", 2.8),
            new com.platform.smspay.mm.model.PayItem("疯狂场", "开启[疯狂场]，1000倍区", 3.8)
    };
    /**
     * There are 14 codes, the same count as shopItems and autoFlags.
     */
    public static String[] payCodes = {
            "YOUR_PAYCODE_01",
            "YOUR_PAYCODE_02",
            "YOUR_PAYCODE_03",
            "YOUR_PAYCODE_04",
            "YOUR_PAYCODE_05",
            "YOUR_PAYCODE_06",
            "YOUR_PAYCODE_07",
            "YOUR_PAYCODE_08",
            "YOUR_PAYCODE_09",
            "YOUR_PAYCODE_10",
            "YOUR_PAYCODE_11",
            "YOUR_PAYCODE_12",
            "YOUR_PAYCODE_13",
            "YOUR_PAYCODE_14"
    };
    /**
     * These four-entry tables line up by index; freeRoomMinCoins and bonusLimitsB hold the same
     * values.
     */
    public static int[] freeRoomMinCoins = {50, 5000, 40000, 80000};
    public static int[] bonusLimitsB = {50, 5000, 40000, 80000};
    public static int[] freeRoomStakes = {10, 100, 500, 1000};

    /**
     * Champion-point tables with six entries each, indexed like the coin tables above.
     */
    public static int[] requiredChampionPoints = {5, 500, 2000, 5000, 10000, 30000};
    public static int[] feeChampionPoints = {5, 100, 200, 500, 1000, 3000};
    public static int[] championPoints = {10, 500, 2000, 5000, 10000, 30000};
    public static String[] roomNames = {"新手场", "初级场", "中级场", "高级场", "专家场",
            "大师场", "巅峰场", "圣斗场", "终极场"};
    public static int[] regionStakes = {2, 3, 4, 5, 6, 7};

    /**
     * A value of -1 means no rank has been recorded for that room; resetSession sets all six back
     * to -1.
     */
    public static int[] roomBestRanks = {-1, -1, -1, -1, -1, -1};
    /**
     * Read by buildPlayerList: index 0 gives 6 players and index 5 gives 192.
     */
    public static int[] regionPlayerCounts = {6, 12, 24, 48, 96, 192};

    public static final String[] tipTexts = {
            "高倍场，底分越高，炸的越刺激，牛逼的斗地主玩家都在这斗。",
            "联赛模式，更爽更刺激，还可以抽话费、抽手机。",
            "有任何建议或意见，请联系星河工作室客服QQ：123456789",
            "抽话费、送小米手机，最终解释权归星河工作室。"
    };

    public static int dealMode = 0;

    /**
     * Kept as strings rather than booleans; resetSession sets both back to "false".
     */
    public static String loggedIn = "false";

    public static String sessionFlag = "false";

    /**
     * resetSession replaces this with a new array, so code still holding the old array does not
     * see the reset.
     */
    public static int[] activeSeats = {1, -1, -1};

    public static int maxRoomPlayers = 6;

    public static String pendingOrder = "";

    public static String rankingXml = ""; // 排行榜数据（XML），空时显示内置榜单

    public static int defaultTier = 2;

    public static int[] chipAmounts = {10000, 100000, 500000, 1000000, 5000000, 9000000};
    public static int[] chipGameCounts = {1, 1, 2, 2, 3, 3};
    // 按登录开关启用(1)或停用(-1)的自动项，每个计费点一项
    public static int[] autoFlags = new int[14];

    public static int defaultDuration = 0;

    /**
     * Worked out once, when the class first loads.
     */
    public static String saveDir = Environment.getExternalStorageDirectory() + "/StarRiverHappy";

    static {
        tierScores[1] = 50;
        tierScores[2] = 500;
        tierScores[3] = 1500;
        tierScores[4] = 3000;
        tierScores[5] = 5000;
        tierScores[6] = 7000;
        tierScores[7] = 10000;
        tierScores[8] = 15000;
        tierScores[9] = 20000;
        tierScores[10] = 25000;
        tierScores[11] = 30000;
        tierScores[12] = 35000;
        tierScores[13] = 40000;
        tierScores[14] = 45000;
        tierScores[15] = 50000;
        tierScores[16] = 55000;
        tierScores[17] = 60000;
        tierScores[18] = 65000;
        tierScores[19] = 70000;
        tierScores[20] = 75000;
        tierScores[21] = 80000;
        tierScores[22] = 85000;
        tierScores[23] = 90000;
        tierScores[24] = 100000;
    }

    /**
     * Returns the level whose band holds score: for 1200, index 2 matches 1000 <= 1200 < 2000 and
     * the result is 3. A score of 90000000 or more returns 25. Scores below 500, negatives
     * included, return 1, so the two lowest bands both give level 1.
     */
    public static int getLevelIndex(int score) {
        for (int index = 0; index <= levelScores.length - 1; index++) {
            if (index == levelScores.length - 1) {
                if (score >= levelScores[index]) {
                    return levelScores.length;
                }
                return 1;
            }
            if (score >= levelScores[index] && score < levelScores[index + 1]) {
                return index + 1;
            }
        }
        return 1;
    }

    /**
     * Scans both tables in full and keeps the lower level. Example: rankA 60000 lies in 55000 to
     * 80000, giving level 9; rankB 60000 lies in 60000 to 65000, giving level 18; the result is 9.
     * A value that matches no band leaves its level at 1.
     */
    public static int getRankIndex(int rankA, int rankB) {
        int levelA = 1;
        for (int index = 0; index <= levelScores.length - 1; index++) {
            if (index == levelScores.length - 1) {
                if (rankA >= levelScores[index]) {
                    levelA = levelScores.length;
                }
            } else if (rankA >= levelScores[index] && rankA < levelScores[index + 1]) {
                levelA = index + 1;
            }
        }
        int levelB = 1;
        for (int index = 0; index <= tierScores.length - 1; index++) {
            if (index == tierScores.length - 1) {
                if (rankB >= tierScores[index]) {
                    levelB = tierScores.length;
                }
            } else if (rankB >= tierScores[index] && rankB < tierScores[index + 1]) {
                levelB = index + 1;
            }
        }
        return Math.min(levelA, levelB);
    }

    /**
     * Resets only per-session state; the mode, screen and table fields keep their values.
     */
    public static void resetSession() {
        roomBestRanks[0] = -1;
        roomBestRanks[1] = -1;
        roomBestRanks[2] = -1;
        roomBestRanks[3] = -1;
        roomBestRanks[4] = -1;
        roomBestRanks[5] = -1;
        loggedIn = "false";
        sessionFlag = "false";
        activeSeats = new int[]{1, -1, -1};
        playerList = null;
        rankingList = null;
        defaultDuration = 0;
    }

    /**
     * Because tierScores[0] is 0, scores 0 to 49 return 1 and 50 to 499 return 2; 100000 or more
     * returns 25, and negatives return 1.
     */
    public static int getTierIndex(int score) {
        for (int index = 0; index <= tierScores.length - 1; index++) {
            if (index == tierScores.length - 1) {
                if (score >= tierScores[index]) {
                    return tierScores.length;
                }
                return 1;
            }
            if (score >= tierScores[index] && score < tierScores[index + 1]) {
                return index + 1;
            }
        }
        return 1;
    }

    public static void buildPlayerList(int roomIndex) {
        // the player plus (count - 1) generated opponents
        int count = 3;
        // roomIndex must be below regionPlayerCounts.length; any negative index gives a table of
        // three.
        if (roomIndex >= 0) {
            count = regionPlayerCounts[roomIndex];
        }
        playerList = new ArrayList();
        rankingList = new ArrayList();  // 新开的赛区还没有人被淘汰
        // The local player is added first, with 200 coins and userId 1.
        playerList.add(new PlayerEntry("", "我", 200, 1));

        for (int index = 0; index <= count - 2; index++) {
            String nickname = GameUtils.nextNickname();
            // Nicknames are cut to their first five characters.
            if (nickname.length() > 5) {
                nickname = nickname.substring(0, 5);
            }
            // Math.random() is below 1, so coins range from 1000 to 8889887.
            int coins = (int) (Math.random() * 8888888) + 1000;
            // Opponent userIds run 1001, 1002 and so on; for roomIndex 0 the last one is 1005.
            playerList.add(new PlayerEntry("", nickname, coins, (index + 1000) + 1));
        }
    }
}
