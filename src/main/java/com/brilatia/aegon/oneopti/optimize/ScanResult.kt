/*
 * Scan finding value; only points stays a readable property.
 */
package com.brilatia.aegon.oneopti.optimize

class ScanResult(type: Int, val points: Int, item: RubbishScanItem?, extra: Int)
