package com.belvivia.colorlist;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvivia.colorutil.HSV;
import com.belvivia.colorutil.RGB;

import java.sql.SQLException;

/**
 * Shows the colors that match the selected color under the harmony type picked in the spinner;
 * tapping a row opens DetailedActivity for that color.
 */
public class HarmonyFragment extends Fragment {
	
	ListView lv_harmony;
	Spinner cb_harmony;
	DataBaseHelper dbh;
	Cursor cursor;
	Bundle bundle;
	
	private View V;
	private String sysid;
	private String sysname;
	
	HSV hsv;
	
	public static HarmonyFragment newInstance(Bundle bund) {
		HarmonyFragment f = new HarmonyFragment();
		f.setArguments(bund);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		bundle = getArguments();
		// The arguments bundle must be set through newInstance, or getArguments returns null and
		// this line throws.
		sysid = bundle.getString("sysid");
		sysname = bundle.getString("sysname");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		V = inflater.inflate(R.layout.fragment_harmony, container, false);
		
		lv_harmony = (ListView) V.findViewById(R.id.lv_harmony);
		cb_harmony = (Spinner) V.findViewById(R.id.cb_harmony);
		
		lv_harmony.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// These ids exist only in lv_item_colors rows, which SimilarCursorAdapter
				// inflates, so the list must use that adapter.
				String ids = (String) ((TextView) view
						.findViewById(R.id.lv_item_colors_id)).getText();
				String name = (String) ((TextView) view
						.findViewById(R.id.lv_item_colors_label)).getText();

				Intent intent = new Intent(getActivity(),
						DetailedActivity.class);
				Bundle b = new Bundle();
				b.putString("colid", ids);
				b.putString("colname", name);
				// The new screen keeps this fragment's system id, but shows the tapped color's own
				// system name, which the row's desc view holds.
				b.putString("sysid", sysid);
				b.putString("sysname", (String) ((TextView) view
						.findViewById(R.id.lv_item_colors_desc)).getText());
				intent.putExtras(b);
				startActivity(intent);
			}

		});
		
		dbh = new DataBaseHelper(V.getContext());

		try {
			dbh.openDataBase();
			
			// Only the first row is read, so colid must match a color row; getColumnIndex returns
			// -1 for an unknown column name. The field holds this cursor until the first
			// harmony pick replaces it.
			cursor = dbh.getColor(bundle.getString("colid"));
			cursor.moveToFirst();
			
			int RGB_R = cursor.getInt(cursor.getColumnIndex("RGB-R"));
			int RGB_G = cursor.getInt(cursor.getColumnIndex("RGB-G"));
			int RGB_B = cursor.getInt(cursor.getColumnIndex("RGB-B"));
			cursor.close();
			
			RGB rgb = new RGB(RGB_R, RGB_G, RGB_B);
			// hsv is computed here but nothing else in this fragment reads it.
			hsv = rgb.toHSV();
			
			ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
					V.getContext(), R.array.harmonies_array,
					android.R.layout.simple_spinner_item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cb_harmony.setAdapter(adapter);
			
			cb_harmony.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					
					Cursor curs;
					
					String colid = bundle.getString("colid");
					
					// spinner positions map to harmony types 1..12
					switch (position) {
					case 0:
						curs = dbh.getMatching(colid, 1);
						break;
					case 1:
						curs = dbh.getMatching(colid, 2);
						break;
					case 2:
						curs = dbh.getMatching(colid, 3);
						break;
					case 3:
						curs = dbh.getMatching(colid, 4);
						break;
					case 4:
						curs = dbh.getMatching(colid, 5);
						break;
					case 5:
						curs = dbh.getMatching(colid, 6);
						break;
					case 6:
						curs = dbh.getMatching(colid, 7);
						break;
					case 7:
						curs = dbh.getMatching(colid, 8);
						break;
					case 8:
						curs = dbh.getMatching(colid, 9);
						break;
					case 9:
						curs = dbh.getMatching(colid, 10);
						break;
					case 10:
						curs = dbh.getMatching(colid, 11);
						break;
					case 11:
						curs = dbh.getMatching(colid, 12);
						break;
					default:
						// Any position past 11 gives a null cursor, and the adapter then shows an
						// empty list.
						curs = null;
						break;
					}
					
					// A new adapter is built on every selection, replacing the previous list
					// contents, and the replaced list's cursor is closed.
					SimilarCursorAdapter adapter = new SimilarCursorAdapter(
							V.getContext(), curs, 0);
					
					lv_harmony.setAdapter(adapter);
					if (cursor != null) cursor.close();
					cursor = curs;
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		} catch (SQLException e) {
			// On failure the view is still returned, but without a spinner adapter or listeners.
			e.printStackTrace();
		}
		
		return V;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The picked type's cursor and the helper opened in onCreateView end with the view.
		if (cursor != null) cursor.close();
		dbh.close();
	}

}
