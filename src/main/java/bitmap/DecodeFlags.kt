/*
 * Holds two decode options, reuse and mutable, both fixed at false.
 */
package bitmap

class DecodeFlags {
  val allowReuse = false
  val allowMutable = false
}
