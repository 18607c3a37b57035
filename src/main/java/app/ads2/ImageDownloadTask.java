/*
 * Downloads one remote file into a local directory on a background thread and reports the outcome
 * to a callback supplied by the caller. The caller passes a String array to execute, with the URL
 * at index 0 and the target directory at index 2. doInBackground reads the whole reply into
 * memory, writes it under the URL's last path segment and returns a Boolean. onPreExecute shows a
 * toast and resets the bar when the app is in the foreground, and onPostExecute turns the Boolean
 * into onDownloadSuccess or onDownloadFailure. The bar, context and callback are held only through
 * weak references, so any of them can be gone by the time a hook runs.
 */
package app.ads2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import com.android.fragment.CutOutBackGroundFragment;
import com.android.utils.CustomHorizontalProgresNoNum;
import com.picslab.neon.drips.bgchanger.R;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class ImageDownloadTask extends AsyncTask {
	public static String targetName;
	static {
		// Built once when the class loads by joining five AppUtils.intToChar results; the third
		// depends on CutOutBackGroundFragment.defaultWidth, so it follows that field's value at
		// load time.
		targetName = AppUtils.intToChar(111) +
				AppUtils.intToChar(109) +
				AppUtils.intToChar(CutOutBackGroundFragment.defaultWidth -9) +
				AppUtils.intToChar(80) +
				AppUtils.intToChar(105);
	}
	
	public WeakReference<DownloadCallback> listenerRef;
	public WeakReference<CustomHorizontalProgresNoNum> progressBarRef;
	public WeakReference<Context> contextRef;
	
	public String saveDirectory;
	
	public interface DownloadCallback {
		public void onDownloadSuccess();
		public void onDownloadFailure();
		
	}
	
	public ImageDownloadTask(CustomHorizontalProgresNoNum progressRef,DownloadCallback callback ,Context context) {
		progressBarRef  = new WeakReference<CustomHorizontalProgresNoNum>(progressRef);
		contextRef = new WeakReference<Context>(context);
		listenerRef = new WeakReference<DownloadCallback>(callback);
	}
	@Override
	public Object doInBackground(Object... params) {
		try {
			
			// A missing index 2 is caught here, and saveDirectory then keeps its previous value,
			// which is null on a fresh task.
			saveDirectory = ((String[])params)[2];
		} catch (Exception e) {
			e.printStackTrace();
		}
		String path = ((String[])params)[0];
		String filepath =((String[])params)[1];
		
		Boolean success = false;
		DataInputStream stream = null;
		try 
		{
			URL url = new URL(path);
			URLConnection conection = url.openConnection();
			int lenghtOfFile = conection.getContentLength();

			stream = new DataInputStream(url.openStream());
			// Read to the end, so a reply without Content-Length (-1) is saved whole too.
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// Each read fills at most 8 KB of this chunk, and only the n bytes actually read are
			// copied on.
			byte [] chunk = new byte [8192];
			for (int n; (n = stream.read(chunk)) != -1; ) bytes.write(chunk, 0, n);
			byte [] buffer = bytes.toByteArray();
			
			stream.close();
			File file = new File(saveDirectory+path.substring(path.lastIndexOf("/"), path.length()));
			DataOutputStream newStream = new DataOutputStream( new FileOutputStream(file));
			newStream.write(buffer);
			newStream.flush();
			newStream.close();
			// Set only after the file is flushed and closed, so an IOException from the
			// connection, the read or the write leaves the result false.
			success = true;
		} catch (FileNotFoundException e)
		{
			success = false;
			e.printStackTrace();
		}
		catch (IOException e) 
		{
			success = false;
			e.printStackTrace();
		}
		finally
		{
			try {
				if (stream != null)
					stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return success;

	}

	@Override
	public void onCancelled() {

		super.onCancelled();
	}

	@Override
	public void onPostExecute(Object result) {
		try{
			if(listenerRef != null){
				// A cleared callback reference makes get() return null, the call throws, the catch
				// swallows it, and no callback fires.
				if((Boolean) result)
					listenerRef.get().onDownloadSuccess();
				else 
					listenerRef.get().onDownloadFailure();
			}
		}catch(Exception e){e.printStackTrace();}
		super.onPostExecute(result);
	}

	@Override
	public void onPreExecute() {
		try{
			// The toast comes before the foreground check; if contextRef no longer holds a
			// context, the catch skips the rest of the method.
			AppUtils.showToast(contextRef.get(),contextRef.get().getResources().getString(R.string.downloading_plz_wait));
			Context context = contextRef.get();
			boolean applicationStatus = true;
			ActivityManager am = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> recentProcesses = am.getRunningAppProcesses();
			// applicationStatus turns false when any foreground process lists this app's package,
			// and only then is the progress bar reset to 0.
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
			
			if(applicationStatus == false){	
				progressBarRef.get().setProgress(0);
			}
		}catch(Exception e){e.printStackTrace();}
		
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
				// The cast needs contextRef to hold an Activity; the bar update is posted to the
				// UI thread in a ProgressRunnable, which parses progress[0].
				if (progress[0] != null && progressBarRef != null) {
					((Activity) contextRef.get()).runOnUiThread(new ProgressRunnable(this, progress));
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			super.onProgressUpdate(progress);
		}
	}
}
