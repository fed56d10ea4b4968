/*
 * Builds an editable list row by inflating a shared row frame and placing a caller-supplied
 * content layout inside it. The content stretches between the frame's delete button and icon and
 * is centred vertically. Its background drawable is also applied to the icon, and the outer frame
 * is returned as the row view.
 */
package com.briretra.lib.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.briretra.libcommon.R;

public class TouchListViewHelper
{
	public static View initEditRowView(int resId, ViewGroup parent, LayoutInflater inflater)
	{
		RelativeLayout res = (RelativeLayout) inflater.inflate(R.layout.edit_row, parent, false);
		RelativeLayout layout = (RelativeLayout) res.findViewById(R.id.layout);
		View v = inflater.inflate(resId, layout, false);
		// Inflating against the RelativeLayout gives the content RelativeLayout params, which the
		// cast relies on.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
		params.width = RelativeLayout.LayoutParams.FILL_PARENT;
		params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		params.addRule(RelativeLayout.LEFT_OF, R.id.icon);
		params.addRule(RelativeLayout.RIGHT_OF, R.id.bttn_delete);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.alignWithParent = true;
		Drawable d = v.getBackground();
		ImageView iconView = (ImageView) layout.findViewById(R.id.icon);
		iconView.setBackgroundDrawable(d);
		layout.addView(v);
		return res;
	}
}
