package status

/** The download button styles (normal, pressed, disabled) under the name the community download buttons use. */
typealias UIStatus = app.download.DownloadButtonStyle
