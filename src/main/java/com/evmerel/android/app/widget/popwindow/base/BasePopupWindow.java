/*
 * A full-screen, focusable popup base that dims its host Activity window while shown and restores
 * it when closed. The constructor sizes the window, calls the onInitView hook and installs one
 * dismiss listener that restores alpha, runs onChildDismiss and then any external listener.
 * showAtLocation dims to 0.75, always anchors at the bottom and hides the app-level floating
 * views; dismiss brings them back when either background audio manager is not idle. The share
 * helpers send content through a SocialComm platform or ShareIntentUtil and then close the popup.
 * The context is cast to Activity in several places, so it must be one.
 */
package com.evmerel.android.app.widget.popwindow.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evmerel.android.app.R;
import com.evmerel.android.app.AppLevelViewUtil;
import com.evmerel.android.app.book.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.socialcomm.ShareContent;
import com.evmerel.android.app.socialcomm.SocialComm;
import com.evmerel.android.app.socialcomm.platform.Platform;
import com.evmerel.android.app.socialcomm.platform.QqPlatform;
import com.evmerel.android.app.socialcomm.platform.WeiboSharePlatform;
import com.evmerel.android.app.util.ShareIntentUtil;
import com.evmerel.android.app.util.Logger;
import com.evmerel.android.app.util.DensityUtil;
import com.solrito.skin.SkinPopupWindow;

import javax.annotation.Nonnull;

import app.share.DefaultShareCallback;

public class BasePopupWindow extends SkinPopupWindow implements
        View.OnKeyListener {

    /**
     * Also read by the dismiss listener and every helper below; passing a non-Activity context
     * fails at the casts.
     */
    protected final Context mContext;
    OnChildDismissListener onChildDismissListener;

    public BasePopupWindow(final Context mContext) {
        this.mContext = mContext;
        Logger.logTrace("popupwindow", getClass().getSimpleName());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // Full screen height, extended by the navigation bar when one is shown
        boolean hasNavigationBar=DensityUtil.hasNavigationBar(((Activity) mContext).getWindow());
        // With a navigation bar the height grows by its height: for a screen height of 2000 and a
        // bar of 120 the window is 2120 tall.
        setHeight(hasNavigationBar?DensityUtil.screenHeight()+DensityUtil.getNavigationBarHeightByMetrics(this.mContext):DensityUtil.screenHeight());
        // Turning clipping off lets the window extend past the screen bounds, which the extra
        // navigation-bar height above needs.
        setClippingEnabled(false);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable());

        // This runs inside the super constructor, before any subclass constructor body, so
        // subclass fields assigned there are still unset when an override runs.
        onInitView(mContext);

        // Every dismissal path ends here: alpha goes back to 1, then the subclass hook runs, then
        // the optional listener set through setOnChildDismissListener.
        setOnDismissListener(() -> {
            darkenBackground(mContext, 1f);
            onChildDismiss();
            if (null != onChildDismissListener) {
                onChildDismissListener.onDismiss();
            }
        });
        // Subclasses can replace this after super() returns; BtNewCommentPopWindow does so.
        setAnimationStyle(R.style.PopWindow);
    }

    /**
     * The value becomes the host window alpha: 1f is opaque and 0.75f dims. FLAG_DIM_BEHIND is
     * added on every call, including the 1f restore. Passing a null Float throws on unboxing.
     */
    public static void darkenBackground(final Context context, Float bgcolor) {
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgcolor;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Returns false for a null class; otherwise it resolves the platform through SocialComm and
     * checks its runtime type.
     */
    private <T extends Platform> boolean isQQShare(Class<T> platform) {
        if (null == platform) return false;
        return SocialComm.getPlatform(mContext, platform) instanceof QqPlatform;
    }

    private <T extends Platform> boolean isWeiboShare(Class<T> platform) {
        if (null == platform) return false;
        return SocialComm.getPlatform(mContext, platform) instanceof WeiboSharePlatform;
    }

    /**
     * Hands text and title to ShareIntentUtil, then closes the popup.
     */
    protected void baseMore(String shareText,String shareTitle) {
        ShareIntentUtil.shareMore(this, mContext, shareText, shareTitle);
        dismiss();
    }

    /**
     * Copies the copy text with share as the second argument, then closes the popup.
     */
    protected void copyLink(String copy,String copySuccess, String share,String modelName) {
        ShareIntentUtil.copyText(mContext, copy, share);
        dismiss();
    }

    @Override
    public void dismiss() {
        // super.dismiss fires the listener installed in the constructor, so the alpha is restored
        // before the floating views are handled below.
        super.dismiss();
        Logger.logDebug("BasePopupWindow", "dismiss()");
        // Bring back the floating audio views while audio is active
        if (BackgroundAudioManager.getInstance(mContext).getCurrentState().getState() != BackgroundAudioManager.AudioState.IDLE) {
            AppLevelViewUtil.showBottomPlayer(mContext);
        }

        // A second audio manager from another package is checked on its own; each non-idle state
        // restores a different floating view.
        if (com.evmerel.android.app.audioservice.manager.BackgroundAudioManager.getInstance(mContext).getCurrentState().getAudioState() != com.evmerel.android.app.audioservice.manager.BackgroundAudioManager.AudioState.IDLE) {
            AppLevelViewUtil.refreshCommonVisibility(mContext);
        }

    }

    /**
     * An overload of the Class-based isWeiboShare that only compares a clicked view id with the
     * Weibo share button.
     */
    protected boolean isWeiboShare(int viewId) {
        return viewId == R.id.share_weibo;
    }

    protected void onChildDismiss() {

    }

    protected void onInitView(@Nonnull Context context) {

    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the back key release dismisses, so the matching key down does nothing. Returning
        // false leaves the event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dismiss();
        }
        return false;
    }

    public void setOnChildDismissListener(OnChildDismissListener onChildDismissListener) {
        this.onChildDismissListener = onChildDismissListener;
    }

    /**
     * shareContent must be non-null because its shareable field is passed to the callback. Only
     * success is overridden; other outcomes use DefaultShareCallback's behaviour.
     */
    public <T extends Platform> void share(Class<T> platform, ShareContent shareContent, String shareTitle) {
        Platform platform1 = SocialComm.getPlatform(mContext, platform);
        platform1.share(
                shareContent,
                new DefaultShareCallback(shareContent.shareable, platform) {
                    @Override
                    public void onSuccess() {
                        BasePopupWindow.this.dismiss();
                    }
                });
    }


    /**
     * The gravity and x arguments are ignored: the window is always placed at the bottom with x 0,
     * and y is raised by the navigation bar height when there is one. For y 0 and a bar of 120 the
     * offset is 120.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dimming happens before showing and is undone below if showing throws.
        darkenBackground(mContext, 0.75f);

        try {
            if (DensityUtil.hasNavigationBar(((Activity) mContext).getWindow())) {
                super.showAtLocation(parent, Gravity.BOTTOM, 0, y + DensityUtil.navigationBarHeight(mContext));
            } else {
                super.showAtLocation(parent, Gravity.BOTTOM, 0, y);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Undoes the dimming so a failed show does not leave the Activity darkened.
            darkenBackground(mContext, 1f);
            return;
        }
        // Reached only after a successful show; dismiss restores these views when audio is active.
        AppLevelViewUtil.hideCommonView();
        AppLevelViewUtil.removeBottomPlayerView(mContext);
    }

    public interface OnChildDismissListener {
        void onDismiss();
    }

}
