/*
 * List adapter for a MusicSetFragment's songs: rows read the fragment's musicList on each call and
 * show album art, title and subtitle. A row is highlighted when it is the selected position and
 * the fragment's currentList flag is set, and each row's menu button gets a listener for its song.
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

final class MusicListAdapter extends BaseAdapter {
    /**
     * Index of the highlighted row; -1, the starting value, matches no position.
     */
    public int selectedPosition;
    final MusicSetFragment fragment;

    MusicListAdapter(MusicSetFragment fragment) {
        this.fragment = fragment;
        selectedPosition = -1;
    }

    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public final Music getSongAt(int pos) {
        return (Music) fragment.musicList.get(pos);
    }

    @Override
    public final int getCount() {
        // A null list shows as empty.
        return fragment.musicList != null ? fragment.musicList.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return getSongAt(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so they don't stay tied to a song when the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        MusicListHolder holder;
        // Rows are recycled: a new row caches its views in a MusicListHolder tag, and a reused row
        // gets them back from that tag.
        if (convertView == null) {
            view = fragment.inflater.inflate(R.layout.main_fragment_localmusic_list_item, null);
            holder = new MusicListHolder(this);
            holder.albumImage = (ImageView) view.findViewById(R.id.music_item_image);
            holder.menuView = view.findViewById(R.id.music_item_menu);
            holder.titleView = (TextView) view.findViewById(R.id.music_item_title);
            holder.extraView = (TextView) view.findViewById(R.id.music_item_extra);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MusicListHolder) view.getTag();
        }
        Music song = getSongAt(position);
        ImageLoader.getInstance().display(holder.albumImage, song.getAlbumPath(), R.drawable.default_album_identify, true);
        holder.titleView.setText(song.getTitle());
        holder.extraView.setText(song.getSubtitle());
        // The background is always set, so a recycled row that was highlighted goes back to
        // normalColor.
        int color = fragment.normalColor;
        if (fragment.currentList && selectedPosition == position) {
            color = fragment.selectedColor;
        }
        view.setBackgroundColor(color);
        // A new listener on each bind ties the menu to the song now in this row, not one it showed
        // before recycling.
        holder.menuView.setOnClickListener(new ItemMenuClickListener(this, song));
        return view;
    }
}
