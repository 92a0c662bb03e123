/*
 * Shows one product of a live broadcast in a dimmed full-screen dialog with a transparent
 * background that closes itself after five seconds. newInstance stores the product and live.
 * onCreateView inflates the layout, fills it through bindProduct and starts the timer, and
 * onDestroyView cancels the timer and unregisters from the EventBus. Tapping the card opens the
 * product or asks for login, and tapping buy does the same with an auto_click_pay argument. Both
 * taps log an analytics event and close the dialog.
 */
package com.evmerel.android.app.live.fragment.goods;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.activities.NewActivity;
import com.evmerel.android.app.bean.live.Live;
import com.evmerel.android.app.bean.live.LiveProduct;
import com.evmerel.android.app.databinding.LayoutFloatLiveProductBinding;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.PriceStyler;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.widget.BaseFullScreenDialogFragment;
import com.evmerel.android.app.zhuge.ZhugeUtil;

import org.greenrobot.eventbus.EventBus;

public class FloatProductDialogFragment extends BaseFullScreenDialogFragment implements View.OnClickListener {
    /**
     * Set in onCreateView; bindProduct reads it, so that method must run after inflation.
     */
    LayoutFloatLiveProductBinding binding;
    Context activity;
    LiveProduct product;
    Live live;
    /**
     * The no-argument Handler is bound to the Looper of the thread that constructs the fragment,
     * and the delayed dismissal runs there.
     */
    private final Handler dismissHandler = new Handler();

    /**
     * Allows state loss because the timer can fire after the host's state has been saved, for
     * example while the app is in the background.
     */
    private void dismissSelf() {
        dismissAllowingStateLoss();
    }

    /**
     * Internal goods open by type and guid and other goods open their external URL as a "web"
     * page, both with "auto_click_pay"; a logged-out user is sent to login. The event is logged
     * and the dialog closed in every case.
     */
    private void onBuyClicked(View v) {
        if (AppCommonUtils.isLoggedIn()) {
            if (product.isInternalGoods()) {
                NewActivity.startActivity(getContext(), product.getGoods_type(), product.getGoods_guid(), "auto_click_pay");
            } else {
                NewActivity.startActivity(getContext(), "web", product.getExternal_url(), "auto_click_pay");
            }
        } else {
            VerifyLoginUtil.login(getContext());
        }
        ZhugeUtil.getInstance5()
                .trackWithAttrs("【直播】点击",
                        "位置",
                        "挂商品-商品弹窗-立即购买按钮",
                        "页面",
                        "直播详情页",
                        "商品名称",
                        product.getGoods_name(),
                        "商品ID/链接",
                        product.getGoodsIdOrLink(),
                        "直播标题",
                        live.getTitle(),
                        "直播ID",
                        live.getGuid(),
                        "直播类型",
                        live.getLiveTypeStr(),
                        "直播状态",
                        live.getLiveStatusStr()
                );
        dismiss();
    }

    /**
     * Same routing as onBuyClicked without the "auto_click_pay" argument, then the dialog is
     * closed.
     */
    private void onItemClicked(View v) {
        if (AppCommonUtils.isLoggedIn()) {
            if (product.isInternalGoods()) {
                NewActivity.startActivity(getContext(), product.getGoods_type(), product.getGoods_guid());
            } else {
                NewActivity.startActivity(getContext(), "web", product.getExternal_url());
            }
        } else {
            VerifyLoginUtil.login(getContext());
        }
        ZhugeUtil.getInstance5()
                .trackWithAttrs("【直播】点击",
                        "位置",
                        "挂商品-商品弹窗",
                        "页面",
                        "直播详情页",
                        "商品名称",
                        product.getGoods_name(),
                        "商品ID/链接",
                        product.getGoodsIdOrLink(),
                        "直播标题",
                        live.getTitle(),
                        "直播ID",
                        live.getGuid(),
                        "直播类型",
                        live.getLiveTypeStr(),
                        "直播状态",
                        live.getLiveStatusStr()
                );
        dismiss();
    }

    /**
     * product and live are set straight on the fields, not through the arguments Bundle.
     */
    public static FloatProductDialogFragment newInstance(LiveProduct product, Live live) {
        FloatProductDialogFragment fragment = new FloatProductDialogFragment();
        fragment.product = product;
        fragment.live = live;
        return fragment;
    }

    /**
     * Closes the pop-up 5000 ms (5 s) after this call, also when the app has gone to the background
     * meanwhile. onCreateView calls it each time the view is created; onDestroyView cancels it.
     */
    public void dismissDelayed() {
        // Each call queues a separate dismissal; onDestroyView removes all of them at once.
        dismissHandler.postDelayed(this::dismissSelf, 5000);
    }

    /**
     * With a null product nothing is bound, and the root keeps the plain dismiss listener set in
     * onCreateView.
     */
    public void bindProduct() {
        if (product != null) {
            GlideUtil.loadPic(getContext(), product.getGoodsImageUrl(), binding.avatar);

            binding.title.setText(product.getGoods_name());
            binding.idNumber.setText(product.getGoods_number());
            // Same price rules as the list row: for example, preferential null and original 100
            // show only the original string, while preferential 0 and original 100 show "免费" plus
            // a struck "¥" original price.
            if ((product.getPreferential_price() != null && product.getPreferential_price() != 0) || product.getOriginal_price() != 0) {
                if (product.getPreferential_price() != null) {
                    if (product.getPreferential_price() == 0) {
                        binding.proPricePre.setVisibility(View.GONE);
                        binding.proPrice.setText("免费");
                    } else {
                        binding.proPrice.setText(product.getPreferentialPriceString());
                    }
                    binding.originalPrice.setText("¥" + product.getOriginalPriceString());
                } else {
                    if (product.getOriginal_price() == 0) {
                        binding.proPricePre.setVisibility(View.GONE);
                        binding.proPrice.setText("免费");
                    } else {
                        binding.proPrice.setText(product.getOriginalPriceString());
                    }
                }

            } else {
                binding.proPricePre.setVisibility(View.GONE);
                binding.proPrice.setText("免费");
            }

            PriceStyler.setStrikeThrough(binding.originalPrice);
            binding.buy.setOnClickListener(this::onBuyClicked);
            // Replaces the onClick listener that onCreateView set, so a card with a product opens
            // it instead of only closing.
            binding.getRoot().setOnClickListener(this::onItemClicked);
        }
    }

    @Override
    public void onClick(View v) {
        // Reached only when bindProduct left the root listener in place, that is when product is
        // null.
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before onCreateDialog reads getTheme().
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogTransparent);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without a context the dialog falls back to the base class, and the window settings below
        // are skipped.
        if (getContext() != null) {
            Dialog dialog = new Dialog(getContext(), getTheme());
            Window window = dialog.getWindow();
            if (window != null) {
                // Dims what is behind the window to half strength, while the transparent
                // background lets the layout's own shape show.
                window.setDimAmount(0.5f);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION);
            }
            return dialog;
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LayoutFloatLiveProductBinding.inflate(inflater, container, false);
        activity = getActivity();
        // Paired with the unregister in onDestroyView, so each created view registers once and
        // unregisters once.
        EventBusHelper.registerSafely(this);
        // A default tap-to-close on the whole card, which bindProduct overrides when there is a
        // product.
        binding.getRoot().setOnClickListener(this);
        bindProduct();
        dismissDelayed();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending callback, so no queued dismissal fires after the view
        // is gone.
        dismissHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }
}
