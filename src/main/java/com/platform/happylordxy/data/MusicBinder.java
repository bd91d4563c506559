/*
 * Returned by MusicService.onBind so that clients in the same process can reach the service object
 * directly.
 */
package com.platform.happylordxy.data;

import android.os.Binder;

public final class MusicBinder extends Binder {
    private MusicService service = null;

    public MusicBinder(MusicService service) {
        this.service = service;
    }

    public final MusicService getService() {
        return service;
    }
}
