/*
 * Full-screen popup for writing a comment on an entry, optionally as a reply under a parent guid,
 * and posting it. The constructor inflates a day or night layout, wires the buttons, then
 * configures the window. show places the window at the bottom and raises the keyboard for the text
 * field. Send checks the stored uid, then posts through the HTTP API and reports the outcome to an
 * optional listener. Every dismissal, whether by button, outside tap or the framework, makes the
 * passed-in bottom view visible again.
 */
package com.evmerel.android.app.ui.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.evmerel.android.api.BVHttpAPIControl;
import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BV_Login_Activity;
import com.evmerel.android.app.util.ApplicationUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

public class BVSendCommentUtil extends PopupWindow {
    private Context mContext;
    private View mMenuView;
    private View mBottomView;
    private EditText mContent;
    private String father_guid;
    private String entry_id; //文章ID，或话题ID
    /**
     * Optional callback; when null, results are shown only as toasts.
     */
    onSuccessListener mListener;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bv_sends_comment_cancle:
                    dismiss();
                    break;
                case R.id.bv_sends_comment_send:
                    senComment();
                    break;
            }
        }
    };

    public BVSendCommentUtil(Context context,String entry_id,String father_guid,View mBottomView) {

        this.mBottomView = mBottomView;

        this.father_guid = father_guid;

        this.entry_id = entry_id;

        this.mContext = context;

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The day-mode flag picks the layout, so both layouts must define the same view ids that
        // initView and the touch handler look up.
        if (SharedPMananger.getInstance(mContext).getDayMode()) {
            mMenuView = inflater.inflate(R.layout.bv_view_send_comment, null);
        }else {
            mMenuView = inflater.inflate(R.layout.bv_view_send_comment_night, null);
        }

        // Both calls depend on mMenuView having been inflated just above.
        initView();
        initPopw();


    }

    private void initView() {

        Button mCancle = (Button) mMenuView.findViewById(R.id.bv_sends_comment_cancle);
        Button mSend = (Button) mMenuView.findViewById(R.id.bv_sends_comment_send);
        ImageView mXunfei = (ImageView) mMenuView.findViewById(R.id.bv_sends_comment_xunfei);

        mCancle.setOnClickListener(mOnClickListener);
        mSend.setOnClickListener(mOnClickListener);
        mXunfei.setOnClickListener(mOnClickListener);

        mContent = (EditText) mMenuView.findViewById(R.id.bv_sends_comment_content);
    }

    private void initPopw() {

        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(LayoutParams.FILL_PARENT);
        //设置弹出窗体的高
        this.setHeight(LayoutParams.FILL_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.mystyle);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(Color.argb(204,0,0,0));
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The panel's top edge inside the full-screen root is the boundary. A release
                // above it, for example y 300 with a top of 500, counts as a tap on the dimmed
                // area and closes the popup.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y=(int) event.getY();
                if(event.getAction()== MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root, including those below
                // the panel edge.
                return true;
            }
        });
    }

    @Override
    public void dismiss() {
        // Overridden so the bottom view comes back however the popup is closed.
        super.dismiss();
        mBottomView.setVisibility(View.VISIBLE);
    }

    public void show(View view) {
        this.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // Opens the soft keyboard for the content field once the window is shown.
        ApplicationUtil.showSoftKeyboard(mContext, mContent);
    }

    private void senComment(){
        // A stored uid of "0" is treated as logged out. The user gets a toast and the login
        // screen, and no request is sent.
        if(SharedPMananger.getInstance(mContext).getSelectMessage("uid").equals("0")){
            //未登录
            ApplicationUtil.showToastInLogin("您还未登录");
            Intent intent=new Intent();
            intent.setClass(mContext, BV_Login_Activity.class);
            mContext.startActivity(intent);
        }else{

            // The analytics event is recorded before the request, so it counts attempts rather
            // than successes.
            MobclickAgent.onEvent(mContext, "comment_6_0");
            // The field text is sent as it is; nothing here blocks an empty comment.
            BVHttpAPIControl.newInstance().addComment(entry_id, father_guid, mContent.getText().toString(), new AsyncHttpResponseHandler(){
                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    ApplicationUtil.showToastInLogin("评论成功");
                    // Clearing the field on success leaves the popup ready for another comment.
                    mContent.setText("");
                    if(mListener != null)
                        mListener.doInSuccess();
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    Log.e("pinglumn1", String.valueOf(content));
                    // A "connection timed out" message keeps the typed text and skips both the
                    // toast and the listener. Any other failure clears the field and calls
                    // doInDefeat.
                    if(!"connection timed out".equals(content)){
                        ApplicationUtil.showToastInLogin("评论失败");
                        mContent.setText("");
                        if(mListener != null)
                            mListener.doInDefeat();
                    }
                }
            });
        }
    }

    public onSuccessListener getmListener() {
        return mListener;
    }

    public void setOnSuccessListener(onSuccessListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Implemented by callers to react to the server's answer; doInDefeat is not called for a
     * timed-out request.
     */
    public interface onSuccessListener{
        void doInSuccess();
        void doInDefeat();
    }

}
