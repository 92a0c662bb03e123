/*
 * Fills in the layout resource and the camera, album and cancel view IDs that
 * BaseSelectPictureBottomDialogFragment asks for through its overrides.
 */
package com.evmerel.android.app.dialog

import com.evmerel.android.app.R
import com.talrovex.base.dialog.BaseSelectPictureBottomDialogFragment

class SelectPictureBottomDialogFragment : BaseSelectPictureBottomDialogFragment() {
    override fun getLayoutRes(): Int {
        return R.layout.pop_window_take_photo
    }

    override fun getCameraId(): Int {
        return R.id.take_photo_layout
    }

    override fun getAlbumId(): Int {
        return R.id.choose_from_gallery_layout
    }

    override fun getCancelId(): Int {
        return R.id.cancel_layout
    }

    /**
     * Builder subclass that only names SelectPictureBottomDialogFragment as its fragment class.
     */
    class Creator : BaseSelectPictureBottomDialogFragment.Builder<SelectPictureBottomDialogFragment>() {
        override fun getFragmentClass(): Class<SelectPictureBottomDialogFragment> {
            return SelectPictureBottomDialogFragment::class.java
        }
    }
}
