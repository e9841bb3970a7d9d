/*
 * Routes to the XiaoMi channel by building a new XiaoMiChannel on every getChannel call.
 */
package com.drametor.gamesdk.channel.routes;

import com.drametor.gamesdk.channel.sdk.XiaoMiChannel;
import com.drametor.gamesdk.common.channel.Channel;
import com.drametor.gamesdk.common.channel.IChannelRoutes;

public class XiaoMiRoutes implements IChannelRoutes {
    @Override
    public Channel getChannel() {
        return new XiaoMiChannel();
    }
}
