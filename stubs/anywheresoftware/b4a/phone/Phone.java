package anywheresoftware.b4a.phone;

/*
 * Stand-in for the B4A Phone library, written from this app's callers: keyboard hiding, network
 * operator name, vibration, a partial wake lock and the browser intent, through Android's services.
 */
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;

public class Phone {
	public static void HideKeyboard(ActivityWrapper activity) {
		View v = (View) activity.getObject();
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	public String GetNetworkOperatorName() {
		return ((TelephonyManager) BA.applicationContext.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
	}

	public static class PhoneVibrate {
		@SuppressWarnings("deprecation")
		public void Vibrate(BA ba, long milliseconds) {
			Vibrator v = (Vibrator) ba.context.getSystemService(Context.VIBRATOR_SERVICE);
			if (v == null)
				return;
			if (Build.VERSION.SDK_INT >= 26)
				v.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
			else
				v.vibrate(milliseconds);
		}
	}

	public static class PhoneWakeState {
		private PowerManager.WakeLock partial;

		public void PartialLock(BA ba) {
			ReleasePartialLock();
			PowerManager pm = (PowerManager) ba.context.getSystemService(Context.POWER_SERVICE);
			partial = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "B4A:partial");
			partial.acquire();
		}

		public void ReleasePartialLock() {
			if (partial != null && partial.isHeld())
				partial.release();
			partial = null;
		}
	}

	public static class PhoneIntents {
		public Intent OpenBrowser(String url) {
			return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		}
	}
}
