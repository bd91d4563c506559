/*
 * Background-music service that keeps two looping MediaPlayers in a map keyed by name. "begin
 * music" starts at creation when music is on, and "game music" plays at lower volume. Clients bind
 * through MusicBinder and call playMusic to switch tracks, which pauses every other player before
 * starting the one asked for. Whether music is on is read from SettingsManager on each call, not
 * cached here.
 */
package com.platform.happylordxy.data;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.platform.happylordxy.R;
import com.platform.happylordxy.asset.SettingsManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class MusicService extends Service {
    private HashMap players = null;
    private IBinder binder = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Reuses the binder made in onCreate, so each client gets the same instance.
        if (this.binder == null) {
            this.binder = new MusicBinder(this);
        }
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.binder = new MusicBinder(this);
        this.players = new HashMap();
        // Each player is created in its own try block, so if one fails to load, the other can
        // still be added.
        try {
            MediaPlayer startMusic = MediaPlayer.create(this, R.raw.bg_music);
            startMusic.setLooping(true);
            SettingsManager settings = SettingsManager.getInstance();
            if (settings.isMusicOn()) {
                startMusic.start();
            }
            this.players.put("begin music", startMusic);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            MediaPlayer gameMusic = MediaPlayer.create(this, R.raw.playbg);
            gameMusic.setLooping(true);
            // Plays at 40% volume on both channels.
            gameMusic.setVolume(0.4f, 0.4f);
            this.players.put("game music", gameMusic);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            ((MediaPlayer) this.players.get("begin music")).stop();
            ((MediaPlayer) this.players.get("game music")).stop();
            ((MediaPlayer) this.players.get("begin music")).release();
            ((MediaPlayer) this.players.get("game music")).release();
            this.players.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    public final void playMusic(String key) {
        SettingsManager settings = SettingsManager.getInstance();
        if (settings.isMusicOn()) {
            // Pauses every other player first so that only one track plays at a time.
            pauseMusic(key, false);
            try {
                // An unknown key gives a null player; the exception that follows is caught and
                // printed, and nothing starts.
                MediaPlayer player = (MediaPlayer) this.players.get(key);
                if (!player.isPlaying()) {
                    player.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With single true, only the named player is paused; with false, every player except the named
     * one is paused, and the named one is left as it is.
     */
    public final void pauseMusic(String key, boolean single) {
        if (single) {
            try {
                MediaPlayer player = (MediaPlayer) this.players.get(key);
                if (player.isPlaying()) {
                    player.pause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // Each player is handled in its own try block, so one failing player does not stop the
        // loop.
        Set keys = this.players.keySet();
        Iterator iterator = keys.iterator();
        while (iterator.hasNext()) {
            Object name = iterator.next();
            boolean keyEquals = key.equals(name);
            if (!keyEquals) {
                try {
                    MediaPlayer otherPlayer = (MediaPlayer) this.players.get(name);
                    if (otherPlayer.isPlaying()) {
                        otherPlayer.pause();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
