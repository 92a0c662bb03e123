// Plain stand-in for the BlockCanary analyzer pieces, for this project: no main-thread monitoring runs.
package com.github.moduth.blockcanary;

import android.content.Context;

import com.github.moduth.blockcanary.internal.BlockInfo;

public class BlockCanaryContext {
    public void onBlock(Context context, BlockInfo blockInfo) {
    }
}
