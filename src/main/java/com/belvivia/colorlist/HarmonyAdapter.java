/*
 * Shows each HSV color in the array as a list row that holds its RGB channels as text and a swatch
 * of the same color. getView converts the entry at the given position to RGB and inflates a new
 * lv_item_harmony row for it.
 */
package com.belvivia.colorlist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvivia.colorutil.HSV;
import com.belvivia.colorutil.RGB;

public class HarmonyAdapter extends ArrayAdapter<HSV> {

	Context context;
	int layoutResourceId;
	/**
	 * This is the same array handed to the superclass, and getView indexes it directly by
	 * position.
	 */
	HSV data[] = null;

	public HarmonyAdapter(Context context, int layoutResourceId, HSV[] data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater
				.inflate(R.layout.lv_item_harmony, parent, false);

		TextView name = (TextView) rowView
				.findViewById(R.id.lv_item_harmony_label);

		// For example, an entry that converts to 255, 128, 0 gives the label "R: 255; G: 128; B:
		// 0;" and an orange swatch.
		RGB rgb = data[position].toRGB();

		// The casts turn the channels into ints, and both the label and Color.rgb use these ints.
		int RR = (int) rgb.getR();
		int RG = (int) rgb.getG();
		int RB = (int) rgb.getB();

		String rgbtext = "R: " + RR + "; G: " + RG + "; B: " + RB + ";";

		name.setText(rgbtext);

		ImageView icon = (ImageView) rowView
				.findViewById(R.id.lv_item_harmony_icon);

		icon.setBackgroundColor(Color.rgb(RR, RG, RB));

		return rowView;
	}

}
