package app.ui.download

/** What a click on a download button does in its current state. */
enum class ClickState {
    DEFAULT,
    NORMAL_DOWNLOAD,
    STOP,
    RESUME,
    INSTALL,
    OPEN,
    AppUpdate,
    ReqUpdate,
    PreRegister
}
