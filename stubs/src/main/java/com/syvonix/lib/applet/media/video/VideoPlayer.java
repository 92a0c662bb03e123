// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.media.video;

import android.os.Binder;
import android.os.IBinder;

/** A player of the runtime's player service, set up with the service's config. */
public interface VideoPlayer extends IPlayer {
    void setup(PlayerConfig playerConfig);

    /** The service's side of a player: a local binder. */
    abstract class AbsPlayer extends Binder implements VideoPlayer {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
