package com.syvonix.lib.applet.adaptive.tablet

/**
 * @Description Forward Tablet layout based on aspect ratio update event
 *
 */
internal class LayoutUpdateForwarder(
    private val updater: AspectRatioLayoutUpdater
) : (Int, Int) -> Unit {
    /**
     * Passes both sizes straight through, adding no logic of its own.
     */
    override fun invoke(width: Int, height: Int) {
        updater.invoke(width, height)
    }

}
