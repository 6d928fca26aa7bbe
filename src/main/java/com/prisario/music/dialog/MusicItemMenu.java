/*
 * Shows a popup menu of actions for one Music within a MusicSet and carries out the tapped action.
 * showMenu builds a list of string resource ids; MusicItemMenuAdapter renders them and also uses
 * each id as its row's view id. onItemClick switches on that view id, so each action is keyed by
 * its label resource rather than by its position. The set's id decides whether the remove options
 * or a delete-file option appear, and the remove actions branch on the same id. Dialogs are shown
 * through the FragmentManager given to the constructor.
 */
package com.prisario.music.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.image.AlbumData;
import com.prisario.music.model.scan.MusicLibrary;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.util.RingtoneUtil;
import com.lb.library.DensityUtil;
import com.lb.library.ToastUtil;
import com.zatik.musicplayer.R;

import java.io.File;
import java.util.ArrayList;

public final class MusicItemMenu implements AdapterView.OnItemClickListener {
    private FragmentManager fragmentManager;
    private BaseActivity activity;
    private Music music;
    private MusicSet set;
    private PopupWindow popupWindow;

    public MusicItemMenu(BaseActivity baseActivity, FragmentManager fragmentManager, Music music, MusicSet musicSet) {
        this.music = music;
        this.set = musicSet;
        this.activity = baseActivity;
        this.fragmentManager = fragmentManager;
    }

    public final void showMenu(View view) {
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        ListView listView = (ListView) inflater.inflate(R.layout.popupwindow_list, null);
        ArrayList arrayList = new ArrayList();
        arrayList.add(Integer.valueOf(R.string.operation_enqueue));
        arrayList.add(Integer.valueOf(R.string.add_to_list));
        arrayList.add(Integer.valueOf(R.string.dlg_ringtone2));
        arrayList.add(Integer.valueOf(R.string.dlg_manage_artwork));
        arrayList.add(Integer.valueOf(R.string.dlg_song_detail));
        arrayList.add(Integer.valueOf(R.string.dlg_share));
        // Sets with id -2 or a positive id get remove and remove-all; any other id, such as 0 or
        // -1, gets delete-file instead, so the menu has eight or seven rows.
        if (this.set.getId() == -2 || this.set.getId() > 0) {
            arrayList.add(Integer.valueOf(R.string.dlg_remove));
            arrayList.add(Integer.valueOf(R.string.dlg_remove_all));
        } else {
            arrayList.add(Integer.valueOf(R.string.dlg_delete_file));
        }
        listView.setAdapter(new MusicItemMenuAdapter(this, arrayList, inflater));
        listView.setOnItemClickListener(this);
        // The longest label is chosen by character count rather than by pixel width; one row
        // showing it is then measured to size the whole popup.
        String longest = "";
        for (int i = 0; i < arrayList.size(); i++) {
            String label = this.activity.getString(((Integer) arrayList.get(i)).intValue());
            if (longest.length() < label.length()) {
                longest = label;
            }
        }
        TextView textView = (TextView) inflater.inflate(R.layout.popupwindow_list_item, null);
        textView.setText(longest);
        // measure(0, 0) passes UNSPECIFIED specs, so the row reports its natural, unconstrained
        // size.
        textView.measure(0, 0);
        int width = DensityUtil.dp2px(this.activity, 20.0f) + textView.getMeasuredWidth();
        // One row height per item plus one extra pixel per gap between rows; eight rows of 48px
        // give 8*48 + 7 = 391px.
        int measuredHeight = (textView.getMeasuredHeight() * arrayList.size()) + (arrayList.size() - 1);
        // The last argument makes the popup focusable.
        this.popupWindow = new PopupWindow(listView, width, measuredHeight, true);
        // A background is set so that outside touches can dismiss the window.
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        this.popupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // With TOP|LEFT, x and y are screen coordinates. The popup's right edge sits 8dp inside
        // the anchor's right edge, and its top is just below the anchor.
        this.popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, (location[0] + view.getWidth()) - width - DensityUtil.dp2px(this.activity, 8.0f), location[1] + view.getHeight());
    }

    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // The popup is dismissed before any action runs.
        this.popupWindow.dismiss();
        // View ids are the string resource ids set by MusicItemMenuAdapter.getView, so each case
        // matches one menu label.
        switch (view.getId()) {
            case R.string.add_to_list:
                AddToPlaylistDialog.newInstanceForMusic(this.music).show(this.fragmentManager, null);
                return;
            case R.string.dlg_delete_file:
                DeleteMusicDialog.newInstance(this.music).show(this.fragmentManager, null);
                return;
            case R.string.dlg_manage_artwork:
                // The AlbumData carries the music id plus album and artist, which
                // ArtworkPickerDialog uses to build its web search URL.
                AlbumData albumData = new AlbumData(0, this.music.getId(), "");
                albumData.album = this.music.getAlbum();
                albumData.artist = this.music.getArtist();
                ArtworkPickerDialog.newInstance(albumData).show(this.fragmentManager, null);
                return;
            case R.string.dlg_remove:
                // For set -2 this music's records are removed through removeRecords; for positive
                // ids it is removed from that playlist.
                if (this.set.getId() == -2) {
                    MusicLibrary.getInstance().removeRecords(this.music.getId(), 0L, -1);
                } else if (this.set.getId() > 0) {
                    MusicLibrary.getInstance().removeFromPlaylist(this.music.getId(), this.set.getId());
                    // For playlist 1, the play service is told to update only when the removed
                    // music is the one currently playing.
                    if (this.set.getId() == 1 && this.music.equals(this.activity.getPlayState().getCurrentMusic())) {
                        MusicPlayService.sendAction(this.activity, "opraton_action_update_music", null);
                    }
                }
                // Listeners are notified after either branch, and also for set ids that match
                // neither branch.
                MusicPlayService.notifyDataChanged(this.activity);
                return;
            case R.string.dlg_remove_all:
                // Remove-all passes 0 as the music id to removeRecords for set -2, and clears the
                // whole playlist for positive ids.
                if (this.set.getId() == -2) {
                    MusicLibrary.getInstance().removeRecords(0, 0L, -1);
                } else if (this.set.getId() > 0) {
                    MusicLibrary.getInstance().clearPlaylist(this.set);
                }
                MusicPlayService.notifyDataChanged(this.activity);
                return;
            case R.string.dlg_ringtone2:
                boolean success = RingtoneUtil.setRingtone(this.activity, this.music.getId());
                // The toast reports whether RingtoneUtil succeeded for this music id.
                ToastUtil.showToast(this.activity, success ? R.string.dlg_ringtone_success : R.string.dlg_ringtone_failed);
                return;
            case R.string.dlg_share:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(this.music.getPath())));
                intent.setType("audio/*");
                this.activity.startActivity(Intent.createChooser(intent, this.activity.getString(R.string.dlg_share)));
                return;
            case R.string.dlg_song_detail:
                MusicDetailDialog.newInstance(this.music).show(this.fragmentManager, null);
                return;
            case R.string.operation_enqueue:
                // Hands the music to the play service to be added to the queue.
                MusicPlayService.enqueue(this.activity, this.music);
                return;
            default:
                return;
        }
    }
}
