package app.booster

import com.brilatia.vpn.BoosterResult

/** Receives the results of one acceleration: progress (Prepare), Success or Fail. */
interface BoosterResultHandler : (BoosterResult) -> Unit
