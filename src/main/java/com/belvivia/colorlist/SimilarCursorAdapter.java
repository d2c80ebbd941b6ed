/*
 * Binds color query rows to lv_item_colors list items. newView inflates the row, and bindView
 * fills it with the colname, _id and sysname columns and a swatch built from RGB-R, RGB-G and
 * RGB-B. The fragments' click handlers later read the id, label and desc text back from these
 * views. The cursor must contain every one of these columns, and CursorAdapter itself requires
 * _id.
 */
package com.belvivia.colorlist;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

public class SimilarCursorAdapter extends CursorAdapter implements Filterable {

	private LayoutInflater mInflater;

	public SimilarCursorAdapter(Context context, Cursor c, int flags) {
		super(context, c, flags);
		mInflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {

		TextView name = (TextView) view
				.findViewById(R.id.lv_item_colors_label);
		name.setText(cursor.getString(cursor.getColumnIndex("colname")));

		TextView idc = (TextView) view.findViewById(R.id.lv_item_colors_id);
		idc.setText(cursor.getString(cursor.getColumnIndex("_id")));

		TextView desc = (TextView) view
				.findViewById(R.id.lv_item_colors_desc);
		desc.setText(cursor.getString(cursor.getColumnIndex("sysname")));

		ImageView icon = (ImageView) view
				.findViewById(R.id.lv_item_colors_icon);
		// For example, a row with channels 0, 128 and 255 gives the swatch Color.rgb(0, 128, 255).
		icon.setBackgroundColor(Color.rgb(
				cursor.getInt(cursor.getColumnIndex("RGB-R")),
				cursor.getInt(cursor.getColumnIndex("RGB-G")),
				cursor.getInt(cursor.getColumnIndex("RGB-B"))));
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return mInflater.inflate(R.layout.lv_item_colors, parent, false);
	}

}
