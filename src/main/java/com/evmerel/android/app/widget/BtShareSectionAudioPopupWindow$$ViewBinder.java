/*
 * Binds the six TextViews of a BtShareSectionAudioPopupWindow from a view tree and wires click
 * handlers for its QQ, copy-link and more views. bind hands all work to InnerUnbinder, whose
 * constructor looks each view up by id through the Finder and assigns it into the target's fields.
 * It keeps the three views that got click listeners in private fields so unbind can later detach
 * them. unbind may run once: it nulls every bound field, clears the three listeners and drops the
 * target, and a second call throws.
 */
package com.evmerel.android.app.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.android.app.R;

public class BtShareSectionAudioPopupWindow$$ViewBinder<T extends BtShareSectionAudioPopupWindow>
    implements ViewBinder<T>
{
    @Override
    public Unbinder bind( Finder finder, final T target, Object source )
    {
        // All lookups happen in the unbinder's constructor, so a missing or mistyped view fails
        // during bind rather than on first use.
        return new InnerUnbinder<>( target, finder, source );
    }

    protected static class InnerUnbinder<T extends BtShareSectionAudioPopupWindow>
            implements Unbinder
    {
        protected T target;

        /**
         * These fields hold only the views that received click listeners, so unbind can detach
         * them; views bound purely as fields need no entry.
         */
        private View view2131624143;
        private View view2131624144;
        private View view2131624145;

        protected InnerUnbinder( final T target, Finder finder, Object source )
        {
            this.target = target;

            // findRequiredViewAsType fails if the id is absent from source or the view is not a
            // TextView; the string names the field in that failure's message.
            target.mShareFriends = finder.findRequiredViewAsType( source, R.id.share_friends,
                "field 'mShareFriends'", TextView.class);
            target.mShareWechat = finder.findRequiredViewAsType( source, R.id.share_wechat,
                "field 'mShareWechat'", TextView.class);
            target.mShareWeibo = finder.findRequiredViewAsType( source, R.id.share_weibo,
                "field 'mShareWeibo'", TextView.class);

            // Looked up as a plain View so one reference serves both the cast into the field and
            // the listener registration below.
            View view = finder.findRequiredView( source, R.id.share_qq,
                "field 'mShareQQ' and method 'shareToQQ'" );
            target.mShareQQ = (TextView) finder.castView( view, R.id.share_qq, "field 'mShareQQ'" );
            view2131624143 = view;
            // The debouncing listener suppresses rapid repeat clicks, so a quick double tap calls
            // shareToQQ once rather than twice.
            view.setOnClickListener( new DebouncingOnClickListener()
            {
                @Override
                public void doClick( View p0 )
                {
                    target.shareToQQ();
                }
            } );

            view = finder.findRequiredView( source, R.id.copy_link,
                "field 'mCopyLink' and method 'copyLink'" );
            target.mCopyLink = (TextView) finder.castView( view, R.id.copy_link,
                "field 'mCopyLink'" );
            view2131624144 = view;
            view.setOnClickListener( new DebouncingOnClickListener()
            {
                @Override
                public void doClick( View p0 )
                {
                    target.copyLink();
                }
            } );

            view = finder.findRequiredView( source, R.id.more, "field 'mMore' and method 'more'" );
            target.mMore = (TextView) finder.castView( view, R.id.more, "field 'mMore'" );
            view2131624145 = view;
            view.setOnClickListener( new DebouncingOnClickListener()
            {
                @Override
                public void doClick( View p0 )
                {
                    target.more();
                }
            } );
        }

        @Override
        public void unbind()
        {
            // Copied into a local so the check and the writes use one reference; a null target
            // means unbind has already run.
            T target = this.target;
            if ( target == null )
                throw new IllegalStateException( "Bindings already cleared." );

            target.mShareFriends = null;
            target.mShareWechat = null;
            target.mShareWeibo = null;
            target.mShareQQ = null;
            target.mCopyLink = null;
            target.mMore = null;

            // Listeners are detached before the references are dropped, so the views stop holding
            // the anonymous listeners, which capture target.
            view2131624143.setOnClickListener( null );
            view2131624143 = null;
            view2131624144.setOnClickListener( null );
            view2131624144 = null;
            view2131624145.setOnClickListener( null );
            view2131624145 = null;

            // Clearing target last is what makes any later unbind call throw.
            this.target = null;
        }
    }
}
