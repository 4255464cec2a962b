/*
 * Builds debug strings: caller locations from the stack trace and resource entry names for ids,
 * views and layouts, each with its own fallback text.
 */
package constraint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;


import androidx.constraintlayout.motion.widget.MotionLayout;

/**
 * Debug utilities
 */
@SuppressLint("LogConditional")
public final class DebugUtils {
  public static String callerLocation() {
    StackTraceElement t = new Throwable().getStackTrace()[1];
    return ".(" + t.getFileName() + ":" + t.getLineNumber() + ") " + t.getMethodName() + "()";
  }

  public static String callerLineLocation() {
    StackTraceElement t = new Throwable().getStackTrace()[1];
    return ".(" + t.getFileName() + ":" + t.getLineNumber() + ")";
  }

  public static String resourceNameById(int id, Context context) {
    try {
      // NO_ID gives "UNKNOWN"; a failed lookup gives "?" plus the id, e.g. "?123".
      if (id != View.NO_ID) {
        Resources res = context.getResources();
        String resName = res.getResourceEntryName(id);
        return resName;
      } else {
        return "UNKNOWN";
      }
    } catch (Exception exception) {
      return "?" + id;
    }
  }

  public static String viewResourceName(View view) {
    try {
      Resources res = view.getContext().getResources();
      return res.getResourceEntryName(view.getId());
    } catch (Exception exception) {
    }
    return "UNKNOWN";
  }

  public static String layoutResourceName(int layoutId, MotionLayout mMotionLayout) {
    String resName;
    // Only -1 is mapped; any other unknown id lets Resources.NotFoundException reach the caller.
    if (layoutId == -1) {
      resName = "UNDEFINED";
    } else {
      resName = mMotionLayout.getContext().getResources().getResourceEntryName(layoutId);
    }
    return resName;
  }
}
