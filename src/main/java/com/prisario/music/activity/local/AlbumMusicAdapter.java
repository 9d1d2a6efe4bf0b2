/*
 * Lists the songs of an AlbumMusicFragment with album art, title and artist, and highlights the
 * playing row. Rows come straight from the fragment's musicList. The fragment's onMusicChanged
 * keeps selectedPosition in step, and the highlight is drawn only while the fragment's currentList
 * flag is true. Each row's menu button opens a song menu through AlbumMusicMenuListener.
 */
package com.prisario.music.activity.local;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.entity.Music;
import com.prisario.music.model.image.ImageLoader;

import media.music.musicplayer.R;

final class AlbumMusicAdapter extends BaseAdapter {
	final AlbumMusicFragment owner;
	/**
	 * Index of the highlighted row in musicList; -1 means no row is highlighted, because it never
	 * equals a row index.
	 */
	public int selectedPosition = -1;

	AlbumMusicAdapter(AlbumMusicFragment fragment) {
		super();
		this.owner = fragment;
	}

	public final void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public final Music getMusicAt(int index) {
		return (Music) this.owner.musicList.get(index);
	}

	public final int getCount() {
		return this.owner.musicList != null ? this.owner.musicList.size() : 0;
	}

	public final Object getItem(int position) {
		return getMusicAt(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int index, View convertView, ViewGroup parent) {
		AlbumMusicHolder localMusicHolder;
		if (convertView == null) {
			convertView = this.owner.inflater.inflate(
					R.layout.main_fragment_localmusic_list_item, null);
			localMusicHolder = new AlbumMusicHolder(this);
			localMusicHolder.image = (ImageView) convertView
					.findViewById(R.id.music_item_image);
			localMusicHolder.menu = convertView
					.findViewById(R.id.music_item_menu);
			localMusicHolder.title = (TextView) convertView
					.findViewById(R.id.music_item_title);
			localMusicHolder.extra = (TextView) convertView
					.findViewById(R.id.music_item_extra);
			convertView.setTag(localMusicHolder);
		} else {
			localMusicHolder = (AlbumMusicHolder) convertView.getTag();
		}

		Music music = getMusicAt(index);
		ImageLoader.getInstance().display(localMusicHolder.image,
				music.getAlbumPath(),
				R.drawable.default_album_identify, true);
		localMusicHolder.title.setText(music.getTitle());
		localMusicHolder.extra.setText(music.getArtist());
		// The colour is set on every bind, not only for the selected row, because a recycled view
		// may still carry the highlight of the row it showed before.
		convertView
				.setBackgroundColor(this.owner.currentList
						&& this.selectedPosition == index ? this.owner.selectedColor
						: this.owner.normalColor);
		// A new listener is made on every bind, so the menu always refers to the song this row now
		// shows, even after the view is recycled.
		localMusicHolder.menu.setOnClickListener(new AlbumMusicMenuListener(
				this, music));

		return convertView;
	}
}
