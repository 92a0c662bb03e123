package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.stylemodel

import app.share.style.FullStyleShareLinkImg

/**
 * A share picture that fills the whole preview: the full style.
 */
abstract class FullScreeShareModel : FullStyleShareLinkImg()
