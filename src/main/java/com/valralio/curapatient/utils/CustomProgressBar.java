/*
 * Builds a full-screen loading overlay and attaches it to the root of the activity window, above
 * the content, where it starts hidden. show sets the label, loads the loading drawable through
 * Glide and makes the overlay visible; hide makes it invisible.
 */
package com.valralio.curapatient.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.valralio.curapatient.R;
import com.valralio.curapatient.widgets.FontRobotoBold;

public class CustomProgressBar {
	private Context mContext;
	private ViewGroup layout;
	private RelativeLayout rl;
	private FontRobotoBold progressLbl;
	private Thread thread;
	ImageView loaderIV;

	/**
	 * The context must be an Activity, because it is cast for findViewById and the inflater. Each
	 * new instance adds one more overlay to the same root.
	 */
	public CustomProgressBar(Context context) {
		this.mContext = context;
		layout = (ViewGroup) ((Activity) mContext).findViewById(android.R.id.content).getRootView();
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rl = new RelativeLayout(mContext);
		rl.setGravity(Gravity.CENTER);
		View view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_othena_loader, null);
		progressLbl = (FontRobotoBold) view.findViewById(R.id.progressLbl);
		loaderIV = (ImageView) view.findViewById(R.id.loaderIV);
		rl.addView(view, params1);
		layout.addView(rl, params1);
		// A new RelativeLayout starts visible, so this call is what makes the overlay start
		// hidden.
		hide();
	}

	public void show(String str) {
		try {
			progressLbl.setText(str);
			Glide.with(mContext).load(R.drawable.othena_loading).into(loaderIV);
			layout.setOnTouchListener(null);
			rl.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			rl.setVisibility(View.INVISIBLE);
		}
	}

	public void hide() {
		if (rl.getVisibility() == View.VISIBLE) {
			rl.setVisibility(View.INVISIBLE);
		}
	}

}
