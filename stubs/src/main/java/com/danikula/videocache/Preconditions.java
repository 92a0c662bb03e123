// Stand-in for the AndroidVideoCache library (com.danikula.videocache), written for this project:
// argument checks.
package com.danikula.videocache;

final class Preconditions {
    private Preconditions() {
    }

    static <T> T checkNotNull(T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }

    static void checkArgument(boolean expression) {
        if (!expression) throw new IllegalArgumentException();
    }
}
