package com.tencent.trpcprotocol.projecta.incr_update_svr.incr_update_svr.nano;

public interface IncrUpdateSvr {

  final int DEFAULT_UPDATE = 0;
  final int UPDATE = 1;

  final int DEFAULT_APK = 0;
  final int APK = 1;
  final int XAPK = 2;

  final int DEFAULT = 0;
  /**
   * DIFF is 2. No constant in this group takes the value 1.
   */
  final int DIFF = 2;

  final int ALGORITHM_32 = 1;
  final int ALGORITHM_64 = 2;
  final int ALGORITHM_128 = 3;

}
