/*
 * Yes-or-no check that reports whether something is currently open.
 */
package appcore;

public interface Gate {
  boolean isOpen();
}
