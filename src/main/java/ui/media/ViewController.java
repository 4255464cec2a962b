/*
 * Generic interface with a type parameter and no methods.
 */
package ui.media;

public interface ViewController<T> {

}
