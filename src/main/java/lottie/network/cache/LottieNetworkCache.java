/*
 * Stores downloaded animation bodies as files in a dedicated folder under the app's cache
 * directory.
 */
package lottie.network.cache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class LottieNetworkCache {
	public static String cacheFileName(String url, AnimationFormat format, boolean isTemp) {
		StringBuilder prefix = new StringBuilder("lottie_cache_");
		prefix.append(url.replaceAll("\\W+", ""));
		if(isTemp) {
			prefix.append(".temp").append(format);
		} else {
			prefix.append(format);
		}
		return prefix.toString();
	}
	/** The application context, whose cache folder holds the downloads. */
	public final Context contentHolder;

	public LottieNetworkCache(Context contentHolder) {
		this.contentHolder = contentHolder;
	}

	public final File getCacheDirectory() {
		File directory = new File(contentHolder.getCacheDir(), "lottie_network_cache");
		// A plain file at the folder's path is deleted so that mkdirs can create the directory;
		// the results of delete and mkdirs are not checked.
		if (directory.isFile()) {
			//noinspection ResultOfMethodCallIgnored
			directory.delete();
		}
		if (!directory.exists()) {
			//noinspection ResultOfMethodCallIgnored
			directory.mkdirs();
		}
		return directory;
	}

	public final File writeToCache(String url, InputStream body, AnimationFormat format) throws IOException {
		// The body is written under the temp name, and that temp file is returned.
		String filename = cacheFileName(url, format, true);
		File file = new File(getCacheDirectory(), filename);

		try {
			OutputStream output = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int read;

			try {
				while ((read = body.read(buffer)) != -1) {
					output.write(buffer, 0, read);
				}

				output.flush();
			} finally {
				output.close();
			}
		} finally {
			body.close();
		}
		return file;
	}
}
