package com.community.notice

/**
 * Has no members or body, so it holds no state.
 */
class PointsNoticeHelper
