package work

import android.annotation.SuppressLint
import androidx.work.Logger

/**
 * Log tag for the constraint tracking worker.
 */
@SuppressLint("RestrictedApi")
public object WorkTags {
 /**
  * Computed once on first access, with the prefix added by Logger.tagWithPrefix.
  */
 public val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
