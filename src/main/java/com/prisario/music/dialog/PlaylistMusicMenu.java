/*
 * Shows a fixed six-item popup of actions for one Music; here remove takes it out of the play
 * service's queue rather than out of a stored playlist. String resource ids are rendered by
 * PlaylistMusicMenuAdapter, which sets each row's view id to its resource id, and onItemClick
 * switches on that id, so each action is keyed by its label rather than by its position. Dialogs
 * are shown through the activity's support fragment manager.
 */
package com.prisario.music.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.entity.Music;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.util.RingtoneUtil;
import com.lb.library.DensityUtil;
import com.lb.library.ToastUtil;
import com.zatik.musicplayer.R;

import java.io.File;
import java.util.ArrayList;

public final class PlaylistMusicMenu implements AdapterView.OnItemClickListener {
    private BaseActivity activity;
    private Music music;
    private PopupWindow popupWindow;

    public PlaylistMusicMenu(BaseActivity baseActivity, Music music) {
        this.music = music;
        this.activity = baseActivity;
    }

    public final void showMenu(View view) {
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        ListView listView = (ListView) inflater.inflate(R.layout.popupwindow_list, null);
        ArrayList arrayList = new ArrayList();
        arrayList.add(Integer.valueOf(R.string.add_to_list));
        arrayList.add(Integer.valueOf(R.string.dlg_remove));
        arrayList.add(Integer.valueOf(R.string.dlg_share));
        arrayList.add(Integer.valueOf(R.string.dlg_ringtone2));
        arrayList.add(Integer.valueOf(R.string.dlg_delete_file));
        arrayList.add(Integer.valueOf(R.string.dlg_song_detail));
        listView.setAdapter(new PlaylistMusicMenuAdapter(this, arrayList, inflater));
        listView.setOnItemClickListener(this);
        // The longest label by character count is measured to set the width for every row.
        String longest = "";
        for (int i = 0; i < arrayList.size(); i++) {
            String label = this.activity.getString(((Integer) arrayList.get(i)).intValue());
            if (longest.length() < label.length()) {
                longest = label;
            }
        }
        TextView textView = (TextView) inflater.inflate(R.layout.popupwindow_list_item, null);
        textView.setText(longest);
        // measure(0, 0) passes UNSPECIFIED specs, so the row reports its natural size.
        textView.measure(0, 0);
        // The text width is padded by 12dp, converted using the anchor view's context.
        int width = DensityUtil.dp2px(view.getContext(), 12.0f) + textView.getMeasuredWidth();
        // Six rows plus one extra pixel for each of the five gaps; with 48px rows that is 6*48 + 5
        // = 293px.
        int measuredHeight = (textView.getMeasuredHeight() * arrayList.size()) + (arrayList.size() - 1);
        this.popupWindow = new PopupWindow(listView, width, measuredHeight, true);
        // A background is needed for outside touches to dismiss the popup.
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        this.popupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The popup is right-aligned 8dp inside the anchor and placed just below it.
        this.popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, (location[0] + view.getWidth()) - width - DensityUtil.dp2px(this.activity, 8.0f), location[1] + view.getHeight());
    }

    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        this.popupWindow.dismiss();
        // The view id is the label's string resource id, set by PlaylistMusicMenuAdapter.getView.
        switch (view.getId()) {
            case R.string.add_to_list:
                AddToPlaylistDialog.newInstanceForMusic(this.music).show(this.activity.getSupportFragmentManager(), null);
                return;
            case R.string.dlg_delete_file:
                DeleteMusicDialog.newInstance(this.music).show(this.activity.getSupportFragmentManager(), null);
                return;
            case R.string.dlg_remove:
                // Removes the music only from the play service's queue; the file and the stored
                // playlists are left unchanged.
                MusicPlayService.removeFromQueue(this.activity, this.music);
                return;
            case R.string.dlg_ringtone2:
                // The toast reports whether RingtoneUtil succeeded for this music id.
                boolean success = RingtoneUtil.setRingtone(this.activity, this.music.getId());
                ToastUtil.showToast(this.activity, success ? R.string.dlg_ringtone_success : R.string.dlg_ringtone_failed);
                return;
            case R.string.dlg_share:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(this.music.getPath())));
                intent.setType("audio/*");
                this.activity.startActivity(Intent.createChooser(intent, this.activity.getString(R.string.dlg_share)));
                return;
            case R.string.dlg_song_detail:
                MusicDetailDialog.newInstance(this.music).show(this.activity.getSupportFragmentManager(), null);
                return;
            default:
                return;
        }
    }
}
