/*
 * Lists the colors similar to the color in the arguments. The list is filled from a getSimilar
 * query through SimilarCursorAdapter, and tapping a row opens DetailedActivity for that color. The
 * query runs synchronously in onCreateView, and the cursor it returns backs the list until
 * onDestroyView closes it.
 */
package com.belvivia.colorlist;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.sql.SQLException;

public class SimilarFragment extends Fragment {
	
	ListView lv_similar;
	DataBaseHelper dbh;
	/**
	 * This is the cursor behind the list. It is created in onCreateView and closed in
	 * onDestroyView.
	 */
	Cursor cursor;
	Bundle bundle;
	SimilarCursorAdapter adapter;
	ProgressBar pb_sim;
	
	Cursor curs;
	
	boolean isLoaded = false;
	
	private View V;
	/**
	 * Forwarded unchanged to DetailedActivity when a row is tapped.
	 */
	String sysid;
	String sysname;
	
	public static SimilarFragment newInstance(Bundle bund) {
		SimilarFragment f = new SimilarFragment();
		f.setArguments(bund);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = getArguments();
		sysid = bundle.getString("sysid");
		sysname = bundle.getString("sysname");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		V = inflater.inflate(R.layout.fragment_similar, container, false);
		
		lv_similar = (ListView) V.findViewById(R.id.lv_similar);
		
		lv_similar.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The id and name are taken from the text SimilarCursorAdapter.bindView put into
				// the row, so the id is the row's _id column as a string.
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
		
		pb_sim = (ProgressBar) V.findViewById(R.id.pb_similar);
		// The bar is hidden from the start, because the query below completes before the view is
		// returned.
		pb_sim.setVisibility(View.GONE);
		
		dbh = new DataBaseHelper(V.getContext());

		try {
			dbh.openDataBase();
			
			// The cursor must supply every column SimilarCursorAdapter reads, including _id.
			cursor = dbh.getSimilar(bundle.getString("colid"));
			
			// With flags 0, the adapter neither requeries automatically nor registers a content
			// observer.
			SimilarCursorAdapter adapter = new SimilarCursorAdapter(
					V.getContext(), cursor
					, 0
			);
			
			lv_similar.setAdapter(adapter);
			
			
			dbh.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return V;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The list's cursor is released with the view; onCreateView queries a new one.
		cursor.close();
	}

}
