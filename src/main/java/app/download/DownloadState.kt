package app.download

/** What an app's download button offers now. */
enum class DownloadState {
    Default, Loading, Download, Downloading, Paused, Install, Open, PreRegister, PreRegistered
}
