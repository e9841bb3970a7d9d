/*
 * Sends every SDK module request through one Retrofit instance. It strips null fields, signs the
 * sorted rest, logs it and posts it asynchronously. RequestCallBack unwraps the envelope, and
 * Urls.getT decrypts and decodes the data. Callbacks arrive on the main thread through
 * AbsRequestExecutor's executor.
 */
package com.drametor.gamesdk.common.net;

import com.drametor.gamesdk.common.bean.AESDataBean;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.common.net.request.RequestListener;
import com.drametor.gamesdk.common.net.request.Urls;
import com.drametor.gamesdk.common.utils.MD5Util;

import java.util.HashMap;
import java.util.TreeMap;

/**
 * Executor of the SDK modules' requests.
 */
public class SDKRequestExecutor extends AbsRequestExecutor<SDKRequestAPI> {

    /**
     * Created at class load, so the base-url system property must be set before the first use of
     * this class.
     */
    private static final SDKRequestExecutor INSTANCE = new SDKRequestExecutor();

    @Override
    public Class<SDKRequestAPI> getAPI() {
        return SDKRequestAPI.class;
    }

    /**
     * Removes the null fields, signs the rest, posts them to url and hands the decoded bean, or the
     * failure, to the listener when there is one.
     */
    public static <T> void post(final String url, HashMap<String, Object> hashMap, int requestCode,
                                final Class<T> clazz, final CallBackListener<T> listener) {
        // Nulls are removed before signing, so the sign covers exactly the fields that are sent.
        HashMap<String, Object> map = Urls.rmNullMap(hashMap);
        // TreeMap sorts by key, so the sign does not depend on HashMap iteration order.
        String sign = MD5Util.md5(new TreeMap<>(map));
        Urls.printRequestLog(url, map);
        INSTANCE.requestAPI.post(url, Urls.getRealMap(map, sign), sign)
                .enqueue(new RequestCallBack<>(requestCode, new RequestListener<AESDataBean>() {
                    @Override
                    public void onSuccess(AESDataBean result) {
                        // When the answer has no data, t is null and the listener receives null.
                        T t = Urls.getT(clazz, result);
                        Urls.printResponseLog(url, t);
                        if (listener != null) listener.onSuccess(t);
                    }

                    @Override
                    public void onFailure(int errorCode, int type, String msg) {
                        // errorCode is the server code, the HTTP status or -1, and type is this
                        // call's requestCode.
                        if (listener != null) listener.onFailure(errorCode, type, msg);
                    }
                }));
    }
}
