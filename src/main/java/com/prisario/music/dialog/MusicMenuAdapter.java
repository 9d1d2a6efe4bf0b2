package com.prisario.music.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import media.music.musicplayer.R;

/**
 * Grid adapter over MenuItem entries. The item id is simply the position.
 */
final class MusicMenuAdapter extends BaseAdapter {
	ArrayList items;
	LayoutInflater inflater;
	final MusicMenuDialog dialog;

	public MusicMenuAdapter(MusicMenuDialog dialog,
			LayoutInflater inflater,
			ArrayList menuItemArray) {
		this.dialog = dialog;
		this.items = menuItemArray;
		this.inflater = inflater;
	}

	private MenuItem itemAt(int position) {
		return (MenuItem) this.items.get(position);
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return itemAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		// convertView is not reused. Every call inflates a fresh item view, so the id set below
		// always belongs to the item at position.
		View gridItemView = this.inflater.inflate(R.layout.dialog_music_menu_item,null);
		ImageView itemImage = (ImageView) gridItemView.findViewById(R.id.item_image);
		TextView itemText = (TextView) gridItemView.findViewById(R.id.item_text);
		MenuItem menuItem = itemAt(position);
		itemImage.setImageResource(menuItem.imageRes);
		itemText.setText(menuItem.textRes);
		// The text resource doubles as the view id for click handling.
		gridItemView.setId(menuItem.textRes);
		return gridItemView;
	}
}
