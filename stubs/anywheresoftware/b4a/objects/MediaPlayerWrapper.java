package anywheresoftware.b4a.objects;

/*
 * Stand-in for the B4A MediaPlayer object (Audio library), written from this app's caller
 * (listatavoli.java): loads a file or an asset ("AssetsDir") into an android.media.MediaPlayer.
 */
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;

public class MediaPlayerWrapper {
	private MediaPlayer mp;

	public void Initialize() {
		mp = new MediaPlayer();
	}

	public void Load(String dir, String file) throws IOException {
		mp.reset();
		if (File.getDirAssets().equals(dir)) {
			AssetFileDescriptor fd;
			try {
				fd = BA.applicationContext.getAssets().openFd(file);
			} catch (IOException e) {
				fd = BA.applicationContext.getAssets().openFd(file.toLowerCase(BA.cul));
			}
			try {
				mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			} finally {
				fd.close();
			}
		} else {
			mp.setDataSource(new java.io.File(dir, file).getPath());
		}
		mp.prepare();
	}

	public void Play() {
		mp.start();
	}
}
