/*
 * Runs a logcat command on its own thread and appends each line that contains the filter text,
 * prefixed with the current time in milliseconds, to a new log-<millis>.log file opened in the
 * constructor. stopRunning only sets a flag that is checked between lines, so the thread ends once
 * the next line arrives or the stream closes. The finally block then destroys the process and
 * closes the reader and the file.
 */
package com.drarozo.android.project.net;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

final class LogcatThread extends Thread {

	private Process process;
	final LogRecorder recorder;
	private BufferedReader reader = null;
	private boolean running = true;
	// 过滤内容
	private String filter;
	String command = null;
	private FileOutputStream logStream = null;

	public LogcatThread(LogRecorder recorder, String filterStr, String myLogDir) {
		this.recorder = recorder;
		this.filter = filterStr;
		try {
			logStream = new FileOutputStream(new File(myLogDir, "log-" + System.currentTimeMillis() + ".log"));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		command = "logcat *:e *:i | grep \"(" + this.filter + ")\"";
	}

	public final void stopRunning() {
		this.running = false;
	}

	@Override
	public final void run() {
		try {
			process = Runtime.getRuntime().exec(command);
			reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
			String line;
			while (this.running && (line = reader.readLine()) != null) {
				if (!this.running) {
					break;
				}
				// If the file could not be opened, lines are still read and dropped, so the
				// process output keeps being drained.
				if (line.length() == 0 || logStream == null) {
					continue;
				}
				// 只记录带有过滤内容的LOG
				if(line.contains(filter)){
					logStream.write((System.currentTimeMillis() + "  " + line + "\n").getBytes());
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (process != null) {
				process.destroy();
				process = null;
			}
			if (reader != null) {
				try {
					reader.close();
					reader = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (logStream != null) {
				try {
					logStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				logStream = null;
			}
		}
	}
}
