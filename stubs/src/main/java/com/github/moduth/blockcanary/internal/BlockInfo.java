// Plain stand-in for the BlockCanary analyzer pieces, for this project: no main-thread monitoring runs.
package com.github.moduth.blockcanary.internal;

public class BlockInfo {
    public long timeCost;
}
