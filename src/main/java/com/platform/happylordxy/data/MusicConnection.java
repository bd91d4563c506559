/*
 * Callback for MusicBinding: on connect it unwraps the MusicBinder, stores the service on its
 * owner and plays the track named by GameConfig.startMusicKey; on disconnect it clears that
 * reference.
 */
package com.platform.happylordxy.data;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class MusicConnection implements ServiceConnection {
    final MusicBinding owner;

    MusicConnection(MusicBinding binding) {
        this.owner = binding;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        MusicService svc = ((MusicBinder) service).getService();
        this.owner.musicService = svc;
        this.owner.musicService.playMusic(GameConfig.startMusicKey);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.owner.musicService = null;
    }
}
