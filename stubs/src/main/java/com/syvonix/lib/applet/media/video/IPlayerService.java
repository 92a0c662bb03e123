// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.media.video;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** The runtime's player service: one player per applet, page and player id. */
public interface IPlayerService extends IInterface {
    String DESCRIPTOR = "com.syvonix.lib.applet.media.video.IPlayerService";

    VideoPlayer getPlayer(String appId, int pageId, String playerId);

    /** The service's binder. It runs in the app's own process, so only the local binder is handed out. */
    abstract class Stub extends Binder implements IPlayerService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPlayerService asInterface(IBinder binder) {
            return binder == null ? null : (IPlayerService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
