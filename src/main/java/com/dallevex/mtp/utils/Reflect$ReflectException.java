/*
 * A checked exception type extending Exception with no fields, constructors or methods.
 */
package com.dallevex.mtp.utils;

public class Reflect$ReflectException extends Exception {
}
