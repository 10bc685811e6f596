package b4a.example;

/*
 * Stand-in for the B4A DateUtils code module, written from this app's callers (miscfunction.java
 * _gettikker): ticks from date parts and the period between two ticks in days and time, with
 * java.util.Calendar in the default time zone.
 */
import anywheresoftware.b4a.BA;

import java.util.Calendar;

public class dateutils {
	/** B4A type Period; the callers read only these fields. */
	public static class _period {
		public int Days;
		public int Hours;
		public int Minutes;
		public int Seconds;
	}

	/** month is 1-based. */
	public static long _setdateandtime(BA ba, int year, int month, int day, int hour, int minute, int second) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day, hour, minute, second);
		return c.getTimeInMillis();
	}

	/** Whole calendar days from start towards end, then the rest as hours, minutes and seconds. */
	public static _period _periodbetweenindays(BA ba, long start, long end) {
		int sign = end < start ? -1 : 1;
		long from = Math.min(start, end), to = Math.max(start, end);
		Calendar c = Calendar.getInstance();
		int days = (int) ((to - from) / 86400000L);
		c.setTimeInMillis(from);
		c.add(Calendar.DAY_OF_MONTH, days);
		while (days > 0 && c.getTimeInMillis() > to) {
			days--;
			c.setTimeInMillis(from);
			c.add(Calendar.DAY_OF_MONTH, days);
		}
		while (true) {
			c.add(Calendar.DAY_OF_MONTH, 1);
			if (c.getTimeInMillis() > to) {
				c.add(Calendar.DAY_OF_MONTH, -1);
				break;
			}
			days++;
		}
		long rest = to - c.getTimeInMillis();
		_period p = new _period();
		p.Days = sign * days;
		p.Hours = sign * (int) (rest / 3600000L);
		p.Minutes = sign * (int) (rest / 60000L % 60);
		p.Seconds = sign * (int) (rest / 1000L % 60);
		return p;
	}
}
