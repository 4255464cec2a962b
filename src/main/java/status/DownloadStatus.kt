package status

/** The download button states under the name the community download buttons use. */
typealias DownloadStatus = app.download.DownloadState
