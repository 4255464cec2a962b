package gamelaunch

/**
 * Keys of the exit-retain state in the shell settings.
 */
object ExitRetainUtils {
    /** The package of the game that a "myGame" launch link named (its package_name parameter). */
    const val KEY_MY_GAME_PACKAGE = "exit_retain_my_game_package"
}
