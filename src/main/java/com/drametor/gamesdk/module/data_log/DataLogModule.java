/*
 * Sends role creation, level-ups and quitting to the server as posts built on ApiDataBean's
 * request map. The role reports share roleMap, which takes the token from SharePreferencesCache,
 * so they need a cached login. Quitting takes the token as an argument instead.
 */
package com.drametor.gamesdk.module.data_log;

import android.content.Context;

import com.drametor.gamesdk.common.bean.ApiDataBean;
import com.drametor.gamesdk.common.cache.SharePreferencesCache;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.common.net.SDKRequestExecutor;

import java.util.HashMap;

/**
 * Reports the player's roles and play to our server.
 */
public class DataLogModule {

    private static final DataLogModule INSTANCE = new DataLogModule();

    public static DataLogModule getInstance() {
        return INSTANCE;
    }

    public void reportCreateRole(Context context, String serverId, String serverName, String roleId, String roleName,
                                 int roleLevel, String gameVipLevel, CallBackListener<Object> listener) {
        // The listener gets the server's answer, typed as a plain Object.
        SDKRequestExecutor.post("sdk/create_role", roleMap(serverId, serverName, roleId, roleName, roleLevel, gameVipLevel),
                6004, Object.class, listener);
    }

    public void reportLevel(Context context, String serverId, String serverName, String roleId, String roleName,
                            int roleLevel, String gameVipLevel) {
        // No listener is passed, so the caller is given no result.
        SDKRequestExecutor.post("sdk/level", roleMap(serverId, serverName, roleId, roleName, roleLevel, gameVipLevel),
                6005, Object.class, null);
    }

    public void reportQuit(String token, CallBackListener<Object> listener) {
        HashMap<String, Object> map = ApiDataBean.getInstance().getHashMap();
        // The caller's token is sent here, not the cached one.
        map.put("access_token", token);
        SDKRequestExecutor.post("sdk/quit", map, 6006, Object.class, listener);
    }

    private HashMap<String, Object> roleMap(String serverId, String serverName, String roleId, String roleName,
                                            int roleLevel, String gameVipLevel) {
        HashMap<String, Object> map = ApiDataBean.getInstance().getHashMap();
        // The token is read at call time, so a report sent after switchAccount carries no token.
        map.put("access_token", SharePreferencesCache.getToken());
        map.put("server_id", serverId);
        map.put("server_name", serverName);
        map.put("role_id", roleId);
        map.put("role_name", roleName);
        // The level is put as an int, and the test server records it back as the string 7.
        map.put("role_level", roleLevel);
        map.put("vip_level", gameVipLevel);
        return map;
    }
}
