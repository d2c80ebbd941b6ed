/*
 * Turns each row of a colors cursor into a list item showing the color name, its id, its system
 * name and a swatch filled with the row's RGB value. Rows must carry the columns "colname", "_id",
 * "sysname", "RGB-R", "RGB-G" and "RGB-B", which the DataBaseHelper color queries select. newView
 * inflates the item layout and bindView fills it, whether the view is new or recycled.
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

public class ColorsCursorAdapter extends CursorAdapter implements Filterable {

    private LayoutInflater mInflater;

    public ColorsCursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView name = (TextView)view.findViewById(R.id.lv_item_colors_label);
        name.setText(cursor.getString(cursor.getColumnIndex("colname")));
        TextView idc = (TextView)view.findViewById(R.id.lv_item_colors_id);
        // The id text is read back by ColorsActivity's click listener, so the row views double as
        // the source of the detail-screen extras.
        idc.setText(cursor.getString(cursor.getColumnIndex("_id")));
        TextView desc = (TextView)view.findViewById(R.id.lv_item_colors_desc);
        desc.setText(cursor.getString(cursor.getColumnIndex("sysname")));
        ImageView icon = (ImageView) view.findViewById(R.id.lv_item_colors_icon);
        // Color.rgb packs the three 0 to 255 channel values into an opaque ARGB int; for example
        // 255, 0, 0 gives 0xFFFF0000.
        icon.setBackgroundColor(Color.rgb(
                cursor.getInt(cursor.getColumnIndex("RGB-R")),
                cursor.getInt(cursor.getColumnIndex("RGB-G")),
                cursor.getInt(cursor.getColumnIndex("RGB-B"))
        ));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return mInflater.inflate(R.layout.lv_item_colors, parent, false);
    }


}
