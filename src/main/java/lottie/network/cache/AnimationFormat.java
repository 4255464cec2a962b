/*
 * Animation file kinds. Each constant's toString gives its file extension, which goes into cache
 * file names.
 */
package lottie.network.cache;

public enum AnimationFormat {
	JSON(".json"),
	ZIP(".zip");

	public final String extension;

	AnimationFormat(String extension) {
		this.extension = extension;
	}

	@Override
	public final String toString() {
		return extension;
	}
}
