package com.drametor.gamesdk.channel.base;

import android.app.Activity;
import android.os.Bundle;

public class BaseConstant {

    /**
     * Meta-data of the host app's manifest that turns the login click mask on.
     */
    public static final String META_SHOW_LOGIN_CLICK_MASK = "drametor_show_login_click_mask";

    /**
     * False with no activity, with no meta-data, or when the key is missing, since getBoolean
     * defaults to false.
     */
    public static boolean isShowLoginClickMask(Activity activity) {
        if (activity == null) {
            return false;
        }
        Bundle metaData = activity.getApplicationInfo().metaData;
        return metaData != null && metaData.getBoolean(META_SHOW_LOGIN_CLICK_MASK);
    }
}
