/*
 * Preloads every card-play, bidding and pass effect into one SoundPool under short string keys,
 * and loads the win, lose and g_win tracks into MediaPlayers, all in the constructor. playSound
 * and playMusic then look a key up in the matching map and play it only while SettingsManager
 * reports sound on. release frees both the pool and the players and empties the maps. After that,
 * any lookup yields null, the play call throws inside its try block, and nothing is heard.
 */
package com.platform.happylordxy.data;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.platform.happylordxy.R;
import com.platform.happylordxy.asset.SettingsManager;

import java.util.HashMap;

/**
 * 音乐管理保存类
 */
public final class SoundManager {
	/**
	 * Maps a key to the sample ID returned by SoundPool.load; the map is raw-typed, so playSound
	 * casts the value back to Integer.
	 */
	private HashMap soundIds = null;
	/**
	 * Holds the same three MediaPlayer instances as the fields below; the fields keep their own
	 * references so release can free them independently of the map.
	 */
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
		// Up to four clips can sound at once; stream type 3 is the music stream.
		soundPool = new SoundPool(4, 3, 100);

		// load returns an ID at once while decoding continues in the background, so a playSound
		// issued before a clip finishes loading may stay silent.
		soundIds.put("dan2", soundPool.load(context, R.raw.single2, 1));
		soundIds.put("dan3", soundPool.load(context, R.raw.single3, 1));
		soundIds.put("dan4", soundPool.load(context, R.raw.single4, 1));
		soundIds.put("dan5", soundPool.load(context, R.raw.single5, 1));
		soundIds.put("dan6", soundPool.load(context, R.raw.single6, 1));
		soundIds.put("dan7", soundPool.load(context, R.raw.single7, 1));
		soundIds.put("dan8", soundPool.load(context, R.raw.single8, 1));
		soundIds.put("dan9", soundPool.load(context, R.raw.single9, 1));
		soundIds.put("dan10", soundPool.load(context, R.raw.single10, 1));
		soundIds.put("danj", soundPool.load(context, R.raw.singlej, 1));
		soundIds.put("danq", soundPool.load(context, R.raw.singleq, 1));
		soundIds.put("dank", soundPool.load(context, R.raw.singlek, 1));
		soundIds.put("dana", soundPool.load(context, R.raw.singlea, 1));
		soundIds.put("danxw", soundPool.load(context, R.raw.singlesmallj, 1));
		soundIds.put("dandw", soundPool.load(context, R.raw.singlebigj, 1));

		soundIds.put("dui2", soundPool.load(context, R.raw.pair2, 1));
		soundIds.put("dui3", soundPool.load(context, R.raw.pair3, 1));
		soundIds.put("dui4", soundPool.load(context, R.raw.pair4, 1));
		soundIds.put("dui5", soundPool.load(context, R.raw.pair5, 1));
		soundIds.put("dui6", soundPool.load(context, R.raw.pair6, 1));
		soundIds.put("dui7", soundPool.load(context, R.raw.pair7, 1));
		soundIds.put("dui8", soundPool.load(context, R.raw.pair8, 1));
		soundIds.put("dui9", soundPool.load(context, R.raw.pair9, 1));
		soundIds.put("dui10", soundPool.load(context, R.raw.pair10, 1));
		soundIds.put("duij", soundPool.load(context, R.raw.pairj, 1));
		soundIds.put("duiq", soundPool.load(context, R.raw.pairq, 1));
		soundIds.put("duik", soundPool.load(context, R.raw.pairk, 1));
		soundIds.put("duia", soundPool.load(context, R.raw.paira, 1));

		soundIds.put("danshun", soundPool.load(context, R.raw.shunzi, 1));
		soundIds.put("twoshun", soundPool.load(context, R.raw.liandui, 1));
		soundIds.put("threeshun", soundPool.load(context, R.raw.shumthree, 1));

		soundIds.put("three", soundPool.load(context, R.raw.three, 1));
		soundIds.put("three1", soundPool.load(context, R.raw.threeone, 1));
		soundIds.put("three2", soundPool.load(context, R.raw.threetwo, 1));
		soundIds.put("feiji", soundPool.load(context, R.raw.feiji, 1));
		soundIds.put("four2", soundPool.load(context, R.raw.fourtwo, 1));
		soundIds.put("huojian", soundPool.load(context, R.raw.huojian, 1));
		soundIds.put("zhadan", soundPool.load(context, R.raw.bomb, 1));

		soundIds.put("begin", soundPool.load(context, R.raw.begin, 1));
		soundIds.put("playcard", soundPool.load(context, R.raw.chupai, 1));
		soundIds.put("bujiao", soundPool.load(context, R.raw.bujiao, 1));
		soundIds.put("1fen", soundPool.load(context, R.raw.call1, 1));
		soundIds.put("2fen", soundPool.load(context, R.raw.call2, 1));
		soundIds.put("3fen", soundPool.load(context, R.raw.call3, 1));
		soundIds.put("pass1", soundPool.load(context, R.raw.buchu, 1));
		soundIds.put("pass2", soundPool.load(context, R.raw.guole, 1));

		// MediaPlayer.create returns a player that is already prepared, so playMusic can call
		// start directly; if creation fails it returns null, which playMusic later meets as a
		// caught exception.
		winPlayer = MediaPlayer.create(context, R.raw.win);
		losePlayer = MediaPlayer.create(context, R.raw.lose);
		gWinPlayer = MediaPlayer.create(context, R.raw.g_win);

		mediaPlayers.put("win", winPlayer);
		mediaPlayers.put("lose", losePlayer);
		mediaPlayers.put("g_win", gWinPlayer);
	}

	/**
	 * Each resource is nulled after release, so calling this twice is harmless; the maps are
	 * cleared first so lookups no longer reach the freed objects.
	 */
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
				// Skips a player that is still sounding so repeated calls do not restart it; a
				// player that has finished starts again from the beginning.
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
				// An unknown key returns null and unboxing it throws, which the catch below
				// absorbs.
				int soundId = (Integer) soundIds.get(name);
				// Plays at full left and right volume, priority 1, no loop, normal playback rate.
				soundPool.play(soundId, 1, 1, 1, 0, 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
