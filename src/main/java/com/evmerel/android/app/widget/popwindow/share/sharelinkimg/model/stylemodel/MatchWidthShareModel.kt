package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.stylemodel

import app.share.style.ScaleStyleShareLinkImg

/**
 * A share picture as wide as the preview, scaled without filling it: the scale style.
 */
abstract class MatchWidthShareModel : ScaleStyleShareLinkImg()
