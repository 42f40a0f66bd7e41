package com.quanolix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitefen.sahib.daily.R;

import java.util.ArrayList;

/** Rows of a name and its icon, for the menu's "more apps" list and the share list. */
public class ListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final ArrayList<String> names;
	private final int[] icons;

	public ListAdapter(Context context, ArrayList<String> names, int[] icons) {
		this.inflater = LayoutInflater.from(context);
		this.names = names;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : inflater.inflate(R.layout.list_row, parent, false);
		((TextView) row.findViewById(R.id.row_text)).setText(names.get(position));
		((ImageView) row.findViewById(R.id.row_icon)).setImageResource(icons[position]);
		return row;
	}
}
