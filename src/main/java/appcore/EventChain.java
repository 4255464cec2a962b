/*
 * Forwards dispatched arguments down a linked chain until a link has no successor.
 */
package appcore;

public final class EventChain {
  public EventChain eventChain;

  public final void dispatch(Object... args) {
    EventChain chain = this.eventChain;
    if (chain != null) {
      chain.dispatch(args);
    }
  }
}
