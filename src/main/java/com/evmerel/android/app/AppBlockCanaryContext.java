/*
 * BlockCanary context subclass whose onBlock callback is empty, so detected main-thread blocks
 * cause no extra app action.
 */
package com.evmerel.android.app;

import android.content.Context;

import com.github.moduth.blockcanary.BlockCanaryContext;
import com.github.moduth.blockcanary.internal.BlockInfo;

public class AppBlockCanaryContext extends BlockCanaryContext {

     @Override
    public void onBlock(Context context, BlockInfo blockInfo) {
     }
}
