/*
 * Holds the playlists from MusicManager.getPlaylists(false) and shows them through an anonymous
 * BaseAdapter. refreshPlaylists reloads the list and redraws, and it is public so other code can
 * call it. A footer row for creating a playlist follows the items, so list positions run one past
 * the adapter's count. Dialogs opened here use the child fragment manager.
 */
package com.prisario.music.activity.local;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseFragment2;
import com.prisario.music.dialog.NewPlaylistDialog;
import com.prisario.music.dialog.PlaylistOperationDialog;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.model.image.ImageLoader;

import java.util.ArrayList;

import media.music.musicplayer.R;

/**
 * The playlists other than the favourite one. A row opens its songs, its menu renames or deletes
 * it, and the last row creates a new one.
 */
public final class PlaylistListFragment extends BaseFragment2 implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private LayoutInflater inflater;
	private MusicManager musicManager;
	/**
	 * Replaced whole by refreshPlaylists rather than edited, and the adapter reads it on every
	 * call.
	 */
	private ArrayList<MusicSet> playlists = new ArrayList<MusicSet>();
	/**
	 * Built with the fragment, but getView needs inflater, which onCreateView sets before the
	 * adapter is attached.
	 */
	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return playlists.size();
		}

		@Override
		public Object getItem(int position) {
			return playlists.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the id; rows have no separate key.
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				view = inflater.inflate(R.layout.main_fragment_artist_list_item, null);
			}
			// Final so the menu lambda below captures this row's set.
			final MusicSet set = playlists.get(position);
			ImageLoader.getInstance().display((ImageView) view.findViewById(R.id.music_item_image),
					set.getImagePath(), R.drawable.main_list, true);
			((TextView) view.findViewById(R.id.music_item_title)).setText(set.getName());
			((TextView) view.findViewById(R.id.music_item_extra)).setText(set.getCount() + " " + getString(R.string.des_all_music));
			// The listener is replaced on every bind, so a recycled row opens the dialog for its
			// current set, not an earlier one.
			view.findViewById(R.id.music_item_menu).setOnClickListener(
					v -> PlaylistOperationDialog.newInstance(set).show(getChildFragmentManager(), null));
			return view;
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		musicManager = new MusicManager(activity);
		View view = inflater.inflate(R.layout.main_fragment_artist, null);
		view.findViewById(R.id.music_action_bar).setVisibility(View.VISIBLE);
		((TextView) view.findViewById(R.id.main_info_title)).setText(R.string.playlists);
		view.findViewById(R.id.main_info_back).setOnClickListener(this);
		ListView listView = (ListView) view.findViewById(R.id.music_list);
		// Inflated against the list without attaching, so the row gets list layout params.
		TextView newRow = (TextView) inflater.inflate(R.layout.dialog_music_add_item, listView, false);
		newRow.setText(R.string.create_playlist);
		// Added before setAdapter, which older Android versions require for footers.
		listView.addFooterView(newRow);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		refreshPlaylists();
		return view;
	}

	public void refreshPlaylists() {
		playlists = musicManager.getPlaylists(false);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		((MainActivity) activity).back();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer sits at position count: with 3 playlists at 0..2, the footer is 3.
		if (position == playlists.size()) {
			NewPlaylistDialog.newInstance(null).show(getChildFragmentManager(), null);
			return;
		}
		MusicSetFragment fragment = new MusicSetFragment();
		Bundle bundle = new Bundle();
		// Passed under "set", the same key AddToListFragment reads its playlist from.
		bundle.putSerializable("set", playlists.get(position));
		fragment.setArguments(bundle);
		((MainActivity) activity).showFragment(fragment);
	}
}
