/*
 * Downloads a zip archive to a local path, then unpacks it next to itself and tells a callback
 * whether extraction worked. doInBackground streams the reply to params[1] while publishing a
 * percentage. onProgressUpdate puts that percentage on the bar and writes a "downloaded/total"
 * label built by formatSize. On a true result onPostExecute clears the archive's first top-level
 * folder and calls extractZip, which rejects any entry whose canonical path leaves the archive's
 * directory. totalBytes and downloadedBytes are written on the worker thread and read by
 * onProgressUpdate, while currentFile is set by extractZip and read by onCancelled.
 */
package app.ads2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.android.utils.CustomHorizontalProgresNoNum;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipDownloadTask extends AsyncTask {

	public WeakReference<ExtractCallback> listenerRef;
	public WeakReference<TextView> textViewRef;
	public WeakReference<CustomHorizontalProgresNoNum> progressBarRef;
	public WeakReference<Context> contextRef;
	/**
	 * Holds the reply's Content-Length, or -1 when the server sends none, in which case the
	 * published percentage stays 0.
	 */
	public int totalBytes = 0;
	public long downloadedBytes = 0;
	public File currentFile;
	public String zipPath;

	public interface ExtractCallback {
		public void onExtractSuccess();

		public void onDownloadFailure();
	}

	public ZipDownloadTask(CustomHorizontalProgresNoNum progressRef,
			TextView sizeTextView, ExtractCallback callback, Context context) {
		progressBarRef = new WeakReference<CustomHorizontalProgresNoNum>(
				progressRef);
		contextRef = new WeakReference<Context>(context);
		textViewRef = new WeakReference<TextView>(sizeTextView);
		listenerRef = new WeakReference<ExtractCallback>(callback);
	}

	/**
	 * Picks the largest 1024-based unit that the value reaches, keeps at most two decimals and
	 * groups digits by the default locale: 512 gives "512 Byte(s)", 1536 gives "1.5 KB", 5000000
	 * gives "4.77 MB". An unknown total of -1 falls into the first branch.
	 */
	public static String formatSize(long size) {
		NumberFormat df = new DecimalFormat();
		df.setMaximumFractionDigits(2);
		double value = size;
		
		try {
			if (value < 1024.0) {
				return df.format(size) + " Byte(s)";
			}
			if (value < 1024.0 * 1024) {
				return df.format(value / 1024.0) + " KB";
			}
			if (value < 1024.0 * 1024 * 1024) {
				return df.format(value / (1024.0 * 1024)) + " MB";
			}
			if (value < 1024.0 * 1024 * 1024 * 1024) {
				return df.format(value / (1024.0 * 1024 * 1024)) + " GB";
			}
			return df.format(value / (1024.0 * 1024 * 1024 * 1024)) + " TB";
		}

		catch (Exception e) {
			return size + " Byte(s)";
		}
	}

	@Override
	public Object doInBackground(Object... params) {

		try {
			// params[1] is both the download target and the archive that onPostExecute later
			// opens, so extraction lands in that path's parent directory.
			zipPath = ((String[]) params)[1];
		} catch (Exception e) {
			e.printStackTrace();
		}
		String path = ((String[]) params)[0];
		String filepath = ((String[]) params)[1];
		Boolean success = false;
		HttpURLConnection connection = null;
		InputStream is = null;
		OutputStream out = null;
		try {
			URL url = new URL(path);
			connection = (HttpURLConnection) url.openConnection();
			connection.connect();
			totalBytes = connection.getContentLength();
			connection.getResponseCode();
			is = connection.getInputStream();
			File f = new File(filepath);
			f.createNewFile();
			out = new FileOutputStream(filepath);

			byte buffer[] = new byte[4096];
			int l = 0;
			downloadedBytes = 0;
			while ((l = is.read(buffer)) != -1) {
				downloadedBytes += l;
				// downloadedBytes is a long, so the product is computed in long before dividing:
				// 150000 of 600000 bytes gives 25.
				int progress_temp = totalBytes > 0 ? (int) (downloadedBytes * 100 / totalBytes) : 0;
				publishProgress(new String[] { "" + progress_temp });
				out.write(buffer, 0, l);
				// Cancellation is checked after the chunk is written, so the last chunk read
				// reaches the file; AsyncTask then calls onCancelled instead of onPostExecute.
				if (isCancelled())
					break;
			}
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		} finally {
			try {
				if (out != null)
					out.close();
				
				if (is != null)
					is.close();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
			if (connection != null)
				connection.disconnect();
		}
		return success;
	}

	@Override
	public void onCancelled() {

		// currentFile is set only by extractZip, so this asks to delete the last top-level folder
		// that extraction created or entered, if it still exists.
		if (currentFile != null && currentFile.exists()) {
			currentFile.delete();
		}
		super.onCancelled();
	}

	@Override
	public void onPostExecute(Object result) {
		try {
			if ((Boolean) result) {
				String zipFilePath = zipPath;

				// This runs on the UI thread. The first entry's name up to its first '/' names the
				// folder to clear: entry "pack/a.png" next to an archive in /data/x selects
				// /data/x/pack. A name without '/' selects a file, which the isDirectory check
				// skips.
				String directoryPath = new File(zipFilePath).getParentFile()
						.getPath();
				FileInputStream inputStream = new FileInputStream(zipFilePath);

				ZipInputStream zipInputStream = new ZipInputStream(
						new BufferedInputStream(inputStream));
				ZipEntry zipEntry;

				zipEntry = zipInputStream.getNextEntry();
				if (zipEntry != null) {
					String entryName = zipEntry.getName();
					File topFolder = new File(directoryPath
							+ "/"
							+ entryName.substring(0,
									entryName.indexOf("/") < 0 ? entryName.length() : entryName.indexOf("/")));

					if (isInsideDirectory(new File(directoryPath), topFolder)
							&& topFolder.exists() && topFolder.isDirectory()) {
						// Only direct children are deleted, and File.delete leaves non-empty
						// subdirectories in place, so those merge with the new entries.
						String[] children = topFolder.list();
						for (int i = 0; i < children.length; i++) {
							new File(topFolder, children[i]).delete();
						}
					}
				}
				// This stream only looked at the first entry; extractZip opens the archive again
				// from the start.
				zipInputStream.close();
				if (extractZip(zipPath))
					listenerRef.get().onExtractSuccess();
				else
					listenerRef.get().onDownloadFailure();
			} else {
				// A cleared callback reference throws inside the try and is swallowed, so the
				// outcome then goes unreported.
				listenerRef.get().onDownloadFailure();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPostExecute(result);
	}

	@Override
	public void onPreExecute() {
		try {
			Context context = contextRef.get();
			boolean applicationStatus = true;
			ActivityManager am = (ActivityManager) context
					.getSystemService(Activity.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> recentProcesses = am
					.getRunningAppProcesses();
			for (ActivityManager.RunningAppProcessInfo process : recentProcesses) {

				if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					String[] activeProcesses = process.pkgList;
					for (String activeProcess : activeProcesses) {
						if (activeProcess.equals(context.getPackageName())) {
							applicationStatus = false;
						}
					}
				}
			}
			// applicationStatus is false only when a foreground process lists this package, and
			// only then are the bar and size label reset.
			if (applicationStatus == false) {
				progressBarRef.get().setProgress(0);
				textViewRef.get().setText("0 Bytes(s)");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPreExecute();
	}

	@Override
	public void onProgressUpdate(Object... values) {
		String[] progress = (String[]) values;
		if (progress != null) {
			try {
				if (contextRef == null || progress.length <= 0) {
					return;
				}
				if (progress[0] != null && progressBarRef != null) {
					progressBarRef
							.get()
							.setProgress(Integer.parseInt(progress[0]));
				}
				// The label is built from the fields rather than the published value, so it shows
				// whatever the worker had counted when this ran.
				textViewRef.get().setText(
						formatSize(downloadedBytes) + "/"
								+ formatSize(totalBytes));
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onProgressUpdate(progress);
		}
	}

	/**
	 * Unpacks every entry into the archive's parent directory and returns false on any
	 * IOException, including the one thrown for an entry that escapes that directory. For each
	 * entry it makes the first path segment a folder. It then either creates the full directory or
	 * streams the file body through a 1 KB buffer.
	 */
	public final boolean extractZip(String zipFilePath) {
		try {
			String directoryPath = new File(zipFilePath).getParentFile()
					.getPath();
			FileInputStream inputStream = new FileInputStream(zipFilePath);

			ZipInputStream zipInputStream = new ZipInputStream(
					new BufferedInputStream(inputStream));
			ZipEntry zipEntry;

			int size;
			byte[] buffer = new byte[1024];

			while ((zipEntry = zipInputStream.getNextEntry()) != null) {
				String entryName = zipEntry.getName();
				// Math.max turns a missing '/' (index -1) into 0, so a root-level entry such as
				// "a.txt" gives directoryPath + "/", which is the base directory itself, and the
				// check passes.
				String dest = directoryPath
						+ "/"
						+ entryName.substring(0,
								Math.max(entryName.indexOf("/"), 0));

				File topFolder = new File(dest);
				File baseDir = new File(directoryPath);
				// Both paths are checked because a name like "ok/../../x" has an inside first
				// segment but resolves outside the base.
				if (!isInsideDirectory(baseDir, topFolder)
						|| !isInsideDirectory(baseDir, new File(directoryPath + "/" + entryName))) {
					zipInputStream.close();
					throw new IOException("Zip entry outside of target directory: " + entryName);
				}
				// Recorded before any folder or file is created, so onCancelled can target it.
				currentFile = topFolder;

				if (!topFolder.exists()) {
					topFolder.mkdir();
				}
				if (zipEntry.isDirectory()) {
					String path = directoryPath + "/" + entryName;

					File f = new File(path);
					f.mkdirs();
				} else {
					FileOutputStream fileOutputStream = new FileOutputStream(
							directoryPath + "/" + entryName);
					while ((size = zipInputStream.read(buffer)) != -1) {
						fileOutputStream.write(buffer, 0, size);
					}

					fileOutputStream.close();
					zipInputStream.closeEntry();
				}

			}

			zipInputStream.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * Compares canonical paths, so '..' segments and symbolic links are resolved first. The
	 * separator suffix keeps sibling names apart: with base /data/app, /data/app/x passes,
	 * /data/app2 does not, and the base itself passes.
	 */
	private static boolean isInsideDirectory(File baseDir, File target) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		return targetPath.equals(basePath)
				|| targetPath.startsWith(basePath + File.separator);
	}
}
