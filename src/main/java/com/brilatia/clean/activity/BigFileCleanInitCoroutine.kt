/*
 * Runs FileScanner.scanFiles(false) and ignores the returned files.
 */
package com.brilatia.clean.activity

import com.brilatia.clean.FileScanner

class BigFileCleanInitCoroutine {
  suspend fun run() {
    FileScanner.scanFiles(false);
  }
}
