/*
 * Sends the login and order-creation requests and turns their replies into typed results. Each
 * call starts from the map that ApiDataBean returns and adds its own fields. It then drops null
 * entries and computes an MD5 sign over the key-sorted entries. Next it decrypts the stored URL,
 * logs the request and queues a Retrofit call through XiaoMiRequestExecutor. RequestCallBack
 * delivers an AESDataBean, which Urls.getT converts to the result type. That result is logged and
 * passed to the caller's listener, and failures are forwarded unchanged. The sign must be computed
 * after the nulls are removed so that it covers the fields that are actually sent.
 */
package com.drametor.gamesdk.channel.xiaomi.net;

import com.drametor.gamesdk.channel.xiaomi.XiaoMiConstant;
import com.drametor.gamesdk.channel.xiaomi.bean.CreateXiaoMiOrderResult;
import com.drametor.gamesdk.common.bean.AESDataBean;
import com.drametor.gamesdk.common.bean.ApiDataBean;
import com.drametor.gamesdk.common.bean.LoginResult;
import com.drametor.gamesdk.common.bean.PayOrderBean;
import com.drametor.gamesdk.common.cache.SharePreferencesCache;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.common.net.RequestCallBack;
import com.drametor.gamesdk.common.net.request.RequestListener;
import com.drametor.gamesdk.common.net.request.Urls;
import com.drametor.gamesdk.common.utils.MD5Util;

import java.util.HashMap;
import java.util.TreeMap;

public class XiaoMiModel {
    /**
     * Runs asynchronously and returns at once; the LoginResult or the error arrives later through
     * callBackListener.
     */
    public void loadXiaoMiLogin(String appId, String xiaomiSession,
                                String xiaomiUid, final CallBackListener<LoginResult> callBackListener) {
        HashMap<String, Object> hashMap = ApiDataBean.getInstance().getHashMap();
        hashMap.put("xiaomiSession", xiaomiSession);
        hashMap.put("xiaomiUid", xiaomiUid);

        // Nulls are stripped before signing, so the digest and the sent fields come from the same
        // map.
        HashMap<String, Object> map = Urls.rmNullMap(hashMap);
        // Copying into a TreeMap orders the keys, so the sign does not depend on HashMap iteration
        // order.
        String sign = MD5Util.md5(new TreeMap<>(map));
        // The endpoint is kept encrypted in the constant and decrypted on each call.
        final String url = Urls.AES_UTIL.decrypt(XiaoMiConstant.URL_XIAOMI_LOGIN);
        Urls.printRequestLog(url, map);

        // The sign goes both into the real map and as a separate "sign" form field.
        XiaoMiRequestExecutor.getRequestAPI().getXiaoMiLogin(url, Urls.getRealMap(map, sign), sign)
                .enqueue(new RequestCallBack<>(XiaoMiConstant.REQ_XIAOMI_LOGIN,
                        new RequestListener<AESDataBean>() {
                            @Override
                            public void onSuccess(AESDataBean result) {
                                // Converts the AESDataBean payload into the typed result before it
                                // is logged and passed on.
                                LoginResult loginResult = Urls.getT(LoginResult.class, result);
                                Urls.printResponseLog(url, loginResult);
                                callBackListener.onSuccess(loginResult);
                            }

                            @Override
                            public void onFailure(int errorCode, int type, String msg) {
                                // Failures pass through untouched, with nothing logged here.
                                callBackListener.onFailure(errorCode, type, msg);
                            }
                        }));
    }

    /**
     * Follows the same build, sign and send path as login, with the order fields taken from
     * payInfo.
     */
    public void loadCreateXiaoMiOrder(final PayOrderBean payInfo, final CallBackListener<CreateXiaoMiOrderResult> callBackListener) {
        HashMap<String, Object> hashMap = ApiDataBean.getInstance().getHashMap();
        // The token is read from the preferences cache on every call, not held in this class.
        hashMap.put("access_token", SharePreferencesCache.getToken());
        hashMap.put("cp_order_id", payInfo.getCpOrderId());
        hashMap.put("amount", payInfo.getAmount());
        hashMap.put("goods_id", payInfo.getGoodsId());
        hashMap.put("goods_name", payInfo.getGoodsName());
        hashMap.put("role_id", payInfo.getRoleId());
        hashMap.put("role_name", payInfo.getRoleName());
        hashMap.put("server_id", payInfo.getServerId());
        hashMap.put("server_name", payInfo.getServerName());
        hashMap.put("level", payInfo.getLevel());
        hashMap.put("extend_params", payInfo.getExtendParams());

        HashMap<String, Object> map = Urls.rmNullMap(hashMap);
        String sign = MD5Util.md5(new TreeMap<>(map));
        final String url = Urls.AES_UTIL.decrypt(XiaoMiConstant.URL_CREATE_XIAOMI_ORDER);
        Urls.printRequestLog(url, map);
        // Same sign-then-send order as login.
        XiaoMiRequestExecutor.getRequestAPI().getCreateXiaoMiOrder(url, Urls.getRealMap(map, sign), sign)
                .enqueue(new RequestCallBack<>(XiaoMiConstant.REQ_CREATE_XIAOMI_ORDER,
                        new RequestListener<AESDataBean>() {
                            @Override
                            public void onSuccess(AESDataBean result) {
                                // The response is converted to the result type, as in login.
                                CreateXiaoMiOrderResult orderResult = Urls.getT(CreateXiaoMiOrderResult.class, result);
                                Urls.printResponseLog(url, orderResult);
                                callBackListener.onSuccess(orderResult);

                            }

                            @Override
                            public void onFailure(int errorCode, int type, String msg) {
                                // The error code, type and message reach the caller unchanged.
                                callBackListener.onFailure(errorCode, type, msg);
                            }
                        }));
    }
}
