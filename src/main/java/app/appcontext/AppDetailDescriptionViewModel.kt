package app.appcontext

/** The sources whose init calls WaterDropManager waits for (MMKV and QIMEI), or a direct call. */
enum class AppDetailDescriptionViewModel {
    MMKV,
    QIMEI,
    ACTIVECALL
}
