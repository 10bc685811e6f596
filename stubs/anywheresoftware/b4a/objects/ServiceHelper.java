package anywheresoftware.b4a.objects;

/*
 * Stand-in for the B4A runtime's service helper. This app's starter service does no work, so
 * StarterHelper treats it as done: activities and services go on at once.
 */
import anywheresoftware.b4a.BA;

public class ServiceHelper {
	private final android.app.Service service;
	public int AutomaticForegroundMode;

	public ServiceHelper(android.app.Service service) {
		this.service = service;
	}

	public static void init() {
	}

	public void StartForeground(int id, android.app.Notification n) {
		service.startForeground(id, n);
	}

	public static class StarterHelper {
		public static boolean startFromActivity(android.app.Activity a, BA processBA, Runnable waitForLayout, boolean b) {
			return true;
		}

		public static boolean startFromServiceCreate(BA processBA, boolean b) {
			return true;
		}

		public static boolean onStartCommand(BA processBA, Runnable handleStart) {
			handleStart.run();
			return true;
		}

		public static void addWaitForLayout(Runnable r) {
			BA.handler.post(r);
		}

		public static void removeWaitForLayout() {
		}

		public static void startServiceFromReceiver(android.content.Context c, android.content.Intent i, boolean b, Class<?> ba) {
			c.startService(i);
		}

		public static IntentWrapper handleStartIntent(android.content.Intent intent, ServiceHelper s, BA processBA) {
			IntentWrapper iw = new IntentWrapper();
			iw.setObject(intent);
			return iw;
		}
	}
}
