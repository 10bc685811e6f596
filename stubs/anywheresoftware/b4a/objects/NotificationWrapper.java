package anywheresoftware.b4a.objects;

/*
 * Stand-in for the B4A Notification object (Core library), written from this app's caller
 * (ordinepronto.java): collects the settings and builds the android.app.Notification in getObject,
 * on a NotificationChannel of the chosen importance on API 26+. Tapping it opens the activity class.
 */
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification> {
	private int importance = 3;
	private String icon = "icon";
	private boolean sound, vibrate, light, autoCancel, insistent;
	private CharSequence title = "", body = "";
	private PendingIntent intent;

	/** importance as NotificationManager.IMPORTANCE_* (4 = high). */
	public void Initialize2(int importance) {
		this.importance = importance;
	}

	/** Name of a drawable resource of the app. */
	public void setIcon(String name) {
		icon = name;
	}

	public void setSound(boolean v) {
		sound = v;
	}

	public void setVibrate(boolean v) {
		vibrate = v;
	}

	public void setLight(boolean v) {
		light = v;
	}

	public void setAutoCancel(boolean v) {
		autoCancel = v;
	}

	public void setInsistent(boolean v) {
		insistent = v;
	}

	/** activity is the activity's class (a module's getObject()). */
	public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
		this.title = title;
		this.body = body;
		if (activity instanceof Class) {
			Intent i = new Intent(ba.context, (Class<?>) activity);
			i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
			intent = PendingIntent.getActivity(ba.context, 1, i, flags);
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	public Notification getObject() {
		Context ctx = BA.applicationContext;
		Notification.Builder b;
		if (Build.VERSION.SDK_INT >= 26) {
			String id = "b4a_channel_" + importance;
			NotificationChannel ch = new NotificationChannel(id, "Notifications", importance);
			ch.enableVibration(vibrate);
			ch.enableLights(light);
			if (!sound)
				ch.setSound(null, null);
			((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(ch);
			b = new Notification.Builder(ctx, id);
		} else {
			b = new Notification.Builder(ctx);
			b.setDefaults((sound ? Notification.DEFAULT_SOUND : 0) | (vibrate ? Notification.DEFAULT_VIBRATE : 0)
					| (light ? Notification.DEFAULT_LIGHTS : 0));
		}
		int res = ctx.getResources().getIdentifier(icon, "drawable", ctx.getPackageName());
		if (res == 0)
			res = ctx.getResources().getIdentifier("icon", "drawable", ctx.getPackageName());
		b.setSmallIcon(res).setContentTitle(title).setContentText(body).setAutoCancel(autoCancel);
		if (intent != null)
			b.setContentIntent(intent);
		Notification n = b.build();
		if (insistent)
			n.flags |= Notification.FLAG_INSISTENT;
		setObject(n);
		return n;
	}
}
