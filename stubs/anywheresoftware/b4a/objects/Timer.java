package anywheresoftware.b4a.objects;

/*
 * Stand-in for the B4A Timer (Core library), written from this app's caller (listatavoli.java) and
 * the lead's brief: while enabled, raises <eventName>_Tick through the BA on the main thread every
 * interval milliseconds.
 */
import anywheresoftware.b4a.BA;

public class Timer {
	private BA ba;
	private String event;
	private long interval;
	private boolean enabled;
	private int generation;

	public void Initialize(BA ba, String eventName, long interval) {
		this.ba = ba;
		this.event = eventName + "_tick";
		this.interval = interval;
	}

	public boolean IsInitialized() {
		return ba != null;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean value) {
		if (value == enabled)
			return;
		enabled = value;
		generation++;
		if (value)
			schedule(generation);
	}

	private void schedule(final int gen) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				if (!enabled || gen != generation)
					return;
				schedule(gen);
				ba.raiseEvent(Timer.this, event);
			}
		}, interval);
	}
}
