/*
 * Downloads one file over HTTP into a ring folder under the storage path. It writes to fileName
 * plus .tmp and renames the result to fileName when done, and it resumes a partial temp file with
 * a Range request. restart() interrupts any running DownloadThread and starts a new one, which
 * calls download(). Progress goes to the ProgressDialog, and the outcome goes to the handler as
 * what 102 on completion or -100 on failure.
 */
package com.zentatro.music;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.common.util.StorageUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.client.ClientProtocolException;

public class MusicDownloader {
	public MusicDownloader(Context context, Handler handler,
			ProgressDialog progressDialog, String url, String fileName) {
		this.context = context;
		this.url = url;
		this.fileName = fileName;
		this.handler = handler;
		this.progressDialog = progressDialog;
	}

	// 状态：0 初始化进度条，1 更新进度，2 下载完成，-9 存储空间不足，-100 下载出错
	private void publishState(int state) {
		Message msg;
		// Any exception from the dialog or handler is swallowed, so a failed report never reaches
		// download()'s catch blocks.
		try {
			switch (state) {
			case 0:
				progressDialog.setMax((int) totalBytes);

				break;
			case 1:
				progressDialog.setProgress((int) bytesDownloaded);
				break;
			case 2:
				// Message 102 tells the handler the file is complete; -100 reports a failure, short
				// space included. Other states only change the dialog.
				msg = handler.obtainMessage();
				msg.what = 102;
				handler.sendMessage(msg);
				progressDialog.dismiss();
				break;
			case -9:
			case -100:
				msg = handler.obtainMessage();
				msg.what = -100;
				handler.sendMessage(msg);
				progressDialog.dismiss();
				break;
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Thread that runs download(); restart() interrupts it and replaces it.
	 */
	DownloadThread downloadThread;

	final void download() {
		InputStream in = null;
		HttpURLConnection conn = null;
		RandomAccessFile outStream = null;
		try {
			// "ring" is appended with no separator, so any separator must come from
			// getSdcardPath().
			String filename = new StringBuilder()
					.append(StorageUtil.getSdcardPath()).append("ring")
					.toString();
			File filesdir = new File(filename);
			// 如果目录已存在，则跳过创建目录的步骤
			if (!filesdir.isDirectory()) {

				filesdir.mkdir();
			}

			// 下载文件是以临时文件的名字（加扩展名）来下载的。
			String sourceMusicFileName = new StringBuilder().append(fileName)
					.append(".tmp").toString();

			File sourceMusicFile = new File(new StringBuilder()
					.append(filename).append("/").toString(),
					sourceMusicFileName);

			boolean supportRange = false;
			String requestRange = "";

			if (sourceMusicFile.exists()) {
				// With a 5000-byte temp file, the request asks for bytes=5000- and progress starts
				// at 5000.
				resumeOffset = sourceMusicFile.length();
				if (resumeOffset > 1000) { // 只有现在文件大于1000，我们才进入断点续传流程。
					supportRange = true;
					requestRange = "bytes=" + String.valueOf(resumeOffset)
							+ "-";
					// 修改下载大小的初始值，使进度条包含已下载的部分
					this.bytesDownloaded = resumeOffset;
				} else {
					// 临时文件太小，删除后重新下载
					sourceMusicFile.delete();
					this.bytesDownloaded = 0;
				}

			} else {
				this.bytesDownloaded = 0;
			}

			URL url1 = new URL(url);
			conn = (HttpURLConnection) url1.openConnection();

			if (supportRange) {
				conn.setRequestProperty("RANGE", requestRange);
			}

			// An unknown length gives -1. The division by 1024 below then gives 0, so the space
			// check cannot fail for a non-negative free size and no progress is published.
			long fileSize = conn.getContentLength();

			// 打印日志，简单来验证请求是否成功。
			Log.d("httpcon", String.valueOf(conn.getResponseCode()));
			// A server that ignores the range sends the whole file, which is then written from the
			// start.
			if (supportRange && conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
				supportRange = false;
				this.bytesDownloaded = 0;
				sourceMusicFile.delete();
			}
			// totalBytes is the kept prefix plus this response's length: 5000 kept plus a
			// 20000-byte partial body gives 25000.
			totalBytes = (int) (bytesDownloaded + fileSize);

			fileSize = fileSize / 1024;

			// 获取剩余空间
			long sd = StorageUtil.getAvailableSize();
			// 将总长度打印成日志信息便于观察
			Log.d("filesize/sdsize",
					new StringBuilder().append(String.valueOf(fileSize))
							.append("/").append(String.valueOf(sd)).toString());
			// The response length in 1024-byte units is compared with getAvailableSize() as is,
			// and the prefix already on disk is not counted. A shortfall reports -100 before any
			// byte is read.
			if (sd < fileSize) {
				// 存储空间不足
				publishState(-9);
				return;
			}

			publishState(0);

			in = conn.getInputStream();

			if (in != null) {
				publishState(0);
				outStream = new RandomAccessFile(new StringBuilder().append(filename)
						.append("/").append(sourceMusicFileName).toString(),
						"rw");

				byte[] buffer = new byte[1024];

				int length = 0;

				// 如果要从断点下载文件，则直接从断点开始写文件。
				if (supportRange) {
					outStream.seek(resumeOffset);
				}

				while (true) {

					length = in.read(buffer);
					if (length == -1)
						break;
					// A restart interrupts this thread; the new one carries on from the temp file.
					if (Thread.currentThread().isInterrupted()) {
						// No state message is sent on this path; the finally block still closes
						// the stream and connection.
						return;
					}

					// 写文件
					outStream.write(buffer, 0, length);

					if (fileSize > 0) {
						// 用来表示下载百分比
						this.bytesDownloaded += length;
						publishState(1);
					}
				}
			}
			outStream.close();

			File sf = new File(new StringBuilder().append(filename)
					.append("/").toString(), sourceMusicFileName);
			File tf = new File(new StringBuilder().append(filename)
					.append("/").toString(), fileName);
			// If the final name already exists, the temp file is kept and state 2 is still
			// published.
			if (!tf.exists()) {
				sf.renameTo(tf);
			}
			publishState(2);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			publishState(-100);
		} catch (IOException e) {
			e.printStackTrace();
			publishState(-100);
		} catch (Exception e) {
			e.printStackTrace();
			publishState(-100);
		} finally {
			if (in != null) {
				try {
					in.close();
					try {
						outStream.close();
					} catch (Exception e) {
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public boolean restart() {
		try {
			// Interrupting only sets the flag that the read loop checks after each read, so the
			// old thread stops once its current read returns.
			if (downloadThread != null) {
				downloadThread.interrupt();
				downloadThread = null;
			}
		} catch (Exception e) {
			try {
				Log.d("P6_Ex:", e.getMessage());
			} catch (Exception logError) {
				Log.d("P6_Ex:", logError.getMessage());
				return false;
			}
		}

		try {
			downloadThread = new DownloadThread(this);
			downloadThread.start();
		} catch (Exception e) {
			Log.d("P6_Ex:", e.getMessage());
		}

		return false;
	}

	private Context context;
	private ProgressDialog progressDialog;
	private String tag = "interfacermP6_ar";
	private Handler handler = null;
	private String url;
	private String fileName;
	// 已经下载的字节大小
	long resumeOffset = 0;

	// 已下载的字节数（含续传部分）
	long bytesDownloaded = 0;
	long totalBytes = 0;
}
