/*
 * An Exception subclass that sets no message or cause of its own.
 */
package com.brilatia.aegon.signstuff.walle

class IdNotFoundException : Exception() {
}
