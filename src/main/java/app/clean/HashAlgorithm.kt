package app.clean

/**
 * Message digest algorithms; the constant's name is what MessageDigest.getInstance takes.
 */
enum class HashAlgorithm {
    MD5,
    SHA1,
    SHA256,
}
