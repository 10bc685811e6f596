package anywheresoftware.b4a.objects;

/*
 * Stand-in for the B4A StringUtils library, written from this app's callers (miscfunction.java):
 * base64 through android.util.Base64 and text height through a StaticLayout.
 */
import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

public class StringUtils {
	public String EncodeBase64(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	public byte[] DecodeBase64(String data) {
		return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
	}

	/** Height of text wrapped to the width of the view (less its padding) with its paint. */
	@SuppressWarnings("deprecation")
	public int MeasureMultilineTextHeight(TextView view, CharSequence text) {
		int width = view.getWidth();
		if (width <= 0 && view.getLayoutParams() != null)
			width = view.getLayoutParams().width;
		width = Math.max(1, width - view.getPaddingLeft() - view.getPaddingRight());
		return new StaticLayout(text, view.getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
				view.getLineSpacingMultiplier(), view.getLineSpacingExtra(), view.getIncludeFontPadding()).getHeight();
	}
}
