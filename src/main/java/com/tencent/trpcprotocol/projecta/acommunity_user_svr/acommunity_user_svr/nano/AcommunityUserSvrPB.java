/*
 * Defines int codes 0–9 and 0–3; CodeToAccessTokenReq.mergeFrom accepts accountType and clientType
 * only within these same two ranges.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

/**
 * 账号类型及客户端类型常量
 */
public interface AcommunityUserSvrPB {
  int DEFAULT = 0;
  int GOOGLE = 1;
  int VK = 2;
  int HUAWEI = 3;
  int APPLE = 4;
  int TELEGRAM = 5;
  int FACEBOOK = 6;
  int DISCORD = 7;
  int TWITTER = 8;
  int Email = 9;
  int DEFAULT_CLIENT = 0;
  int MOBILE_CLIENT = 1;
  int WEB_CLIENT = 2;
  int PC_CLIENT = 3;
}
