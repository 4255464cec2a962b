/*
 * Starts a scan on the BigFileScanner returned by getInstance.
 */
package com.brilatia.clean.activity

import com.brilatia.clean.BigFileScanner

class PermissionGrantedCoroutine() {
  fun run() {
    BigFileScanner.getInstance().startScan()
  }
}
