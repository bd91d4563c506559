/*
 * Binds a context to MusicService and exposes the service once the connection delivers it;
 * musicService stays null until then.
 */
package com.platform.happylordxy.data;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

public final class MusicBinding {
    public MusicService musicService = null;

    private ServiceConnection connection = new MusicConnection(this);
    Context context = null;

    /**
     * Uses the context saved by bind, so bind must be called first.
     */
    public final void unbind() {
        Intent intent = new Intent();
        intent.setClass(this.context, MusicService.class);
        this.context.unbindService(this.connection);
    }

    public final void bind(Context context) {
        this.context = context;
        Intent intent = new Intent();
        intent.setClass(context, MusicService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running.
        context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
    }
}
