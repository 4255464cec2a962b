package com.community.notice

/**
 * One day of the new-user sign-in run: the points that day gives. Sent as JSON to
 * NewUserSignInSuccessNoticeActivity under "key_sign_in_day".
 */
data class SignInReward(val rewardPoints: Long)
