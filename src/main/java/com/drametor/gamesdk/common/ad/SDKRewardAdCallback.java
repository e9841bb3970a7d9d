package com.drametor.gamesdk.common.ad;

import com.drametor.ywsdk.ad.RewardAdCallback;

/**
 * What an ad strategy reports to the SDK, which hands it on to the game's RewardAdCallback.
 */
public interface SDKRewardAdCallback extends RewardAdCallback {
}
