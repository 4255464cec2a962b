/*
 * Wraps an HTTP connection, turns a response outside the 2xx range into a readable failure message
 * and disconnects the connection on close.
 */
package lottie.network.cache;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import com.airbnb.lottie.utils.Logger;

public final class HttpErrorReader implements Closeable {
	/**
	 * Returns the error body with each line followed by '\n', or an empty string when the
	 * connection has no error stream. Errors while closing the reader are ignored.
	 */
	public static String readErrorStream(HttpURLConnection connection) throws IOException {
		InputStream errorStream = connection.getErrorStream();
		if (errorStream == null) {
			return "";
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream));
		StringBuilder builder = new StringBuilder();

		try {
			String line;
			while ((line = reader.readLine()) != null) {
				builder.append(line);
				builder.append('\n');
			}
		} finally {
			try {
				reader.close();
			} catch (Exception ignored) {
				// failures while closing are ignored
			}
		}

		return builder.toString();
	}

	public final HttpURLConnection httpURLConnection;

	public HttpErrorReader(HttpURLConnection httpURLConnection) {
		this.httpURLConnection = httpURLConnection;
	}

	public final String getFailureMessage() {
		boolean isSuccess;

		try {
			int responseCode = httpURLConnection.getResponseCode();
			// Integer division groups the codes: 204 gives 2 and counts as success, while 404
			// gives 4 and fails.
			isSuccess = responseCode / 100 == 2;
		} catch (IOException e) {
			isSuccess = false;
		}

		try {
			if (!isSuccess) {
				return "Unable to fetch "
					+ httpURLConnection.getURL()
					+ ". Failed with "
					+ httpURLConnection.getResponseCode()
					+ "\n"
					+ readErrorStream(httpURLConnection);
			}
		} catch (IOException e) {
			Logger.warning("get error failed ", e);
			// An IOException, including one thrown again by getResponseCode, returns its message
			// instead.
			return e.getMessage();
		}

		// Null means the response succeeded.
		return null;
	}

	@Override
	public final void close() {
		httpURLConnection.disconnect();
	}
}
