/*
 * Holds XiaoMi channel constants: test and release app ids and keys, with APP_ID and APP_KEY
 * choosing which pair is used, stored login and order URL strings, request codes 6016 and 6017,
 * and a test ad unit id.
 */
package com.drametor.gamesdk.channel.xiaomi;

/**
 * @Desc 小米的常量类
 */

public interface XiaoMiConstant {

    String APP_ID_TEST = "YOUR_XIAOMI_TEST_APP_ID";

    String APP_KEY_TEST = "YOUR_XIAOMI_TEST_APP_KEY";

    String APP_ID_R = "YOUR_XIAOMI_APP_ID";

    String APP_KEY_R = "YOUR_XIAOMI_APP_KEY";

    /**
     * APP_ID and APP_KEY pick the release pair; pointing them at the _TEST constants switches to
     * the test credentials.
     */
    String APP_ID = APP_ID_R;

    String APP_KEY = APP_KEY_R;

    // 小米登录url
    String URL_XIAOMI_LOGIN = "SDSR4/8xAmEMwFeftsLiHh4Iw6B19qx7CR45YclPNgw=";

    // 小米创建订单url
    String URL_CREATE_XIAOMI_ORDER = "S+vIoNPTakCg8ziLybRfCNM44O4TaQ+vvcofrLbDuhM=";

    // 小米登录requestCode
    int REQ_XIAOMI_LOGIN = 6016;

    // 小米创建订单requestCode
    int REQ_CREATE_XIAOMI_ORDER = 6017;

    //小米激励视频广告测试unitId
    String AD_TEST_UNIT_ID = "YOUR_XIAOMI_TEST_AD_UNIT_ID";


}
