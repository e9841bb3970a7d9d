/*
 * Asks the server whether a game order was paid by posting the player's token and the order's cp
 * order id. The listener gets the OrderStatusResult.
 */
package com.drametor.gamesdk.module.pay;

import com.drametor.gamesdk.common.bean.ApiDataBean;
import com.drametor.gamesdk.common.bean.OrderStatusResult;
import com.drametor.gamesdk.common.bean.PayOrderBean;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.common.net.SDKRequestExecutor;

import java.util.HashMap;

public class PayModule {

    private static final PayModule INSTANCE = new PayModule();

    public static PayModule getInstance() {
        return INSTANCE;
    }

    /**
     * Asks our server for the pay status of the order.
     */
    public void loadCheckingOrder(String token, PayOrderBean payOrderBean, CallBackListener<OrderStatusResult> listener) {
        HashMap<String, Object> map = ApiDataBean.getInstance().getHashMap();
        map.put("access_token", token);
        // The game's cp order id identifies the order, and RulesTest counts these checks by
        // order_id.
        map.put("order_id", payOrderBean.getCpOrderId());
        SDKRequestExecutor.post("sdk/check_order", map, 6003, OrderStatusResult.class, listener);
    }
}
