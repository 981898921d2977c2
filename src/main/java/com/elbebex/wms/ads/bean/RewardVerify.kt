/*
 * Carries a userID and a token string, either of which may be null.
 */
package com.elbebex.wms.ads.bean

data class RewardVerify(val userID: String?, val token: String?)
