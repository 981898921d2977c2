/*
 * Extends the ad callbacks with a reward notice that carries an optional reward name and amount.
 */
package com.elbebex.wms.ads.listener

interface RewardVideoAdListener : AdListener {
    fun giveReward(reward: String?, amount: Int?)
}
