package b4a.flm.archiverplus;

/*
 * Stand-in for the ArchiverPlus library's zip part, written from this app's caller
 * (grigliapiatti.java): UnZip extracts with java.util.zip on a background thread, then raises
 * <prefix>_ZipResult(result, message) on the main thread through the BA it was given (0 = success).
 * Only plain archives are read: a non-empty DecryptZipWithString password makes UnZip fail.
 */
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ArchiverPlusZip {
	private String password = "";

	public void DecryptZipWithString(String password) {
		this.password = password == null ? "" : password;
	}

	/** zipPath is a full path, or "AssetsDir/name" for an asset. */
	public void UnZip(final BA ba, final String zipPath, final String destDir, final String eventPrefix) {
		new Thread(new Runnable() {
			public void run() {
				int result = 0;
				String msg = "OK";
				try {
					unzip(zipPath, destDir);
				} catch (Exception e) {
					result = 1;
					msg = String.valueOf(e.getMessage());
				}
				ba.raiseEventFromDifferentThread(ArchiverPlusZip.this, null, 0, eventPrefix + "_ZipResult", false,
						new Object[] { result, msg });
			}
		}).start();
	}

	private void unzip(String zipPath, String destDir) throws IOException {
		if (password.length() > 0)
			throw new IOException("encrypted archives are not supported");
		String assets = File.getDirAssets() + "/";
		InputStream raw = zipPath.startsWith(assets) ? File.openAsset(zipPath.substring(assets.length()))
				: new java.io.FileInputStream(zipPath);
		java.io.File dest = new java.io.File(destDir).getCanonicalFile();
		ZipInputStream zin = new ZipInputStream(raw);
		try {
			byte[] buf = new byte[8192];
			ZipEntry e;
			while ((e = zin.getNextEntry()) != null) {
				java.io.File f = new java.io.File(dest, e.getName()).getCanonicalFile();
				if (!f.getPath().startsWith(dest.getPath() + java.io.File.separator))
					throw new IOException("entry outside the target dir: " + e.getName());
				if (e.isDirectory()) {
					f.mkdirs();
					continue;
				}
				f.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(f);
				try {
					int n;
					while ((n = zin.read(buf)) > 0)
						out.write(buf, 0, n);
				} finally {
					out.close();
				}
			}
		} finally {
			zin.close();
		}
	}
}
