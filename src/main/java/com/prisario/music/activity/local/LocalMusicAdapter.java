/*
 * Lists songs from a LocalMusicFragment's musicList, showing each song's album art, title and
 * artist, with a menu button on every row. This adapter tracks no selection and never sets a
 * background colour. Row views are recycled through a LocalMusicHolder kept in the view's tag.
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

final class LocalMusicAdapter extends BaseAdapter {
	final LocalMusicFragment owner;

	LocalMusicAdapter(LocalMusicFragment owner) {
		super();
		this.owner = owner;
	}

	public final Music getMusicAt(int index) {
		return (Music) owner.musicList.get(index);
	}

	/**
	 * A null list counts as no rows, so getView is never asked for a row before the list is
	 * loaded.
	 */
	public final int getCount() {
		return owner.musicList != null ? owner.musicList.size() : 0;
	}

	public final Object getItem(int position) {
		return getMusicAt(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int index, View convertView, ViewGroup parent) {
		LocalMusicHolder localMusicHolder;
		if (convertView == null) {
			convertView = owner.inflater.inflate(
					R.layout.main_fragment_localmusic_list_item, null);
			localMusicHolder = new LocalMusicHolder(this);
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
			localMusicHolder = (LocalMusicHolder) convertView.getTag();
		}

		Music music = getMusicAt(index);
		ImageLoader.getInstance().display(localMusicHolder.image,
				music.getAlbumPath(),
				R.drawable.default_album_identify, true);
		localMusicHolder.title.setText(music.getTitle());
		localMusicHolder.extra.setText(music.getArtist());
		// The listener is rebuilt on every bind, so a recycled row's menu opens the song it now
		// shows, not the one it held before.
		localMusicHolder.menu.setOnClickListener(new LocalMusicMenuListener(
				this, music));

		return convertView;
	}
}
