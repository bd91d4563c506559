/*
 * Keeps player statistics in the SQLite table "lord" (gold, guanjunfen, wins, losses, escapes,
 * nickname, keyed by user_id) and keeps them in step with the in-memory GameConfig.playerList.
 * initialize must run first, because it supplies the Context that openDatabase needs. It creates
 * or upgrades the table, seeds rows on first run or copies stored stats into the in-memory list,
 * and then closes the database. Each later write opens, loads the rows, closes, changes the
 * values, then reopens to update by user_id and closes again, so the shared database field is
 * non-null only inside one call. The static helpers work only on in-memory entries reached through
 * GameUtils.
 */
package com.platform.happylordxy.asset;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.platform.happylordxy.data.GameConfig;
import com.platform.happylordxy.data.PlayerEntry;

import java.util.ArrayList;
import java.util.List;

public final class LordStore {

    /**
     * Created eagerly, so getInstance always returns this one object.
     */
    private static final LordStore instance = new LordStore();

    /**
     * This is non-null only between openDatabase and closeDatabase. createTable, loadPlayers,
     * insertRow and updateRow use it directly, so they must run while it is open.
     */
    private SQLiteDatabase database = null;
    private Context context = null;

    private LordStore() {

    }

    public static LordStore getInstance() {

        return instance;
    }

    /**
     * Only desk ids up to 2 are handled. The score is capped at 999999999 with no lower bound, so
     * 1200000000 becomes 999999999. Nothing is written to the database.
     */
    public static void setScore(int score, int humanNo) {

        if (humanNo <= 2) {

            PlayerEntry user = GameUtils.findPlayerByDeskId(humanNo);

            user.score = score;

            if (user.score > 999999999) {

                user.score = 999999999;
            }

        }
    }

    /**
     * Reads the score from the in-memory entry for the desk, not from the database.
     */
    public static int getScore(int humanNo) {

        int ret = 0;

        PlayerEntry user = GameUtils.findPlayerByDeskId(humanNo);

        ret = user.score;

        return ret;
    }

    /**
     * Scans the list in order and returns the first entry with this userId, or null.
     */
    private static PlayerEntry findPlayer(List<PlayerEntry> list, int id) {

        PlayerEntry p = null;
        for (int i = 0; i <= list.size() - 1; i++) {
            if (list.get(i).userId == id) {
                p = list.get(i);
                break;
            }
        }
        return p;
    }

    /**
     * Picks the two other participants besides the entry at GameUtils.findStandingIndex(0). It
     * writes their userIds into activeSeats[1] and activeSeats[2] and marks all three with table =
     * 1 before GameUtils.assignTables runs.
     */
    public static void assignRoles() {

        int index1 = -1;
        int index2 = -1;
        int[] arr = {-1, -1};
        if (GameConfig.playerList.size() <= 3) {
            for (int i = 0; i <= 2; i++) {
                // With three or fewer players, the first two indices in 0..2 that differ from the
                // standing index are taken. A standing index of 1 gives 0 and 2.
                if (i != GameUtils.findStandingIndex(0) && index1 == -1) {
                    index1 = i;
                    arr[0] = index1;
                } else if (i != GameUtils.findStandingIndex(0) && index2 == -1) {
                    index2 = i;
                    arr[1] = index2;
                }
            }
            GameConfig.activeSeats[1] = GameConfig.playerList.get(arr[0]).userId;
            GameConfig.activeSeats[2] = GameConfig.playerList.get(arr[1]).userId;
        } else {

            do {
                // dbl lies in [0, size - 1), so index1 lies in 1..size-1 and index 0 is never
                // drawn. With six players that range is 1..5.
                double dbl = ((GameConfig.playerList.size() - 1) * 1.0 * Math.random());
                index1 = (int) dbl + 1;
            } while (GameUtils.findStandingIndex(0) == index1);
            GameConfig.activeSeats[1] = GameConfig.playerList.get(index1).userId;

            do {
                double dbl = ((GameConfig.playerList.size() - 1) * 1.0 * Math.random());
                index2 = (int) dbl + 1;
            } while (index1 == index2 || GameUtils.findStandingIndex(0) == index2);
            GameConfig.activeSeats[2] = GameConfig.playerList.get(index2).userId;
        }

        GameConfig.playerList.get(GameUtils.findStandingIndex(0)).table = 1;
        GameConfig.playerList.get(index1).table = 1;
        GameConfig.playerList.get(index2).table = 1;

        GameUtils.assignTables();

        // Logs the nicknames of the two chosen participants.
        Log.i("PF_TAG", "实际参与斗地主的其余两个角色分别是:"
                + GameConfig.playerList.get(index1).nickname + "和" + GameConfig.playerList.get(index2).nickname);
    }

    /**
     * Returns null when no context has been set. An already open handle is reused instead of
     * opening a second one.
     */
    private SQLiteDatabase openDatabase() {

        SQLiteDatabase ret = null;
        if (context != null) {

            if (database == null) {

                database = context.openOrCreateDatabase("xyhappylord.db",
                        Context.MODE_PRIVATE, null);
            }

            ret = database;
        }

        return ret;
    }

    /**
     * Because of "if not exists", repeated calls leave an existing table alone. Returns false only
     * if the SQL throws.
     */
    private boolean createTable() {

        boolean ret = true;
        try {
            database.execSQL("create table if not exists lord"
                    + "(_id INTEGER PRIMARY KEY autoincrement,"
                    + "user_id INTEGER,"
                    + "gold INTEGER,"
                    + "guanjunfen INTEGER,"
                    + "win INTEGER,"
                    + "lose INTEGER,"
                    + "escape_num INTEGER,"
                    + "nickname TEXT)");

        } catch (Exception e) {

            Log.i("PF_TAG", "建表失败...");

            ret = false;
        }
        return ret;
    }

    /**
     * Reads the column list of a query to decide whether to add guanjunfen. It returns true only
     * when the column was added just now, and false when the column already exists or the ALTER
     * fails.
     */
    private boolean addGuanjunfenColumn() {

        boolean ret = false;
        try {

            SQLiteDatabase db = database;
            Cursor cur = db.query("lord", null, null, null, null, null, null);
            int index = cur.getColumnIndex("guanjunfen");
            cur.close();
            if (index >= 0) {

                Log.i("PF_TAG", "已经有冠军分列了，不用增加了...");

                return ret;
            }

            database.execSQL("ALTER TABLE lord"
                    + " ADD COLUMN guanjunfen INTEGER");

            ret = true;
            Log.i("PF_TAG", "增加列成功...");

        } catch (Exception e) {

            Log.i("PF_TAG", "增加列失败...");

            ret = false;
        }
        return ret;
    }

    private void closeDatabase() {

        if (database != null) {

            database.close();
            database = null;
        }
    }

    /**
     * Reads every row into new PlayerEntry objects. An exception is logged and ends the loop, and
     * the rows read so far are still returned. A closed database gives an empty list.
     */
    private List<PlayerEntry> loadPlayers() {

        List<PlayerEntry> ret = new ArrayList<PlayerEntry>();

        final String TABLE_NAME = "lord";
        Cursor cur = null;
        try {

            SQLiteDatabase db = database;
            cur = db.query(TABLE_NAME, null, null, null, null, null, null);
            int count = cur.getCount();
            if (count > 0) {
                cur.moveToFirst();

                for (int i = 0; i <= count - 1; i++) {

                    int userId = cur.getInt(cur
                            .getColumnIndex("user_id"));

                    int win = cur.getInt(cur
                            .getColumnIndex("win"));

                    int lose = cur.getInt(cur
                            .getColumnIndex("lose"));

                    int gold = cur.getInt(cur
                            .getColumnIndex("gold"));

                    // Rows from a table without the guanjunfen column get a rank of 10.
                    int guanjunfen = 10;
                    int columnindex = cur.getColumnIndex("guanjunfen");
                    if (columnindex >= 0) {

                        guanjunfen = cur.getInt(cur
                                .getColumnIndex("guanjunfen"));
                    }

                    int escapeNum = cur.getInt(cur
                            .getColumnIndex("escape_num"));

                    String nickname = cur.getString(cur
                            .getColumnIndex("nickname"));

                    PlayerEntry p = new PlayerEntry("", (String) nickname, gold, userId);
                    p.wins = win;
                    p.losses = lose;
                    p.coins = gold;
                    p.rank = guanjunfen;
                    p.escapes = escapeNum;

                    ret.add(p);

                    cur.moveToNext();
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {

            if (cur != null) {

                try {
                    cur.close();
                } catch (Exception e2) {

                    e2.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * The order is open, create table, add column, load, then seed or merge, then close. Seeding
     * happens only when the table has no rows.
     */
    public final void initialize(Context ctx) {

        context = ctx;
        openDatabase();
        createTable();
        addGuanjunfenColumn();

        List<PlayerEntry> players = loadPlayers();
        if (players.size() <= 0) {

            for (int i = 0; i <= GameConfig.playerList.size() - 1; i++) {
                ContentValues cv = new ContentValues();

                // The first row is for the desk-0 player, with 200 gold and guanjunfen 10. The
                // other rows use each entry's defaultCoins and do not set guanjunfen.
                if (i == 0) {

                    cv.put("user_id", GameUtils.findPlayerByDeskId(0).userId);
                    cv.put("gold", 200);
                    cv.put("guanjunfen", 10);
                    cv.put("win", 0);
                    cv.put("lose", 0);
                    cv.put("escape_num", 0);
                    cv.put("nickname", GameUtils.findPlayerByDeskId(0).nickname);
                } else {

                    cv.put("user_id", GameConfig.playerList.get(i).userId);
                    cv.put("gold", GameConfig.playerList.get(i).defaultCoins);
                    cv.put("win", 0);
                    cv.put("lose", 0);
                    cv.put("escape_num", 0);
                    cv.put("nickname", GameConfig.playerList.get(i).nickname);
                }

                insertRow(cv);
            }
        } else {


            // If the in-memory list is null, it is built with -1 before the stored stats are
            // merged in.
            if (GameConfig.playerList == null) {
                GameConfig.buildPlayerList(-1);
            }

            // Stored wins, losses, coins, rank and escapes overwrite the matching in-memory
            // entries by userId. Entries with no stored row keep their values.
            for (int i = 0; i <= GameConfig.playerList.size() - 1; i++) {
                final int id = GameConfig.playerList.get(i).userId;
                PlayerEntry p = findPlayer(players, id);
                if (p != null) {
                    GameConfig.playerList.get(i).wins = p.wins;
                    GameConfig.playerList.get(i).losses = p.losses;
                    GameConfig.playerList.get(i).coins = p.coins;
                    GameConfig.playerList.get(i).rank = p.rank;
                    GameConfig.playerList.get(i).escapes = p.escapes;
                }
            }
        }

        closeDatabase();
    }

    /**
     * The argument goes to findPlayerByDeskId. When no entry is found, the stored row with user_id
     * 1 is used instead.
     */
    public final int getGold(int userId) {

        int ret = 0;

        PlayerEntry p = GameUtils.findPlayerByDeskId(userId);
        if (p == null) {

            openDatabase();

            PlayerEntry aim = null;
            List<PlayerEntry> list = loadPlayers();

            closeDatabase();

            for (int i = 0; i <= list.size() - 1; i++) {
                // This matches the literal user_id 1 and keeps the last matching row.
                if (1 == list.get(i).userId) {
                    aim = list.get(i);
                }
            }
            p = aim;
        }

        ret = p.coins;
        return ret;
    }

    /**
     * Returns the rank of the desk-0 entry, or of the stored row with user_id 1 when desk 0 has no
     * entry.
     */
    public final int getGuanjunfen() {

        int ret = 0;

        final int userId = 0;
        PlayerEntry p = GameUtils.findPlayerByDeskId(userId);
        if (p == null) {

            openDatabase();

            PlayerEntry aim = null;
            List<PlayerEntry> list = loadPlayers();

            closeDatabase();

            for (int i = 0; i <= list.size() - 1; i++) {
                if (1 == list.get(i).userId) {
                    aim = list.get(i);
                }
            }
            p = aim;
        }

        ret = p.rank;
        return ret;
    }

    /**
     * The argument is stored as rank, clamped to 0..999999999, so -5 becomes 0. The clamp applies
     * both to the in-memory desk-0 entry and to the stored row with user_id 1.
     */
    public final void setGuanjunfen(int gold) {

        final int userId = 0;

        openDatabase();

        PlayerEntry aim = null;
        List<PlayerEntry> list = loadPlayers();

        closeDatabase();

        for (int i = 0; i <= list.size() - 1; i++) {
            if (1 == list.get(i).userId) {
                aim = list.get(i);
            }
        }

        PlayerEntry p = aim;

        PlayerEntry pp = GameUtils.findPlayerByDeskId(userId);
        if (pp != null) {
            pp.rank = gold;

            if (pp.rank > 999999999) {

                pp.rank = 999999999;
            }
            if (pp.rank < 0) {

                pp.rank = 0;
            }
        }

        p.rank = gold;

        if (p.rank > 999999999) {

            p.rank = 999999999;
        }
        if (p.rank < 0) {

            p.rank = 0;
        }


        // The other columns are written back from the copy just loaded, so only guanjunfen changes
        // in the row.
        ContentValues cv = new ContentValues();
        cv.put("gold", p.coins);
        cv.put("guanjunfen", p.rank);
        cv.put("win", p.wins);
        cv.put("lose", p.losses);
        cv.put("escape_num", p.escapes);

        openDatabase();
        updateRow(p.userId, cv);
        closeDatabase();
    }

    /**
     * which = -1 counts a loss, 0 an escape and 1 a win. Any other value changes only gold. Gold
     * is clamped to 0..999999999, and only desk ids up to 2 are saved.
     */
    public final void saveResult(int gold, int userId, int which) {

        if (userId <= 2) {

            PlayerEntry p = null;
            // For desk 0, the stored row with user_id 1 is updated, and the in-memory desk-0 entry
            // gets the same clamped gold. Desks 1 and 2 change the in-memory entry and write it by
            // its own userId.
            if (userId == 0) {

                openDatabase();

                PlayerEntry aim = null;
                List<PlayerEntry> list = loadPlayers();

                closeDatabase();

                for (int i = 0; i <= list.size() - 1; i++) {
                    if (1 == list.get(i).userId) {
                        aim = list.get(i);
                    }
                }
                p = aim;

                PlayerEntry pp = GameUtils.findPlayerByDeskId(userId);
                if (pp != null) {
                    pp.coins = gold;

                    if (pp.coins > 999999999) {

                        pp.coins = 999999999;
                    }
                    if (pp.coins < 0) {

                        pp.coins = 0;
                    }
                }
            } else {

                p = GameUtils.findPlayerByDeskId(userId);
            }



            p.coins = gold;

            if (p.coins > 999999999) {

                p.coins = 999999999;
            }
            if (p.coins < 0) {

                p.coins = 0;
            }

            if (which == -1) {

                p.losses++;
            } else if (which == 0) {

                p.escapes++;
            } else if (which == 1) {

                p.wins++;
            }

            // The update is keyed by p.userId. When no row has that id, zero rows change.
            ContentValues cv = new ContentValues();
            cv.put("gold", p.coins);
            cv.put("guanjunfen", p.rank);
            cv.put("win", p.wins);
            cv.put("lose", p.losses);
            cv.put("escape_num", p.escapes);

            openDatabase();
            updateRow(p.userId, cv);
            closeDatabase();
        }
    }

    /**
     * Returns the new row id, or -1 when the insert fails or throws.
     */
    private long insertRow(ContentValues cv) {

        long ret = -1;
        try {

            ret = database.insert("lord", null, cv);
        } catch (Exception e) {

            ret = -1;
        }
        return ret;
    }

    /**
     * Returns the number of rows changed, or -1 on an exception. The userId is passed as a bound
     * argument.
     */
    private int updateRow(int userId, ContentValues cv) {

        int ret = -1;
        try {

            final String WHERE = "user_id = ?";
            String[] whereArgs = new String[1];
            whereArgs[0] = Integer.toString(userId);
            ret = database.update("lord", cv, WHERE, whereArgs);
        } catch (Exception e) {

            ret = -1;
        }
        return ret;
    }
}
