/*
 * Lists music sets from a MusicSetListFragment's setList. Each row shows the set's image, or the
 * fragment's default image resource as a fallback, plus a name and a song count labelled with the
 * fragment's allMusicText. The fragment's setId picks one of two row layouts: for -6 the set name
 * is treated as a file path, and for any other id it is shown as is. Each row's menu button gets a
 * MusicSetMenuListener for its set.
 */
package com.prisario.music.activity.local;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.image.ImageLoader;

import media.music.musicplayer.R;

final class MusicSetListAdapter extends BaseAdapter {
	final MusicSetListFragment owner;

	MusicSetListAdapter(MusicSetListFragment setListFragment) {
		super();
		this.owner = setListFragment;
	}

	public final MusicSet getSetAt(int index) {
		return (MusicSet) this.owner.setList.get(index);
	}

	public final int getCount() {
		return this.owner.setList != null ? this.owner.setList.size() : 0;
	}

	public final Object getItem(int position) {
		return getSetAt(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int index, View convertView, ViewGroup parent) {
		MusicSetHolder musicSetHolder;
		if (convertView == null) {
			convertView = this.owner.inflater.inflate(
					R.layout.main_fragment_artist_list_item, null);
			musicSetHolder = new MusicSetHolder(this);
			musicSetHolder.image = (ImageView) convertView
					.findViewById(R.id.music_item_image);
			musicSetHolder.menu = convertView
					.findViewById(R.id.music_item_menu);
			musicSetHolder.title = (TextView) convertView
					.findViewById(R.id.music_item_title);
			musicSetHolder.titleDes = (TextView) convertView
					.findViewById(R.id.music_item_title_des);
			musicSetHolder.extra = (TextView) convertView
					.findViewById(R.id.music_item_extra);
			convertView.setTag(musicSetHolder);
		} else {
			musicSetHolder = (MusicSetHolder) convertView.getTag();
		}

		MusicSet set = getSetAt(index);
		ImageLoader.getInstance().display(musicSetHolder.image,
				set.getImagePath(), this.owner.defaultImageRes, true);

		// folder sets carry the full path as their name
		if (this.owner.setId == -6) {
			// Example: a set named "/sdcard/Music/Rock" gets the title "Rock", shows the full path
			// as the extra text, and puts its count next to the title as two spaces, "12 ", then
			// allMusicText.
			File file = new File(set.getName());
			musicSetHolder.title.setText(file.getName());
			musicSetHolder.extra.setText(set.getName());
			musicSetHolder.titleDes.setText("  " + set.getCount() + " "
					+ this.owner.allMusicText);
		} else {
			// Other kinds of set leave titleDes empty and put the count in the extra line, for
			// example "12 " followed by allMusicText.
			musicSetHolder.titleDes.setText("");
			musicSetHolder.title.setText(set.getName());
			musicSetHolder.extra.setText(String.valueOf(set.getCount())
					+ " " + this.owner.allMusicText);
		}

		// The listener is rebuilt on every bind, so the menu always follows the set that a
		// recycled row now shows.
		musicSetHolder.menu.setOnClickListener(new MusicSetMenuListener(this,
				set));

		return convertView;
	}
}
