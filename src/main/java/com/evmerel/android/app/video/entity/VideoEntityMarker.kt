/*
 * Declares one empty class with no state or behavior.
 */
package com.evmerel.android.app.video.entity

/**
 * Final by default, with only the implicit no-argument constructor.
 */
class VideoEntityMarker
