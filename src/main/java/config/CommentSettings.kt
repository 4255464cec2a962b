package config

/**
 * Settings of the comment pages: whether the reply bar under a comment is offered (on unless
 * turned off).
 */
object CommentSettings {
    @JvmField @Volatile var replyEnabled: Boolean = true
}
