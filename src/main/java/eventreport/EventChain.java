/*
 * Holds an ordered deque of element events and a weakly held target; copy makes a new deque
 * holding the same events and the same reference.
 */
package eventreport;

import app.torrito.view.ElementEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;

/**
 * EventChain用来存储事件链路,包含元素事件链路
 */
public final class EventChain {

  public final ArrayDeque<ElementEvent> events;//元素事件链
  /**
   * Weak, so the target can be collected and get() may then return null.
   */
  public WeakReference<Object> target;//事件目标

  public EventChain() {
    events = new ArrayDeque<>();
  }

  /**
   * copy一个新的当前链
   */
  public final EventChain copy() {
    EventChain copyChain = new EventChain();
    copyChain.target = this.target;
    for (ElementEvent event : events) {
      copyChain.events.addLast(event);
    }
    return copyChain;
  }
}
