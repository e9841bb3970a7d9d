/*
 * Supplies the Channel that the game calls.
 */
package com.drametor.gamesdk.common.channel;

public interface IChannelRoutes {

    Channel getChannel();
}
