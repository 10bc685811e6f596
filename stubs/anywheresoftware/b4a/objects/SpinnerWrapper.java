package anywheresoftware.b4a.objects;

/*
 * Stand-in for the B4A runtime's Spinner, written from this app's caller (dettagliocliente.java):
 * a list of texts and the index of the chosen one (-1 when the list is empty).
 */
public class SpinnerWrapper extends ViewWrapper<android.widget.Spinner> {
	private android.widget.ArrayAdapter<String> items;

	private android.widget.ArrayAdapter<String> items() {
		if (items == null) {
			items = new android.widget.ArrayAdapter<String>(getObject().getContext(), android.R.layout.simple_spinner_item);
			items.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			getObject().setAdapter(items);
		}
		return items;
	}

	public void AddAll(anywheresoftware.b4a.objects.collections.List l) {
		for (int i = 0; i < l.getSize(); i++)
			items().add(String.valueOf(l.Get(i)));
	}

	public int getSize() {
		return items().getCount();
	}

	public int getSelectedIndex() {
		return getObject().getSelectedItemPosition();
	}

	public void setSelectedIndex(int i) {
		getObject().setSelection(i);
	}
}
