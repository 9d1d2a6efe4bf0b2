/*
 * Builds the home screen: six colored info tiles with counts, a row of playlist slots, and
 * navigation into the list fragments through MainActivity. onCreateView creates the MusicManager
 * and caches the tile count views and the playlist container, so it must run before onResume,
 * refresh or the app wall callback, which all read them. Counts come from MusicManager by set id
 * and reach the views through setCountText, which posts them. onResume fills the tile counts and
 * posts UpdateCountRunnable to rebuild the playlist slots; onCreate registers an AppWallReceiver
 * that reports its count through onAppWallCountChanged until onDestroy unregisters it.
 */
package com.prisario.music.activity.local;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisario.appwall.AppWallListener;
import com.prisario.appwall.AppWallManager;
import com.prisario.appwall.AppWallReceiver;
import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseFragment2;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.model.image.ImageLoader;
import com.prisario.music.util.FormatUtils;

import java.util.ArrayList;

import media.music.musicplayer.R;

public final class MainFragment extends BaseFragment2 implements View.OnClickListener, AppWallListener {
    /**
     * Icons and titles for the first five tiles, in INFO_IDS order; the app wall tile at index 5
     * has no entry, so onCreateView skips it when setting icon and title.
     */
    private static final int[] ICON_RES = new int[]{R.drawable.main_local, R.drawable.main_recent_play,
            R.drawable.main_folder, R.drawable.main_favourite, R.drawable.main_recent_add};
    private static final int[] TITLE_RES = new int[]{R.string.all_music, R.string.recent_play,
            R.string.folder, R.string.favorite, R.string.recent_add};
    /**
     * Tile view ids; an index here is also the index into COLORS and infoCountViews, and the count
     * code uses fixed indexes such as 1 for recent play and 5 for the app wall.
     */
    private static final int[] INFO_IDS = new int[]{R.id.main_info_local, R.id.main_info_recent_play,
            R.id.main_info_folder, R.id.main_info_favourite, R.id.main_info_recent_add, R.id.main_info_appwall};
    /**
     * Hex color strings parsed with Color.parseColor, one per tile at the same index as INFO_IDS,
     * so both arrays must grow together.
     */
    private static final String[] COLORS = new String[]{"#A84795F3", "#A87BBFEA", "#A8FA975A", "#A8F99595", "#A800D998", "#A8C591F2"};
    /**
     * One count text view per INFO_IDS entry, filled in onCreateView and null until then.
     */
    private TextView[] infoCountViews = new TextView[INFO_IDS.length];
    /**
     * A space plus a resource string, appended after song counts; folderSuffix does the same for
     * the folder count, and both are set in onCreateView.
     */
    private String songSuffix;
    private String folderSuffix;
    /**
     * Bound to the looper of the thread that constructs the fragment; onResume uses it to defer
     * the playlist rebuild.
     */
    private Handler handler = new Handler();
    private AppWallReceiver appWallReceiver;
    private MusicManager dataModel;
    private LinearLayout playlistContainer;
    private TextView playlistCountView;
    /**
     * Slot backgrounds: emptyColor goes behind a playlist with no cover bitmap, addColor behind
     * the new playlist slot.
     */
    private int emptyColor = -7813396;
    private int addColor = -1719943190;
    /**
     * Pixel size of the centered placeholder icons, read from a dimension resource in
     * onCreateView; 0 before that.
     */
    private int imageSize = 0;

    /**
     * Reads the count for id -2, the same id onClick uses for the recent play set, and writes it
     * to tile index 1.
     */
    private void refreshRecentPlayCount() {
        int count = dataModel.getMusicCount(-2);
        setCountText(this.infoCountViews[1], count + this.songSuffix);
    }

    /**
     * Posts a CountTextRunnable on the view instead of setting the text now, so the update runs
     * later from the view's message queue.
     */
    private void setCountText(TextView textView, String text) {
        textView.post(new CountTextRunnable(this, textView, text));
    }

    /**
     * Rebuilds the slots already inflated in playlistContainer; their number comes from the
     * layout, not the data. Slots before musicSets.size() show a playlist, the slot at exactly
     * that index becomes the new playlist slot, and later ones are hidden. With 4 slots and 2
     * playlists: slots 0 and 1 show playlists, slot 2 offers creating one, slot 3 is invisible.
     * With 4 or more playlists every slot holds a playlist and no new playlist slot appears.
     */
    final void refreshPlaylists() {
        // The slot count is passed to getPlaylists; the loop still checks each index against the
        // returned size.
        ArrayList<MusicSet> musicSets = dataModel.getPlaylists(playlistContainer.getChildCount());
        // The header count is the size of getMusicList(false), not the number of playlists.
        int allCount = dataModel.getMusicList(false).size();
        setCountText(playlistCountView, allCount + "");
        for (int i = 0; i < playlistContainer.getChildCount(); i++) {
            View child = playlistContainer.getChildAt(i);
            View image_parent = child.findViewById(R.id.main_item_image_parent);
            ImageView image = (ImageView) child.findViewById(R.id.main_item_image);
            TextView name = (TextView) child.findViewById(R.id.main_item_name);
            TextView extra = (TextView) child.findViewById(R.id.main_item_extra);
            if (i < musicSets.size()) {
                child.setVisibility(View.VISIBLE);
                // A set whose cover can't be loaded gets null here and falls to the placeholder
                // branch.
                Bitmap bitmap = ImageLoader.getInstance().getBitmap(musicSets.get(i).getImagePath());
                if (bitmap != null) {
                    image_parent.setBackgroundColor(Color.TRANSPARENT);
                    // The cover fills the slot over a transparent background.
                    image.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT));
                    image.setImageBitmap(bitmap);
                } else {
                    image_parent.setBackgroundColor(this.emptyColor);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageSize, imageSize);
                    // The placeholder icon sits centered at imageSize.
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    image.setLayoutParams(params);
                    image.setImageResource(R.drawable.main_list);
                }
                name.setText(musicSets.get(i).getName());
                extra.setText(musicSets.get(i).getCount() + songSuffix);
                // A fresh listener on each rebuild binds the slot to the MusicSet now shown in it.
                child.setOnClickListener(new PlaylistClickListener(this, musicSets.get(i)));
            } else if (i > musicSets.size()) {
                // Clearing the listener keeps a hidden slot from still opening a playlist it
                // showed before.
                child.setOnClickListener(null);
                child.setVisibility(View.INVISIBLE);
            } else {
                // the slot right after the last playlist offers creating a new one
                image_parent.setBackgroundColor(this.addColor);
                // A null set makes PlaylistClickListener open the new playlist dialog.
                child.setOnClickListener(new PlaylistClickListener(this, null));
                child.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageSize, imageSize);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                image.setLayoutParams(params);
                image.setImageResource(R.drawable.main_new_list);
                // Name and count are cleared so text from a playlist that used this slot earlier
                // doesn't stay.
                name.setText("");
                extra.setText("");
            }
        }
    }

    /**
     * Reads the suffixes and image size and creates the MusicManager before inflating, since every
     * later refresh uses them.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.songSuffix = " " + getString(R.string.des_all_music);
        this.folderSuffix = " " + getString(R.string.des_folder);
        this.imageSize = getResources().getDimensionPixelSize(R.dimen.main_image_size);
        this.dataModel = new MusicManager(this.activity.getApplicationContext());
        View view = inflater.inflate(R.layout.main_fragment_main, null);
        view.findViewById(R.id.main_info_menu).setOnClickListener(this);
        view.findViewById(R.id.main_info_search).setOnClickListener(this);
        // Each tile gets its color and click listener and has its count view cached; the app wall
        // tile keeps the layout's icon and title.
        for (int i = 0; i < INFO_IDS.length; i++) {
            View info_view = view.findViewById(INFO_IDS[i]);
            info_view.setBackgroundColor(Color.parseColor(COLORS[i]));
            if (i < ICON_RES.length) {
                ((ImageView) info_view.findViewById(R.id.main_item_image)).setImageResource(ICON_RES[i]);
                ((TextView) info_view.findViewById(R.id.main_item_name)).setText(TITLE_RES[i]);
            }
            this.infoCountViews[i] = (TextView) info_view.findViewById(R.id.main_item_extra);
            info_view.setOnClickListener(this);
        }
        // The playlist header opens the full list, while its count view and the slot container are
        // kept for refreshPlaylists.
        View playlist = view.findViewById(R.id.main_info_playlist);
        playlist.setOnClickListener(this);
        this.playlistCountView = (TextView) playlist.findViewById(R.id.main_info_playlist_count);
        this.playlistContainer = (LinearLayout) view.findViewById(R.id.main_info_playlist_container);
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy(). onDestroy() checks for null because the
        // receiver exists only after this method has run.
        this.appWallReceiver = new AppWallReceiver(this);
        this.appWallReceiver.register(this.activity);
    }

    @Override
    public final void onMusicChanged(Music music) {
        // Only the recent-play count is refreshed on a music change. onResume() refreshes all.
        refreshRecentPlayCount();
    }

    @Override
    public final void onAppWallCountChanged(String count) {
        // This sets the text directly rather than through setCountText. It needs infoCountViews
        // already filled by onCreateView.
        this.infoCountViews[5].setText(count);
    }

    /**
     * Rebuilds only the playlist slots, not the tile counts.
     */
    public final void refresh() {
        refreshPlaylists();
    }

    /**
     * Recent play, favourite and recent add pass a MusicSet under the key "set" with ids -2, 1 and
     * -3 and a count of 0; the folder tile passes setId and titleId ints instead.
     */
    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_info_search:
                ((MainActivity) this.activity).showFragment(new LocalMusicFragment());
                return;
            case R.id.main_info_menu:
                ((MainActivity) this.activity).openMenu();
                return;
            case R.id.main_info_local:
                ((MainActivity) this.activity).showFragment(new LocalFragment());
                return;
            case R.id.main_info_recent_play:
                MusicSet set = new MusicSet(-2, getString(R.string.recent_play), 0);
                MusicSetFragment fragment = new MusicSetFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("set", set);
                fragment.setArguments(bundle);
                ((MainActivity) this.activity).showFragment(fragment);
                return;
            case R.id.main_info_folder:
                MusicSetListFragment f2 = new MusicSetListFragment();
                Bundle b = new Bundle();
                // -6 is also the folder count id used in onResume().
                b.putInt("setId", -6);
                b.putInt("titleId", R.string.folder);
                f2.setArguments(b);
                ((MainActivity) this.activity).showFragment(f2);
                return;
            case R.id.main_info_favourite:
                MusicSet set2 = new MusicSet(1, getString(R.string.favorite), 0);
                MusicSetFragment f3 = new MusicSetFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("set", set2);
                f3.setArguments(bundle2);
                ((MainActivity) this.activity).showFragment(f3);
                return;
            case R.id.main_info_recent_add:
                MusicSet set3 = new MusicSet(-3, getString(R.string.recent_add), 0);
                MusicSetFragment f4 = new MusicSetFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("set", set3);
                f4.setArguments(bundle3);
                ((MainActivity) this.activity).showFragment(f4);
                return;
            // The app wall tile opens through AppWallManager instead of MainActivity.
            case R.id.main_info_appwall:
                AppWallManager.showAppWall(this.activity);
                return;
            case R.id.main_info_playlist:
                ((MainActivity) this.activity).showFragment(new PlaylistListFragment());
                return;
            default:
        }
    }

    @Override
    public final void onResume() {
        // The beginTrace and endTrace pair measures the count reads below under the name
        // setAllCount.
        FormatUtils.beginTrace();
        // Counts fill infoCountViews in INFO_IDS order. -6, 1 and -3 are the same ids onClick
        // opens for those tiles; the recent-play count comes from onMusicChanged, which
        // super.onResume() calls.
        int allCount = this.dataModel.getMusicCount(-1);
        // Tile 0 shows the count for id -1; each count here goes to a fixed INFO_IDS index, so
        // reordering INFO_IDS means changing these indexes.
        setCountText(this.infoCountViews[0], allCount + this.songSuffix);
        int folderCount = this.dataModel.getMusicCount(-6);
        // Only the folder tile uses folderSuffix.
        setCountText(this.infoCountViews[2], folderCount + this.folderSuffix);
        int favouriteCount = this.dataModel.getMusicCount(1);
        setCountText(this.infoCountViews[3], favouriteCount + this.songSuffix);
        int recentAddCount = this.dataModel.getMusicCount(-3);
        setCountText(this.infoCountViews[4], recentAddCount + this.songSuffix);
        int appWallCount = AppWallManager.getAppCount(this.activity.getApplicationContext());
        // The app wall tile shows a bare number, which onAppWallCountChanged may later overwrite
        // directly.
        setCountText(this.infoCountViews[5], appWallCount + "");
        // refreshPlaylists runs from a later message on the handler's looper, after this method
        // and super.onResume() return. The traced span therefore leaves it out.
        this.handler.post(new UpdateCountRunnable(this));
        FormatUtils.endTrace("setAllCount");
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        if (this.appWallReceiver != null) {
            this.appWallReceiver.unregister(this.activity);
        }
        super.onDestroy();
    }
}
