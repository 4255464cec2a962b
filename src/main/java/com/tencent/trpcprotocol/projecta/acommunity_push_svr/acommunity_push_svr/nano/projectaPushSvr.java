/*
 * Groups int constants for three selection modes, an UNDEFINED value and three account types;
 * several names share the value 0.
 */
package com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano;

public interface projectaPushSvr {

  int SELECT_LABEL = 0;

  int SELECT_IDS = 1;

  int SELECT_FILE = 2;

  int UNDEFINED = 0;

  int ACCOUNTTYPE_UID = 0;

  int ACCOUNTTYPE_QIMEI = 1;

  int ACCOUNTTYPE_ALL = 2;
}
