/*
 * Creates a new ExecutorHolder on every invocation, acting as a Kotlin supplier.
 */
package components;

import kotlin.jvm.functions.Function0;

public final class ComponentFactory implements Function0<ExecutorHolder> {

 @Override
 public final ExecutorHolder invoke() {
  return new ExecutorHolder();
 }
}
