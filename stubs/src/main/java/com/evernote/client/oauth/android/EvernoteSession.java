// Stand-in for the Evernote Android SDK's session (a sign-in service; the SDK is served only as
// apklib sources), written for this project from its callers: it never signs in, so it holds no
// token and opens no note store, and the callers' error paths run.
package com.evernote.client.oauth.android;

import android.content.Context;

import com.evernote.edam.notestore.NoteStore;
import com.evernote.thrift.transport.TTransportException;

public class EvernoteSession {
    private final String host;

    private EvernoteSession(String host) {
        this.host = host;
    }

    public static EvernoteSession init(Context context, String consumerKey, String consumerSecret, String host, Object dataDirectory) {
        return new EvernoteSession(host);
    }

    /** No one is signed in here. */
    public String getAuthToken() {
        return null;
    }

    public NoteStore.Client createNoteStore() throws TTransportException {
        throw new TTransportException("not signed in to " + host);
    }
}
