package com.platform.happylordxy.data;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.platform.happylordxy.asset.SettingsManager;

import java.util.HashMap;

/**
 * 音乐管理保存类
 */
public final class SoundManager {
	private HashMap soundIds = null;
	private HashMap mediaPlayers = null;

	private SoundPool soundPool = null;

	private Context context = null;

	private MediaPlayer losePlayer = null;
	private MediaPlayer winPlayer = null;
	private MediaPlayer gWinPlayer = null;

	/**
	 * 构造函数
	 */
	public SoundManager(Context context) {
		this.context = context;
		soundIds = new HashMap();
		mediaPlayers = new HashMap();
		soundPool = new SoundPool(4, 3, 100);

		soundIds.put("dan2", soundPool.load(context, 2130968610, 1));
		soundIds.put("dan3", soundPool.load(context, 2130968611, 1));
		soundIds.put("dan4", soundPool.load(context, 2130968612, 1));
		soundIds.put("dan5", soundPool.load(context, 2130968613, 1));
		soundIds.put("dan6", soundPool.load(context, 2130968614, 1));
		soundIds.put("dan7", soundPool.load(context, 2130968615, 1));
		soundIds.put("dan8", soundPool.load(context, 2130968616, 1));
		soundIds.put("dan9", soundPool.load(context, 2130968617, 1));
		soundIds.put("dan10", soundPool.load(context, 2130968609, 1));
		soundIds.put("danj", soundPool.load(context, 2130968620, 1));
		soundIds.put("danq", soundPool.load(context, 2130968622, 1));
		soundIds.put("dank", soundPool.load(context, 2130968621, 1));
		soundIds.put("dana", soundPool.load(context, 2130968618, 1));
		soundIds.put("danxw", soundPool.load(context, 2130968623, 1));
		soundIds.put("dandw", soundPool.load(context, 2130968619, 1));

		soundIds.put("dui2", soundPool.load(context, 2130968594, 1));
		soundIds.put("dui3", soundPool.load(context, 2130968595, 1));
		soundIds.put("dui4", soundPool.load(context, 2130968596, 1));
		soundIds.put("dui5", soundPool.load(context, 2130968597, 1));
		soundIds.put("dui6", soundPool.load(context, 2130968598, 1));
		soundIds.put("dui7", soundPool.load(context, 2130968599, 1));
		soundIds.put("dui8", soundPool.load(context, 2130968600, 1));
		soundIds.put("dui9", soundPool.load(context, 2130968601, 1));
		soundIds.put("dui10", soundPool.load(context, 2130968593, 1));
		soundIds.put("duij", soundPool.load(context, 2130968603, 1));
		soundIds.put("duiq", soundPool.load(context, 2130968605, 1));
		soundIds.put("duik", soundPool.load(context, 2130968604, 1));
		soundIds.put("duia", soundPool.load(context, 2130968602, 1));

		soundIds.put("danshun", soundPool.load(context, 2130968608, 1));
		soundIds.put("twoshun", soundPool.load(context, 2130968591, 1));
		soundIds.put("threeshun", soundPool.load(context, 2130968607, 1));

		soundIds.put("three", soundPool.load(context, 2130968624, 1));
		soundIds.put("three1", soundPool.load(context, 2130968625, 1));
		soundIds.put("three2", soundPool.load(context, 2130968626, 1));
		soundIds.put("feiji", soundPool.load(context, 2130968585, 1));
		soundIds.put("four2", soundPool.load(context, 2130968587, 1));
		soundIds.put("huojian", soundPool.load(context, 2130968590, 1));
		soundIds.put("zhadan", soundPool.load(context, 2130968578, 1));

		soundIds.put("begin", soundPool.load(context, 2130968576, 1));
		soundIds.put("playcard", soundPool.load(context, 2130968584, 1));
		soundIds.put("bujiao", soundPool.load(context, 2130968580, 1));
		soundIds.put("1fen", soundPool.load(context, 2130968581, 1));
		soundIds.put("2fen", soundPool.load(context, 2130968582, 1));
		soundIds.put("3fen", soundPool.load(context, 2130968583, 1));
		soundIds.put("pass1", soundPool.load(context, 2130968579, 1));
		soundIds.put("pass2", soundPool.load(context, 2130968589, 1));

		winPlayer = MediaPlayer.create(context, 2130968627);
		losePlayer = MediaPlayer.create(context, 2130968592);
		gWinPlayer = MediaPlayer.create(context, 2130968588);

		mediaPlayers.put("win", winPlayer);
		mediaPlayers.put("lose", losePlayer);
		mediaPlayers.put("g_win", gWinPlayer);
	}

	public final void release() {
		this.mediaPlayers.clear();
		this.soundIds.clear();

		if (this.winPlayer != null) {
			this.winPlayer.release();
			this.winPlayer = null;
		}
		if (this.losePlayer != null) {
			this.losePlayer.release();
			this.losePlayer = null;
		}
		if (this.gWinPlayer != null) {
			this.gWinPlayer.release();
			this.gWinPlayer = null;
		}
		if (this.soundPool != null) {
			this.soundPool.release();
			this.soundPool = null;
		}
	}

	public final void playMusic(String name) {
		if (SettingsManager.getInstance().isSoundOn()) {
			try {
				MediaPlayer player = (MediaPlayer) mediaPlayers.get(name);
				if (!player.isPlaying()) {
					player.start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public final void playSound(String name) {
		if (SettingsManager.getInstance().isSoundOn()) {
			try {
				int soundId = (Integer) soundIds.get(name);
				soundPool.play(soundId, 1, 1, 1, 0, 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
