package anywheresoftware.b4a.keywords;

/*
 * Stand-in for the B4A runtime's Common keywords, written from this app's callers: dialogs, toasts,
 * CallSub/CallSubDelayed, bitmaps, sizes and small helpers, on Android's own classes.
 */
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;
import anywheresoftware.b4a.objects.streams.File;

@SuppressWarnings("deprecation")
public class Common {
	public static final boolean True = true, False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	/**
	 * Density starts at 1 in this stub and is not read from the display, whereas B4A's Density
	 * gives the device's scale, such as 2 on a 320 dpi screen.
	 */
	public static float Density = 1;
	public static final File File = new File();
	public static final Colors Colors = null;
	public static final Gravity Gravity = null;
	public static final TypefaceWrapper Typeface = null;
	public static final DialogResponse DialogResponse = null;
	public static final KeyCodes KeyCodes = null;
	public static final Bit Bit = null;
	public static final DateTime DateTime = null;
	public static final Regex Regex = null;
	public static final ApplicationWrapper Application = null;
	private static ProgressDialog progress;
	private static java.util.Random random = new java.util.Random();

	public static boolean Not(boolean b) {
		return !b;
	}

	/**
	 * The line and color arguments are ignored here, so only the message text is logged; B4A uses
	 * the color when it shows the line in its log.
	 */
	public static void LogImpl(String line, String msg, int color) {
		BA.Log(msg);
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * BA.applicationContext.getResources().getDisplayMetrics().density);
	}

	public static int PerXToCurrent(float p, BA ba) {
		return (int) (ba.vg == null ? LayoutValues.of(ba.context).Width * p / 100 : ba.vg.getWidth() * p / 100);
	}

	public static int PerYToCurrent(float p, BA ba) {
		return (int) (ba.vg == null ? LayoutValues.of(ba.context).Height * p / 100 : ba.vg.getHeight() * p / 100);
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		return LayoutValues.of(ba.context);
	}

	public static List ArrayToList(Object[] a) {
		List l = new List();
		l.Initialize();
		for (Object o : a)
			l.Add(o);
		return l;
	}

	public static List ArrayToList(String[] a) {
		return ArrayToList((Object[]) a);
	}

	public static String SmartStringFormatter(String format, Object o) {
		if (o instanceof Number && !(o instanceof Double) && !(o instanceof Float))
			return String.valueOf(o);
		return BA.ObjectToString(o);
	}

	public static Object Sender(BA ba) {
		return ba.processBA().getSender();
	}

	public static ExceptionWrapper LastException(BA ba) {
		ExceptionWrapper e = new ExceptionWrapper();
		e.setObject(ba.getLastException());
		return e;
	}

	public static class ExceptionWrapper extends AbsObjectWrapper<Exception> {
		public String getMessage() {
			return getObject() == null ? "" : String.valueOf(getObject().getMessage());
		}
	}

	public static String GetType(Object o) {
		return o == null ? "java.lang.Object" : o.getClass().getName();
	}

	public static int Asc(char c) {
		return c;
	}

	public static char Chr(int i) {
		return (char) i;
	}

	public static double Floor(double d) {
		return Math.floor(d);
	}

	public static double Power(double b, double e) {
		return Math.pow(b, e);
	}

	public static double Sqrt(double d) {
		return Math.sqrt(d);
	}

	public static double Min(double a, double b) {
		return Math.min(a, b);
	}

	public static double Round2(double d, int digits) {
		return new java.math.BigDecimal(Double.toString(d)).setScale(digits, java.math.RoundingMode.HALF_UP).doubleValue();
	}

	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	public static void RndSeed(long seed) {
		random = new java.util.Random(seed);
	}

	public static String BytesToString(byte[] data, int start, int length, String charset) throws java.io.UnsupportedEncodingException {
		return new String(data, start, length, charset);
	}

	/**
	 * The body is empty, so nothing is processed here, unlike B4A's DoEvents, which handles the
	 * messages waiting in the main thread's queue.
	 */
	public static void DoEvents() {
	}

	public static BitmapWrapper LoadBitmap(String dir, String file) throws java.io.IOException {
		return LoadBitmapResize(dir, file, 0, 0, false);
	}

	public static BitmapWrapper LoadBitmapResize(String dir, String file, int width, int height, boolean keepRatio) throws java.io.IOException {
		java.io.InputStream in = File.OpenInput(dir, file).getObject();
		Bitmap b;
		try {
			b = BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
		if (b == null)
			throw new java.io.IOException("Error loading bitmap: " + file);
		if (width > 0 && height > 0) {
			if (keepRatio) {
				float r = Math.min(width / (float) b.getWidth(), height / (float) b.getHeight());
				width = Math.max(1, (int) (b.getWidth() * r));
				height = Math.max(1, (int) (b.getHeight() * r));
			}
			b = Bitmap.createScaledBitmap(b, width, height, true);
		}
		BitmapWrapper bw = new BitmapWrapper();
		bw.setObject(b);
		return bw;
	}

	private static android.content.Context uiContext(BA ba) {
		BA pba = ba.processBA();
		BA aba = pba.sharedProcessBA.activityBA == null ? null : pba.sharedProcessBA.activityBA.get();
		if (aba != null && aba.activity != null)
			return aba.activity;
		return ba.activity != null ? ba.activity : ba.context;
	}

	public static void ToastMessageShow(CharSequence text, boolean longDuration) {
		Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void ProgressDialogShow(BA ba, CharSequence text) {
		ProgressDialogHide();
		progress = ProgressDialog.show(uiContext(ba), "", text, true, false);
	}

	public static void ProgressDialogHide() {
		if (progress != null) {
			try {
				progress.dismiss();
			} catch (RuntimeException e) {
				BA.Log(String.valueOf(e));
			}
			progress = null;
		}
	}

	/** A modal message box; the host does not block, so the caller goes on while it shows. */
	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		MsgboxAsync(message, title, ba);
	}

	public static Object MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		return Msgbox2Async(message, title, "OK", "", "", null, ba, false);
	}

	/** Shows the dialog; its answer is raised as msgbox_result(DialogResponse) in the module. */
	public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
			String negative, BitmapWrapper icon, final BA ba, boolean cancelable) {
		final AlertDialog.Builder b = new AlertDialog.Builder(uiContext(ba));
		final Object[] dialog = new Object[1];
		DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				ba.raiseEvent2(dialog[0], true, "msgbox_result", false, which);
			}
		};
		b.setMessage(message).setCancelable(cancelable);
		if (title.length() > 0)
			b.setTitle(title);
		if (positive.length() > 0)
			b.setPositiveButton(positive, l);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, l);
		if (negative.length() > 0)
			b.setNegativeButton(negative, l);
		if (icon != null && icon.IsInitialized())
			b.setIcon(new android.graphics.drawable.BitmapDrawable(BA.applicationContext.getResources(), icon.getObject()));
		b.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface d) {
				ba.raiseEvent2(dialog[0], true, "msgbox_result", false, anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL);
			}
		});
		AlertDialog d = b.create();
		dialog[0] = d;
		anywheresoftware.b4a.Msgbox.register(d);
		d.show();
		return d;
	}

	/** Wait For: the sub resumes when event is raised (from sender, when given). */
	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
		ba.processBA().waitFor(event, sender, rs);
	}

	public static void StartActivity(BA ba, Object activity) {
		Intent i;
		if (activity instanceof Intent)
			i = (Intent) activity;
		else
			i = new Intent(BA.applicationContext, BA.moduleClass(activity));
		android.content.Context c = uiContext(ba);
		if (!(c instanceof android.app.Activity))
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(i);
	}

	/** Starts the service module (its Service_Start runs again when it is already running). */
	public static void StartService(BA ba, Object service) {
		BA.applicationContext.startService(new Intent(BA.applicationContext, BA.moduleClass(service)));
	}

	/**
	 * Starts the service module at time (ms since the epoch): an alarm broadcasts to the service's
	 * receiver (<service>$<service>_BR), which starts it. A later call replaces the earlier alarm.
	 */
	public static void StartServiceAt(BA ba, Object service, long time, boolean duringSleep) throws ClassNotFoundException {
		Class<?> c = BA.moduleClass(service);
		Intent i = new Intent(BA.applicationContext, Class.forName(c.getName() + "$" + c.getSimpleName() + "_BR"));
		android.app.PendingIntent p = android.app.PendingIntent.getBroadcast(BA.applicationContext, 1, i,
				android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE);
		((android.app.AlarmManager) BA.applicationContext.getSystemService(android.content.Context.ALARM_SERVICE))
				.set(duringSleep ? android.app.AlarmManager.RTC_WAKEUP : android.app.AlarmManager.RTC, time, p);
	}

	public static void CallSubDelayed(BA ba, Object component, String sub) {
		BA.callSubDelayed(component, sub, true);
	}

	public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
		BA.callSubDelayed(component, sub, true, arg);
	}

	public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) {
		BA.callSubDelayed(component, sub, true, arg1, arg2);
	}

	/** CallSub2: runs the sub at once when its activity is in front, and does nothing otherwise. */
	public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) {
		BA target = BA.processBAOf(BA.moduleClass(component));
		if (target == null || target.isActivityPaused())
			return "";
		return target.raiseEvent2(null, true, sub, false, arg);
	}

	public static class Bit {
		public static int Or(int a, int b) {
			return a | b;
		}
	}

	public static class Regex {
		public static String[] Split(String pattern, String text) {
			return java.util.regex.Pattern.compile(pattern).split(text);
		}
	}

	public static class ApplicationWrapper {
		public static String getVersionName() throws Exception {
			return BA.applicationContext.getPackageManager().getPackageInfo(BA.applicationContext.getPackageName(), 0).versionName;
		}
	}

	public static class DateTime {
		public static long getNow() {
			return System.currentTimeMillis();
		}

		private static int get(long ticks, int field) {
			java.util.Calendar c = java.util.Calendar.getInstance();
			c.setTimeInMillis(ticks);
			return c.get(field);
		}

		public static int GetYear(long t) {
			return get(t, java.util.Calendar.YEAR);
		}

		public static int GetMonth(long t) {
			return get(t, java.util.Calendar.MONTH) + 1;
		}

		public static int GetDayOfMonth(long t) {
			return get(t, java.util.Calendar.DAY_OF_MONTH);
		}

		public static int GetHour(long t) {
			return get(t, java.util.Calendar.HOUR_OF_DAY);
		}

		public static int GetMinute(long t) {
			return get(t, java.util.Calendar.MINUTE);
		}

		public static int GetSecond(long t) {
			return get(t, java.util.Calendar.SECOND);
		}
	}
}
