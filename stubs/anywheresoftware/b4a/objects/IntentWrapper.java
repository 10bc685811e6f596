package anywheresoftware.b4a.objects;

/*
 * Stand-in for the B4A Intent object (Core library), written from this app's callers: they only
 * wrap an android.content.Intent (ConvertToWrapper) and read it back with getObject.
 */
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
}
