/*
 * Lazily creates one executor and serves the Retrofit implementation of XiaoMiRequestAPI from it.
 * getAPI tells the generic base which interface to serve.
 */
package com.drametor.gamesdk.channel.xiaomi.net;

import com.drametor.gamesdk.common.net.AbsRequestExecutor;

public class XiaoMiRequestExecutor extends AbsRequestExecutor<XiaoMiRequestAPI> {

    /**
     * Marked volatile so a thread that reads it outside the lock sees a fully built instance.
     */
    private volatile static XiaoMiRequestExecutor INSTANCE;

    public static XiaoMiRequestExecutor getInstance() {
        if (INSTANCE == null) {
            synchronized (XiaoMiRequestExecutor.class) {
                // A second check stops two threads that both saw null from creating two instances.
                if (INSTANCE == null) {
                    INSTANCE = new XiaoMiRequestExecutor();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public Class<XiaoMiRequestAPI> getAPI() {
        return XiaoMiRequestAPI.class;
    }

    public static XiaoMiRequestAPI getRequestAPI() {
        return getInstance().requestAPI;
    }

}
