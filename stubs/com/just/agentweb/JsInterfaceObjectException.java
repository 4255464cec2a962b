/* Stand-in for AgentWeb (com.just.agentweb), which no registry serves: thrown for a JS object that
 * offers pages no method. */
package com.just.agentweb;

public class JsInterfaceObjectException extends RuntimeException {
    public JsInterfaceObjectException(String message) {
        super(message);
    }
}
