/*
 * Abstract base for constraint data holding an id, parent id, tag and custom attribute map;
 * subclasses supply XML loading, cloning and attribute application, while copyFrom moves the
 * shared fields across.
 */
package constraint;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.motion.utils.ViewSpline;
import androidx.constraintlayout.widget.ConstraintAttribute;

import java.util.HashMap;
import java.util.HashSet;

abstract public class ConstraintSetBase  {
  public HashMap<String, ConstraintAttribute> customAttributes;
  /**
   * Both ids start at -1 until set or copied.
   */
  public int id = -1;
  public int parentId = -1;
  public String tag = null;

  public abstract void loadFromXml(Context context, AttributeSet attributeSet);

  /**
   * Does nothing unless a subclass overrides it.
   */
  public void addIntegerAttributes(HashMap<String, Integer> attrList) {}

  public abstract void applyCustomAttributes(HashMap<String, ViewSpline> attrList);

  @Override
  public abstract ConstraintSetBase clone();

  /**
   * Copy from the original constraint
   */
  public ConstraintSetBase copyFrom(ConstraintSetBase cs) {
    this.id = cs.id;
    this.parentId = cs.parentId;
    this.tag = cs.tag;
    // The map reference is shared, not copied, so later edits to it show up in both objects.
    customAttributes = cs.customAttributes;
    // Returns this so the call can be chained, e.g. after clone().
    return this;
  }

  public abstract void applyIdSet(HashSet<String> waveProperties);
}
