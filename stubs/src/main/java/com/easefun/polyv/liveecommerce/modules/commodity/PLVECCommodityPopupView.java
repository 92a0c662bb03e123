// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.liveecommerce.modules.commodity;

import android.view.View;

import com.pelrinex.livescenes.model.commodity.saas.PLVCommodityVO;
import com.pelrinex.socket.event.commodity.PLVProductContentBean;
import com.pelrinex.socket.event.commodity.PLVProductMoveEvent;

import java.util.ArrayList;
import java.util.List;

/** The room's product list pop-up: keeps the products it is given and whether it is shown. */
public class PLVECCommodityPopupView {
    private final List<PLVProductContentBean> products = new ArrayList<>();
    private PLVECCommodityAdapter.OnViewActionListener listener;
    private boolean shown;

    public void showCommodityLayout(View anchor, PLVECCommodityAdapter.OnViewActionListener listener) {
        this.listener = listener;
        shown = true;
    }

    public void hide() {
        shown = false;
    }

    public boolean isShown() {
        return shown;
    }

    public List<PLVProductContentBean> getProducts() {
        return products;
    }

    public void setCommodityVO(PLVCommodityVO commodityVO) {
        products.clear();
        addCommodityVO(commodityVO);
    }

    public void addCommodityVO(PLVCommodityVO commodityVO) {
        if (commodityVO != null) {
            products.addAll(commodityVO.getContents());
        }
    }

    /** Adds a product, at the top or at the end. */
    public void add(PLVProductContentBean bean, boolean atTop) {
        if (atTop) {
            products.add(0, bean);
        } else {
            products.add(bean);
        }
    }

    public void update(PLVProductContentBean bean) {
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).getProductId() == bean.getProductId()) {
                products.set(i, bean);
                return;
            }
        }
    }

    public void delete(int productId) {
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).getProductId() == productId) {
                products.remove(i);
                return;
            }
        }
    }

    /** Moves a product one place up or down. */
    public void move(PLVProductMoveEvent event) {
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).getProductId() == event.getProductId()) {
                int to = event.isUp() ? i - 1 : i + 1;
                if (to >= 0 && to < products.size()) {
                    products.add(to, products.remove(i));
                }
                return;
            }
        }
    }
}
