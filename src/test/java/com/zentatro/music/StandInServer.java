package com.zentatro.music;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Starts the stand-in music.example server (Python's http.server over stubs/server) once, or
 * reuses one that already answers.
 */
final class StandInServer {
	private static Process server;

	static synchronized void start() throws Exception {
		if (answers()) {
			return;
		}
		server = new ProcessBuilder("python3", "-m", "http.server", "7100", "--bind", "127.0.0.1",
				"--directory", new File("stubs/server").getAbsolutePath())
				.redirectErrorStream(true).redirectOutput(new File("target/stand-in-server.log")).start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		// Polls at most 100 times, 100 ms apart (about ten seconds), and returns whether or not
		// the server ever answered.
		for (int i = 0; i < 100 && !answers(); i++) {
			Thread.sleep(100);
		}
	}

	private static boolean answers() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL("http://music.example:7100/app/sc").openConnection();
			conn.setConnectTimeout(500);
			return conn.getResponseCode() == 200;
		} catch (IOException e) {
			return false;
		}
	}
}
