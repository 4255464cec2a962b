/*
 * Built from an index and an optional RubbishHolder, and declares no members.
 */
package com.brilatia.aegon.oneopti.optimize

import tmsdk.fg.module.cleanV2.RubbishHolder

class RubbishScanItem(index: Int, holder: RubbishHolder?)
