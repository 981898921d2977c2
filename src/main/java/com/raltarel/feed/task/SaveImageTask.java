/*
 * Copies a loaded image into a pics folder under the app's external directory and shows a toast
 * with the outcome. saveToPicsDir does the blocking load and copy and returns the folder path or
 * null. run hands that result to the main thread for the message.
 */
package com.raltarel.feed.task;

import com.raltarel.core.BLFile;
import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLMedia;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.image.BLImageLoader;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.R;

import java.io.File;

/**
 * 保存图片
 */
public class SaveImageTask implements Runnable {

	public String picUrl;

	public SaveImageTask(String picUrl) {
		this.picUrl = picUrl;
	}

	public static String saveToPicsDir(String picUrl) {
		if (picUrl == null || picUrl.length() == 0) {
			return null;
		}
		String error = null;
		File parent = MsgApplication.getInstance().getExternalDir();
		// The loop runs once, so each failure can break out to the single log line and the null
		// return.
		do {
			if (parent == null) {
				error = "getExternalDir is null";
				break;
			}
			parent = new File(parent, "pics");
			if (!parent.exists()) {
				parent.mkdir();
			}

			// The extension is the text from the last dot, kept only up to 5 characters. So .jpeg
			// stays, while .png?w=1 (8 characters) falls back to .jpg.
			int ext = picUrl.lastIndexOf(".");
			// Naming the file by the URL's MD5 maps the same URL to the same file each time.
			String key = BLUtils.getMD5Str(picUrl);
			String exts = null;
			if (ext >= 0) {
				exts = picUrl.substring(ext);
				if(exts.length() > 5) {
					exts = null;
				}
			}
			if (exts == null) {
				exts = ".jpg";
			}
			File target = new File(parent, key + exts);
			File f = BLImageLoader.getInstance().syncLoadAsFile(picUrl);
			if (f != null && f.exists()) {
				if (BLFile.copy(f, target)) {
					BLMedia.scanPhoto(target.getAbsolutePath());
					return parent.getAbsolutePath();
				} else {
					error = "copy failed:" + target;
				}
			} else {
				error = "f is invalid:" + f;
			}
		} while (false);
		BLLog.e(error);
		return null;
	}

	@Override
	public void run() {
		final String path = saveToPicsDir(this.picUrl);
		MsgApplication.getMainThreadExecutor().post(new Runnable() {
			@Override
			public void run() {
				if (path == null) {
					BLUtils.show(MsgApplication.getAppContext(), R.string.appara_save_failed);
				} else {
					BLUtils.show(MsgApplication.getAppContext(), MsgApplication.getAppContext().getResources().getString(R.string.appara_save_success, path));
				}
			}
		});
	}
}
