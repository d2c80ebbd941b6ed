/*
 * Shows one color's details: the color name and system name from the arguments, its RGB channels
 * read from the database by colid, and those channels converted to CMYK, HSV, HSL and XYZ, with
 * CIELab, CIELuv and HLab derived from XYZ. A floating action button adds the color to or deletes
 * it from the user's saved colors through the helper, and isAdded records which of the two the
 * next click will do. The button hides while the scroll view moves. Tapping the preview shows the
 * color in a full-screen dialog. The helper created in onCreateView is closed in onDestroyView.
 */
package com.belvivia.colorlist;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvivia.colorutil.CIELab;
import com.belvivia.colorutil.CIELuv;
import com.belvivia.colorutil.CMYK;
import com.belvivia.colorutil.HLab;
import com.belvivia.colorutil.HSL;
import com.belvivia.colorutil.HSV;
import com.belvivia.colorutil.RGB;
import com.belvivia.colorutil.XYZ;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.software.shell.fab.ActionButton;

import java.sql.SQLException;

// Color info fragment

public class InfoFragment extends Fragment {

	/**
	 * Read once from the arguments in onCreate, and used by the add and delete calls.
	 */
	private String colid;
	/**
	 * Set from checkMyColor when the view is built, then flipped by each button click, so the icon
	 * and the next action follow it.
	 */
	private boolean isAdded;

	/**
	 * Created in onCreateView, used later by the click listener, and closed in onDestroyView.
	 */
	private DataBaseHelper dbh;

	private static final String ARG_POSITION = "position";

	/**
	 * The bundle must carry colid, colname and sysname, which onCreate and onCreateView read.
	 */
	public static InfoFragment newInstance(Bundle bund) {
		InfoFragment f = new InfoFragment();
		f.setArguments(bund);
		return f;
	}

	private int position;
	private Bundle bundle;

	private RelativeLayout rl_iv;
	private ImageView iv_preview;
	private TextView tv_det_colname;
	private TextView tv_det_sysname;
	private TextView tv_det_rgb;
	private TextView tv_det_cmyk;
	private TextView tv_det_hsv;
	private TextView tv_det_hsl;
	private TextView tv_det_xyz;
	private TextView tv_det_clab;
	private TextView tv_det_hlab;
	private TextView tv_det_cluv;

	private MyScrollView scroll;

	/**
	 * Holds only the single-color query, and it is closed as soon as its channels are read.
	 */
	public Cursor cursor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = getArguments();
		colid = bundle.getString("colid");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final View V = inflater.inflate(R.layout.fragment_info, container, false);

		// The helper is created before the try block, so it is not null when onDestroyView closes
		// it, even if opening the database throws.
		dbh = new DataBaseHelper(V.getContext());

		// If anything in this block throws SQLException, the rest of the setup is skipped and the
		// view is returned with whatever text the layout holds.
		try {
			rl_iv = (RelativeLayout) V.findViewById(R.id.iv_lay);
			iv_preview = (ImageView) V.findViewById(R.id.iv_preview);
			scroll = (MyScrollView) V.findViewById(R.id.scroll);
			
			tv_det_colname = (TextView) V.findViewById(R.id.tv_det_colname);
			tv_det_sysname = (TextView) V.findViewById(R.id.tv_det_sysname);
			tv_det_rgb = (TextView) V.findViewById(R.id.tv_det_RGB_desc);
			tv_det_cmyk = (TextView) V.findViewById(R.id.tv_det_CMYK_desc);
			tv_det_hsv = (TextView) V.findViewById(R.id.tv_det_HSV_desc);
			tv_det_hsl = (TextView) V.findViewById(R.id.tv_det_HSL_desc);
			tv_det_xyz = (TextView) V.findViewById(R.id.tv_det_XYZ_desc);
			tv_det_clab = (TextView) V.findViewById(R.id.tv_det_CIELAB_desc);
			tv_det_hlab = (TextView) V.findViewById(R.id.tv_det_HLAB_desc);
			tv_det_cluv = (TextView) V.findViewById(R.id.tv_det_CIELUV_desc);
			
			
		    final ActionButton actionButton = (ActionButton) V.findViewById(R.id.action_button);
		    actionButton.setShowAnimation(ActionButton.Animations.JUMP_FROM_DOWN);
		    actionButton.setHideAnimation(ActionButton.Animations.JUMP_TO_DOWN);
		    
		    actionButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A saved color is deleted, and the icon switches to plus because the next
					// click will add it. An unsaved color is added and gets the minus icon.
					if(isAdded) {
						dbh.deleteColor(colid);
						isAdded = false;
						actionButton.setImageDrawable(V.getResources().getDrawable( R.drawable.fab_plus_icon ));
						SnackbarManager.show(Snackbar.with(V.getContext()).text("Color was deleted!")
								.textColor( getResources().getColor(R.color.titletext) )
								.color(getResources().getColor(R.color.darkbg)), getActivity());
					} else {
						dbh.addColor(colid);
						isAdded = true;
						actionButton.setImageDrawable(V.getResources().getDrawable( R.drawable.fab_minus_icon ));
						SnackbarManager.show(Snackbar.with(V.getContext()).text("Color was added!")
								.textColor( getResources().getColor(R.color.titletext) )
								.color(getResources().getColor(R.color.darkbg)), getActivity());
					}
				}
			});
		    
		    // Moving or scrolling hides the button. Lifting or cancelling calls startScrollerTask,
		    // and the stop listener registered below shows the button again.
		    scroll.setOnTouchListener(new View.OnTouchListener() {
				
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_MOVE:
					case MotionEvent.ACTION_SCROLL:
						actionButton.hide();
						break;
					case MotionEvent.ACTION_UP:
						scroll.startScrollerTask();
						break;
					case MotionEvent.ACTION_CANCEL:
						scroll.startScrollerTask();
						break;
					default:
						break;
					}
					// Returning false leaves the event unconsumed, so the scroll view still
					// scrolls.
					return false;
				}
			});
		    
		    scroll.setOnScrollStoppedListener(new MyScrollView.OnScrollStoppedListener() {
				
				@Override
				public void onScrollStopped() {
					actionButton.show();
				}
			});


			// Both names come from the arguments, not from the database.
			tv_det_sysname.setText(bundle.getString("sysname"));
			tv_det_colname.setText(bundle.getString("colname"));

			// to know does this color already added in "All" system
			dbh.openDataBase();
			// The database must be opened before this check and before getColor below.
			isAdded = dbh.checkMyColor(colid);
			
			// The starting icon matches what a click will do: minus when the color is saved, plus
			// when it is not.
			if(isAdded) {
				actionButton.setImageDrawable(V.getResources().getDrawable( R.drawable.fab_minus_icon ));
			} else {
				actionButton.setImageDrawable(V.getResources().getDrawable( R.drawable.fab_plus_icon ));
			}

			// Only the first row is read, so colid must match a color row; the cursor is closed
			// once its values are read.
			cursor = dbh.getColor(bundle.getString("colid"));

			cursor.moveToFirst();

			int RGB_R = cursor.getInt(cursor.getColumnIndex("RGB-R"));
			int RGB_G = cursor.getInt(cursor.getColumnIndex("RGB-G"));
			int RGB_B = cursor.getInt(cursor.getColumnIndex("RGB-B"));
			// The channels are copied into locals before the close, and the preview dialog later
			// reuses those locals.
			cursor.close();

			RGB rgb = new RGB(RGB_R, RGB_G, RGB_B);
			CMYK cmyk = rgb.toCMYK();
			HSV hsv = rgb.toHSV();
			HSL hsl = rgb.toHSL();
			XYZ xyz = rgb.toXYZ();
			// Lab, Luv and HLab are computed from XYZ, not from RGB, so they depend on the XYZ
			// conversion.
			CIELab clab = xyz.toCIELab();
			CIELuv cluv = xyz.toCIELuv();
			HLab hlab = xyz.toHLab();

			iv_preview.setBackgroundColor(Color.rgb(RGB_R, RGB_G, RGB_B));
			// Each channel goes on its own line; for example, 255, 0, 0 shows as "R = 255", "G =
			// 0" and "B = 0".
			tv_det_rgb.setText("R = " + RGB_R + "\nG = " + RGB_G + "\nB = "
					+ RGB_B);
			// The converted values are joined to the text as they are, with no rounding or
			// formatting.
			tv_det_cmyk.setText("C = " + cmyk.getC() + "\nM = " + cmyk.getM()
					+ "\nY = " + cmyk.getY() + "\nK = " + cmyk.getK());
			tv_det_hsv.setText("H = " + hsv.getH() + "\nS = " + hsv.getS()
					+ "\nV = " + hsv.getV());
			tv_det_hsl.setText("H = " + hsl.getH() + "\nS = " + hsl.getS()
					+ "\nL = " + hsl.getL());
			tv_det_xyz.setText("X = " + xyz.getX() + "\nY = " + xyz.getY()
					+ "\nZ = " + xyz.getZ());
			tv_det_clab.setText("L = " + clab.getL() + "\na = " + clab.getA()
					+ "\nb = " + clab.getB());
			tv_det_hlab.setText("L = " + hlab.getL() + "\na = " + hlab.getA()
					+ "\nb = " + hlab.getB());
			tv_det_cluv.setText("L = " + cluv.getL() + "\nu = " + cluv.getU()
					+ "\nv = " + cluv.getV());

			rl_iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The display size is read here so the dialog window can be sized to it.
					WindowManager manager = ((WindowManager) getActivity()
							.getSystemService(Activity.WINDOW_SERVICE));
					int width;
					int height;

					// Below API 13 the deprecated getWidth and getHeight are used; getSize, added
					// in API 13, is used from then on.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
						width = manager.getDefaultDisplay().getWidth();
						height = manager.getDefaultDisplay().getHeight();
					} else {
						Point point = new Point();
						manager.getDefaultDisplay().getSize(point);
						width = point.x;
						height = point.y;
					}
					
					final Dialog dialog = new Dialog(V.getContext(), R.style.FullColorDialogTheme);

					dialog.setContentView(R.layout.fullcolor);

					// The dialog's current attributes are copied and then sized to the display.
					// setLayout runs afterward, so its MATCH_PARENT values are the final width and
					// height.
					WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
					lp.copyFrom(dialog.getWindow().getAttributes());
					lp.width = width;
					lp.height = height;
					dialog.getWindow().setAttributes(lp);

					dialog.getWindow().setLayout(
							WindowManager.LayoutParams.MATCH_PARENT,
							WindowManager.LayoutParams.MATCH_PARENT);

					// The full-screen view is filled with the same color as the preview, and
					// tapping it dismisses the dialog.
					TextView tv = ((TextView) dialog.findViewById(R.id.iv_full));
					tv.setBackgroundColor(Color.rgb(RGB_R, RGB_G, RGB_B));
					tv.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

					dialog.show();

				}
			});

		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		
		return V;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The action button's database calls end with the view.
		dbh.close();
	}
	
	class LoadInfo extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}
	}

}
