package anywheresoftware.b4a.objects;

/*
 * Stand-in for the B4A runtime's View type: position and size through the parent's absolute
 * layout params, and the click / long-click events raised on the module's <event>_click subs.
 */
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

@SuppressWarnings("deprecation")
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;
	protected BA ba;
	protected String eventName;

	/** Binds a view made elsewhere (a layout) and wires the events whose subs the module has. */
	@SuppressWarnings("unchecked")
	public void attach(final BA ba, View v, String eventName) {
		setObject((T) v);
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		final String e = this.eventName;
		if (ba.subExists(e + "_click"))
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					ba.raiseEvent(view, e + "_click");
				}
			});
		if (ba.subExists(e + "_longclick"))
			v.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View view) {
					ba.raiseEvent(view, e + "_longclick");
					return true;
				}
			});
		if (ba.subExists(e + "_touch"))
			v.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View view, android.view.MotionEvent m) {
					Object r = ba.raiseEvent(view, e + "_touch", m.getAction(), m.getX(), m.getY());
					return r instanceof Boolean && (Boolean) r;
				}
			});
	}

	protected void innerInitialize(BA ba, String eventName, T v) {
		attach(ba, v, eventName);
		v.setId(++lastId);
	}

	/** The absolute place in a panel; a view in another kind of parent keeps its own params. */
	private android.widget.AbsoluteLayout.LayoutParams lp() {
		ViewGroup.LayoutParams p = getObject().getLayoutParams();
		if (p instanceof android.widget.AbsoluteLayout.LayoutParams)
			return (android.widget.AbsoluteLayout.LayoutParams) p;
		if (p != null && !(getObject().getParent() instanceof android.widget.AbsoluteLayout))
			return null;
		android.widget.AbsoluteLayout.LayoutParams a = new android.widget.AbsoluteLayout.LayoutParams(
				p == null ? ViewGroup.LayoutParams.WRAP_CONTENT : p.width, p == null ? ViewGroup.LayoutParams.WRAP_CONTENT : p.height,
				getObject().getLeft(), getObject().getTop());
		getObject().setLayoutParams(a);
		return a;
	}

	private ViewGroup.LayoutParams size() {
		ViewGroup.LayoutParams p = lp();
		return p != null ? p : getObject().getLayoutParams();
	}

	public int getLeft() {
		android.widget.AbsoluteLayout.LayoutParams p = lp();
		return p == null ? getObject().getLeft() : p.x;
	}

	public void setLeft(int left) {
		android.widget.AbsoluteLayout.LayoutParams p = lp();
		if (p != null)
			p.x = left;
		getObject().requestLayout();
	}

	public int getTop() {
		android.widget.AbsoluteLayout.LayoutParams p = lp();
		return p == null ? getObject().getTop() : p.y;
	}

	public void setTop(int top) {
		android.widget.AbsoluteLayout.LayoutParams p = lp();
		if (p != null)
			p.y = top;
		getObject().requestLayout();
	}

	public int getWidth() {
		int w = size().width;
		return w < 0 ? getObject().getWidth() : w;
	}

	public void setWidth(int width) {
		size().width = width;
		getObject().requestLayout();
	}

	public int getHeight() {
		int h = size().height;
		return h < 0 ? getObject().getHeight() : h;
	}

	public void setHeight(int height) {
		size().height = height;
		getObject().requestLayout();
	}

	public void setVisible(boolean v) {
		getObject().setVisibility(v ? View.VISIBLE : View.GONE);
	}

	public boolean getEnabled() {
		return getObject().isEnabled();
	}

	public void setEnabled(boolean e) {
		getObject().setEnabled(e);
	}

	public Object getTag() {
		Object t = getObject().getTag();
		return t == null ? "" : t;
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public void setBackground(android.graphics.drawable.Drawable d) {
		getObject().setBackground(d);
	}

	public android.graphics.drawable.Drawable getBackground() {
		return getObject().getBackground();
	}

	public android.graphics.drawable.BitmapDrawable SetBackgroundImageNew(android.graphics.Bitmap b) {
		android.graphics.drawable.BitmapDrawable d = new android.graphics.drawable.BitmapDrawable(getObject().getResources(), b);
		getObject().setBackground(d);
		return d;
	}

	public void SetColorAnimated(int duration, int fromColor, int toColor) {
		getObject().setBackgroundColor(toColor);
	}

	public void BringToFront() {
		getObject().bringToFront();
	}

	public void RemoveView() {
		if (getObject().getParent() instanceof ViewGroup)
			((ViewGroup) getObject().getParent()).removeView(getObject());
	}
}
