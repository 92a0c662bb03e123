/*
 * Collects and confirms a name, phone and address, then either redeems a product for points or
 * enters it in a lottery draw, chosen by the "isLottery" intent extra, with the product taken from
 * the "product" extra. onCreate picks a day or night layout and then runs initView, fillDate and
 * initListener in that order, because each step reads fields the one before sets. The main button
 * checks that all three fields are filled and opens a confirmation dialog whose buttons use the
 * same click listener. Confirming sends the request, and a success lowers the stored score,
 * refreshes the profile and opens BV_ExchangeSuc_Activity.
 */
package com.evmerel.android.app.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.evmerel.android.api.BVHttpAPIControl;
import com.evmerel.android.api.bean.basis.BVProduct;
import com.evmerel.android.app.R;
import com.evmerel.android.app.util.ApplicationUtil;
import com.evmerel.android.app.util.DialogUtil;
import com.evmerel.android.app.util.JSONparseUtil;
import com.evmerel.android.app.util.RecordReadUtil;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.SharedReadManager;
import com.evmerel.android.app.util.SharedUserInfoManager;
import com.evmerel.android.app.util.TextParser;
import com.evmerel.android.app.weight.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

public class BV_AffirmUserMessage_Activity extends Activity {
	private TextView mTitle_text;
	private ImageView mBack;
	private TextView mHint_message;
	private Button mSendMsg_btn;
	private EditText mName_edit, mAddress_edit;
	private EditText mPhone_edit;
	private Context mContext;
	private Dialog affirm_dialog;
	private View.OnClickListener mListener;
	/**
	 * Screen width in pixels, set in fillDate and used only to size the submit button.
	 */
	private int mWindth;
	private TextView title_text;
	private LoadingDialog dialog;
	private boolean isLottery = false;
	private BVProduct mProduct;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (SharedPMananger.getInstance(this).getDayMode()) {
			setContentView(R.layout.bv_affirm_usermessage_activity);
		}else{
			setContentView(R.layout.bv_affirm_usermessage_activity_night);
		}
		initView();
		fillDate();
		initListener();
	}

	private void initView() {

		// Read here, before fillDate, because the title, hint text and button label all depend on
		// it.
		isLottery = getIntent().getBooleanExtra("isLottery", false);
		mProduct = (BVProduct) getIntent().getSerializableExtra("product");

		mBack = (ImageView) this.findViewById(R.id.bv_title_back);
		mTitle_text = (TextView) this.findViewById(R.id.bv_title_text);
		mHint_message = (TextView) this
				.findViewById(R.id.bv_affirm_hintMessage_textview);
		mSendMsg_btn = (Button) this.findViewById(R.id.bv_affirm_hinit_btn);
		mName_edit = (EditText) this.findViewById(R.id.bv_affirm_name_editText);
		mPhone_edit = (EditText) this
				.findViewById(R.id.bv_affirm_phone_editText);
		title_text=(TextView) this.findViewById(R.id.bv_affirm_title_textview);
		
		mAddress_edit=(EditText) this.findViewById(R.id.bv_affirm_address_editText);
	}

	private void fillDate() {
		// Must be set before addUserMessage, which uses mContext and mWindth to convert dp values
		// and size the button.
		mContext = this;
		mWindth = ScreenSizeUtil.getScreenWidth(mContext);
		mTitle_text.setText("确认信息");
		if (isLottery) {
			title_text.setText("确认个人信息并提交抽奖");
		}
		addUserMessage();
		
		mAddress_edit.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Action id 6 is EditorInfo.IME_ACTION_DONE, and IME_NULL is what an Enter key
				// press reports; either one hides the keyboard.
				if (actionId == EditorInfo.IME_NULL || actionId == 6) {
					ApplicationUtil.hideSystemKeyBoard(mContext, mAddress_edit);
                }
					// Returns true for every action, not only done, so the editor never applies
					// its own handling such as moving focus to the next field.
					return true;
			}
		});
		
		mPhone_edit.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_NULL || actionId == 6) {
					ApplicationUtil.hideSystemKeyBoard(mContext, mPhone_edit);
                }
					return true;
			}
		});
		
		
		
		mName_edit.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_NULL || actionId == 6) {
					ApplicationUtil.hideSystemKeyBoard(mContext, mName_edit);
                }
					return true;
			}
		});
	}

	private void initListener() {
		// One listener serves both the screen and the confirmation dialog built later in
		// initDilaog, so it must exist before that dialog is created; it tells the sources apart
		// by view id.
		mListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.bv_title_back:
					finish();
					break;
				case R.id.bv_affirm_hinit_btn:
					sendMessage();
					break;
				case R.id.bv_exchange_defeat_cancle_btn:
					affirm_dialog.dismiss();
					break;
				case R.id.bv_exchange_defeat_earn_btn:
					// For an exchange, the confirm button is disabled so a second tap cannot send
					// a second request, and the dialog stays open until a response dismisses it.
					// For a lottery, the dialog closes at once and a loading dialog covers the
					// request.
					if (!isLottery) {
						v.setEnabled(false);
						sendMessageToNet(false);
					}else {
						affirm_dialog.dismiss();
						initDialog();
						sendLottery();
					}
					break;
				}
			}
		};

		mBack.setOnClickListener(mListener);
		mSendMsg_btn.setOnClickListener(mListener);
	}

	private void addUserMessage() {
		// In lottery mode the hint keeps whatever text the layout gives it. Otherwise it is built
		// from three string resources at 15dp, with the middle contact-number part drawn in a
		// different colour.
		if (!isLottery) {
			TextParser textParser = new TextParser();
			textParser.append(getResources().getString(R.string.winning_message1),
					ScreenSizeUtil.Dp2Px(mContext, 15), getResources().getColor(R.color.c_86_86_86));
			textParser.append(getResources().getString(R.string.contact_phone_number),
					ScreenSizeUtil.Dp2Px(mContext, 15), getResources().getColor(R.color.c_0_121_255));
			textParser.append(getResources().getString(R.string.winning_message2),
					ScreenSizeUtil.Dp2Px(mContext, 15), getResources().getColor(R.color.c_86_86_86));
			textParser.parse(mHint_message);
		}
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSendMsg_btn.getLayoutParams();
		// Width is 5/16 of the screen and height a quarter of that, using integer division; a
		// 1080px screen gives 5400/16 = 337 wide and 337/4 = 84 high.
		params.width = mWindth * 5 / 16;
		params.height = params.width / 4;
		mSendMsg_btn.setLayoutParams(params);

		if (isLottery) {
			mSendMsg_btn.setText("立即抽奖");
		}else{
			mSendMsg_btn.setText("立即兑换");
		}

		String address = SharedUserInfoManager.getInstance(mContext)
				.getUserAddress();
		String phone = SharedUserInfoManager.getInstance(mContext)
				.getUserMobile();
		String full_name = SharedUserInfoManager.getInstance(mContext)
				.getFullname();
		
		// A stored value is copied in only when it is non-null and non-empty, so an empty stored
		// value leaves the field as the layout defines it.
		if (address != null && !address.equals("")) {
			mAddress_edit.setText(address);
		}
		
		if (phone != null && !phone.equals("")) {
			mPhone_edit.setText(phone);
		}
		
		if (full_name != null && !full_name.equals("")) {
			mName_edit.setText(full_name);
		}
	}
	private boolean isHaveValueforName(){
		boolean isHave = false;
		// Any non-empty text counts as a value, including text made only of spaces.
		if (mName_edit.getText() != null && !mName_edit.getText().toString().equals("")) {
			isHave = true;
		}
		return isHave;
	}
	private boolean isHaveValueforAddress(){
		boolean isHave = false;
		if (mAddress_edit.getText() != null && !mAddress_edit.getText().toString().equals("")) {
			isHave = true;
		}
		return isHave;
	}
	private boolean isHaveValueforPhone(){
		boolean isHave = false;
		if (mPhone_edit.getText() != null && !mPhone_edit.getText().toString().equals("")) {
			isHave = true;
		}
		return isHave;
	}

	private void sendMessage() {
		// All three fields must be filled; if any one is empty, a single toast is shown and no
		// dialog opens.
		if (isHaveValueforPhone() && isHaveValueforAddress() && isHaveValueforName()) {
			initDilaog();
		}else{
			ApplicationUtil.showToastInLogin("请完善信息");
		}
	}

	private void initDilaog() {
		View view;
		if (SharedPMananger.getInstance(mContext).getDayMode()) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.bv_exchange_defeat_dialog, null);
		}else{
			view = LayoutInflater.from(mContext).inflate(
					R.layout.bv_exchange_defeat_dialog_night, null);
		}
		
		// Each call builds a new Dialog and replaces the previous reference, so later dismiss
		// calls act on the newest one.
		affirm_dialog = new Dialog(mContext, R.style.AsyncTaskDialog);
		affirm_dialog.setContentView(view);
		TextView title_text = (TextView) view
				.findViewById(R.id.bv_exchange_dialog_title);
		TextView content_text=(TextView) view.findViewById(R.id.bv_exchangeFeat_textview);
		LinearLayout linear=(LinearLayout) view.findViewById(R.id.bv_dialog_usermsg_linearlayout);
		
		TextView name=(TextView) view.findViewById(R.id.bv_dialog_username_textview);
		TextView phone=(TextView) view.findViewById(R.id.bv_dialog_userphone_textview);
		TextView address=(TextView) view.findViewById(R.id.bv_dialog_useraddress_textview);
		
		// The shared dialog layout holds both a plain message and a user-details block; this
		// screen hides the message and shows the details.
		content_text.setVisibility(View.GONE);
		linear.setVisibility(View.VISIBLE);
		
		
		title_text.setText("确认信息");
		
		// The dialog shows the field text as it stands when the dialog opens, and the request
		// later reads the fields again.
		name.setText(mName_edit.getText().toString());
		phone.setText(mPhone_edit.getText().toString());
		address.setText(mAddress_edit.getText().toString());
		
		

		Button left_btn = (Button) view
				.findViewById(R.id.bv_exchange_defeat_cancle_btn);
		Button right_btn = (Button) view
				.findViewById(R.id.bv_exchange_defeat_earn_btn);
		left_btn.setText(getResources().getString(R.string.cancle));
		right_btn.setText(getResources().getString(R.string.pay_true));
		left_btn.setOnClickListener(mListener);
		right_btn.setOnClickListener(mListener);
		affirm_dialog.show();
	}

	/**
	 * The parameter hides the field of the same name. The only caller passes false, so the success
	 * screen always receives isLottery false from here.
	 */
	private void sendMessageToNet(final boolean isLottery) {
		BVHttpAPIControl.newInstance().getExchangesProduct(mContext,
				mProduct.getProduct_guid(), mName_edit.getText()
						.toString(), mPhone_edit
						.getText().toString(), mAddress_edit.getText().toString(),
				new AsyncHttpResponseHandler() {

					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// When the content is the timeout text nothing happens here, so the
						// confirmation dialog stays open. Otherwise a body starting with "{" is
						// read as a JSON error message, and any other body gets a fixed network
						// toast.
						if (!"connection timed out".equals(content)) {
							if (content != null && content.startsWith("{")) {
								ApplicationUtil
										.showToastInLogin(JSONparseUtil
												.getErrorMessage(content));
							} else {
								ApplicationUtil.showToastInLogin("网络不给力");
							}
							affirm_dialog.dismiss();
						}
					}

					public void onSuccess(String content) {
						super.onSuccess(content);

						/**
						 * 更新个人信息
						 */
						spendScore(mProduct.getCredit_price());
						ApplicationUtil.updateUserMessage();

						ApplicationUtil.showToastInLogin("兑换成功");
						affirm_dialog.dismiss();
						Intent intent = new Intent(mContext,
								BV_ExchangeSuc_Activity.class);
						// The product is read again from the launching intent and forwarded
						// unchanged to the success screen.
						BVProduct mProduct = (BVProduct) getIntent()
								.getSerializableExtra("product");
						intent.putExtra("product", mProduct);
						intent.putExtra("isLottery", isLottery);
						startActivity(intent);
						finish();
					}
				});
	}

	/**
	 * The stored total less what the backend has just taken, so that the success screen, which reads it at
	 * once, shows what is left; the profile fetch of updateUserMessage then stores the backend's own total.
	 */
	private void spendScore(String price) {
		String total = SharedUserInfoManager.getInstance(mContext).getUserTotalScore();
		// The value is skipped when the stored total is empty or the price is missing. The
		// difference is cast to int, which drops the fraction toward zero: a total of "120" and a
		// price of "30.5" gives 89.5, stored as "89".
		if (!total.equals("") && price != null && !price.equals("")) {
			SharedUserInfoManager.getInstance(mContext).setUserTotalScore(
					String.valueOf((int) (Float.parseFloat(total) - Float.parseFloat(price))));
		}
	}

	private void initDialog() {
		dialog = DialogUtil.createDialog(mContext, "加载中");
		dialog.show();
	}

	/**
	 * The lottery path charges getDraw_price, whereas the exchange path charges getCredit_price.
	 */
	private void sendLottery() {
		Log.e("抽奖商品的id", mProduct.getProduct_guid()+"");
		BVHttpAPIControl.newInstance().BingoLottery(
				mProduct.getProduct_guid(), mName_edit.getText().toString(),
				mPhone_edit.getText().toString(),
				mAddress_edit.getText().toString(),
				new AsyncHttpResponseHandler() {

					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// The loading dialog is dismissed only for responses other than the
						// timeout text; the error toast uses the same JSON-or-fixed rule as the
						// exchange request.
						if (!"connection timed out".equals(content)) {
							dialog.dismiss();
							Log.e("false", content + "");
							if (content != null && content.startsWith("{")) {
								ApplicationUtil
										.showToastInLogin(JSONparseUtil
												.getErrorMessage(content));
							} else {
								ApplicationUtil.showToastInLogin("网络不给力");
							}
						}
					}

					public void onSuccess(String content) {
						super.onSuccess(content);
						Log.e("true", content);

						spendScore(mProduct.getDraw_price());
						ApplicationUtil.updateUserMessage();
						dialog.dismiss();

						Intent intent = new Intent(mContext,
								BV_ExchangeSuc_Activity.class);
						BVProduct mProduct = (BVProduct) getIntent()
								.getSerializableExtra("product");
						intent.putExtra("product", mProduct);
						intent.putExtra("isLottery", true);
						startActivity(intent);
						finish();
					}
				});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The read-time record is restarted only when isZhendian reports true; analytics page
		// tracking follows in either case.
		if(RecordReadUtil.getInstance(this).isZhendian()){
			RecordReadUtil.getInstance(this).saveTime(System.currentTimeMillis());        
			RecordReadUtil.getInstance(this).setStart_time(System.currentTimeMillis());
		}
		MobclickAgent.onPageStart("affirmUserActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing always stores the current time as the article read time, whatever isZhendian
		// reports.
		SharedReadManager.getInstance(this).setArticleReadTime(System.currentTimeMillis());
		MobclickAgent.onPageEnd("affirmUserActivity");
		MobclickAgent.onPause(this);
	}

}
