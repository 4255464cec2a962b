package app.download

/** How a download button is drawn. */
enum class DownloadButtonStyle {
    Normal, Pressed, Disabled
}
