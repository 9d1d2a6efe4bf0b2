/*
 * Feeds a checkbox list of the owning fragment's musicList, one row per song with album art, title
 * and artist. The adapter reads the fragment's fields directly: musicList supplies the rows,
 * existingMusic decides which rows are locked, and the selected array holds each row's tick by
 * position. A CheckedChangeListener on each row writes changes back to that array.
 * SelectedMusicCollector later reads the same array against musicList, so the array's indices must
 * stay aligned with the list.
 */
package com.prisario.music.activity.local;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.entity.Music;
import com.prisario.music.model.image.ImageLoader;

import media.music.musicplayer.R;

final class AddToListAdapter extends BaseAdapter {
	final AddToListFragment owner;
	public int selectedPosition = -1;

	AddToListAdapter(AddToListFragment addToListFragment) {
		super();
		this.owner = addToListFragment;
	}

	private Music getMusicAt(int index) {
		return (Music) this.owner.musicList.get(index);
	}

	/**
	 * A null list counts as zero rows, so the list view can be attached before the fragment has
	 * loaded its songs.
	 */
	public final int getCount() {
		return this.owner.musicList != null ? this.owner.musicList.size() : 0;
	}

	public final Object getItem(int position) {
		return getMusicAt(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int index, View convertView, ViewGroup view) {
		AddToListHolder addToListHolder;
		// A row view is inflated only when no recycled view is offered; its child views are cached
		// in a holder stored as the view's tag, and recycled rows reuse that holder.
		if (convertView == null) {
			convertView = this.owner.inflater.inflate(
					R.layout.main_fragment_music_add_tolist_item, null);
			addToListHolder = new AddToListHolder(this);
			addToListHolder.image = ((ImageView) convertView
					.findViewById(R.id.music_item_image));
			addToListHolder.checkBox = ((CheckBox) convertView
					.findViewById(R.id.music_item_checkbox));
			addToListHolder.title = ((TextView) convertView
					.findViewById(R.id.music_item_title));
			addToListHolder.extra = ((TextView) convertView
					.findViewById(R.id.music_item_extra));

			convertView.setTag(addToListHolder);
		} else {
			addToListHolder = (AddToListHolder) convertView.getTag();
		}

		Music music = getMusicAt(index);
		ImageLoader.getInstance().display(addToListHolder.image,
				music.getAlbumPath(),
				R.drawable.default_album_identify, true);
		addToListHolder.title.setText(music.getTitle());
		addToListHolder.extra.setText(music.getArtist());
		// The old listener is removed before setChecked so that rebinding a recycled row does not
		// fire the previous row's listener and flip another index in selected.
		addToListHolder.checkBox.setOnCheckedChangeListener(null);
		// Example: if row 3's song is in existingMusic, its box is disabled and unchecked whatever
		// selected[3] holds, and no listener is attached, so that row cannot be ticked.
		if (!this.owner.existingMusic.contains(music)) {
			addToListHolder.checkBox.setEnabled(true);
			addToListHolder.checkBox.setChecked(this.owner.selected[index]);
			addToListHolder.checkBox
					.setOnCheckedChangeListener(new CheckedChangeListener(this,
							index));
		} else {
			addToListHolder.checkBox.setEnabled(false);
			addToListHolder.checkBox.setChecked(false);
		}
		return convertView;
	}
}
