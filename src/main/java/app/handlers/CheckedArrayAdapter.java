/*
 * Builds the rows of a multi-choice dialog list and, as each row is built, marks it checked in the
 * list view when the owner's checkedItems array flags that position.
 */
package app.handlers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertController$RecycleListView;

public final class CheckedArrayAdapter extends ArrayAdapter {
	
	public final DialogParams owner;
	public final AlertController$RecycleListView listView;

	public CheckedArrayAdapter(DialogParams owner, Context context, int layoutRes, CharSequence[] items, AlertController$RecycleListView listView) {
		super(context, layoutRes, android.R.id.text1, items);
		this.owner = owner;
		this.listView = listView;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// A null checkedItems leaves rows as the list view has them, and rows are only ever set
		// checked here, never cleared.
		if (owner.checkedItems != null && owner.checkedItems[position]) {
			listView.setItemChecked(position, true);
		}
		return view;
	}

}
