/*
 * Retrofit description of the one SDK endpoint. It posts form fields to a relative path, and
 * encoded = true keeps slashes in that path unescaped. The answer is a ResponseResult whose data
 * is the AES payload.
 */
package com.drametor.gamesdk.common.net;

import com.drametor.gamesdk.common.bean.AESDataBean;
import com.drametor.gamesdk.common.bean.ResponseResult;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SDKRequestAPI {

    /**
     * The url is resolved against the base url set in AbsRequestExecutor.
     */
    @POST("{url}")
    @FormUrlEncoded
    Call<ResponseResult<AESDataBean>> post(@Path(value = "url", encoded = true) String url,
                                           @FieldMap HashMap<String, Object> map,
                                           @Field("sign") String sign);
}
