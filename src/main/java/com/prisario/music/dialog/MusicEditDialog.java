/*
 * onCreateView reads the track from the "music" argument and fills the three fields with its
 * title, artist and album. On OK the fields are trimmed and written into that Music object. It is
 * then saved to the library through a one-element list, put in place of its matching entries in
 * the play queue, and a data change is sent. Cancel and a successful save both dismiss; only a
 * blank title keeps the dialog open.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.model.scan.MusicLibrary;
import com.prisario.music.service.MusicPlayService;
import com.zatik.musicplayer.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Edits the title, artist and album of the track passed as "music" and saves them to the library.
 * A blank title is refused and the dialog stays open.
 */
public final class MusicEditDialog extends BaseDialogFragment implements View.OnClickListener {
    private Music music;
    private EditText titleEdit;
    private EditText artistEdit;
    private EditText albumEdit;

    public final void onClick(View view) {
        if (view.getId() == R.id.dialog_button_ok) {
            // Trimmed first, so a title of only spaces counts as blank and "  Song " is saved as
            // "Song".
            String title = this.titleEdit.getText().toString().trim();
            if (title.isEmpty()) {
                showToast(R.string.equize_edit_input_error);
                // Returning before dismiss() keeps the dialog open so the title can be corrected.
                return;
            }
            this.music.setTitle(title);
            // Only the title is checked, so artist and album may be saved as empty strings.
            this.music.setArtist(this.artistEdit.getText().toString().trim());
            this.music.setAlbum(this.albumEdit.getText().toString().trim());
            // updateMusic takes a list, so the single track is wrapped in one.
            ArrayList list = new ArrayList();
            list.add(this.music);
            MusicLibrary.getInstance().updateMusic(list);
            // The queue's copies of the song (equal by id) give way to the edited one.
            Collections.replaceAll(getPlayState().getMusicList(), this.music, this.music);
            // Listeners are told only after both the library and the queue hold the edit.
            MusicPlayService.notifyDataChanged(this.activity);
        }
        // Reached for cancel and for a successful save.
        dismiss();
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.music = (Music) getArguments().getSerializable("music");
        View inflate = layoutInflater.inflate(R.layout.dialog_music_edit, null);
        this.titleEdit = (EditText) inflate.findViewById(R.id.edit_music_title);
        this.artistEdit = (EditText) inflate.findViewById(R.id.edit_music_artist);
        this.albumEdit = (EditText) inflate.findViewById(R.id.edit_music_album);
        this.titleEdit.setText(this.music.getTitle());
        this.artistEdit.setText(this.music.getArtist());
        this.albumEdit.setText(this.music.getAlbum());
        inflate.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
        inflate.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
        return inflate;
    }
}
