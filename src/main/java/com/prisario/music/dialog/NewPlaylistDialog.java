/*
 * Asks for a playlist name and, depending on the target argument, renames the MusicSet passed in
 * (1), creates a playlist filled with the current play list (2), or creates one holding the passed
 * music or set (3). Any other target, including the default 0, only creates an empty playlist. The
 * name is trimmed and must be non-empty and not already in use before the library is changed.
 * After a change the play service is notified and the dialog closes; rejected input leaves it open
 * for correction.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.scan.MusicLibrary;
import com.prisario.music.service.MusicPlayService;
import com.zatik.musicplayer.R;

public final class NewPlaylistDialog extends BaseDialogFragment implements View.OnClickListener {
    private int target;
    private MusicSet set;
    private Music music;
    private EditText nameEdit;

    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_button_cancel:
                dismiss();
                return;
            case R.id.dialog_button_ok:
                // Trimming means a name made only of spaces counts as empty and is refused.
                String name = this.nameEdit.getText().toString().trim();
                if (name.isEmpty()) {
                    Toast.makeText(this.activity, R.string.equize_edit_input_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Duplicate names are refused for both creating and renaming.
                if (MusicLibrary.getInstance().playlistExists(name)) {
                    showToast(R.string.name_exist);
                    return;
                }
                if (1 == this.target) {
                    MusicLibrary.getInstance().renamePlaylist(this.set, name);
                    // The local set is renamed as well as the library entry, so the name this
                    // object reports matches the change.
                    this.set.setName(name);
                } else {
                    MusicSet playlist = MusicLibrary.getInstance().createPlaylist(name);
                    if (2 == this.target) {
                        // Target 2 copies the whole current play list from the play state into the
                        // new playlist.
                        MusicLibrary.getInstance().addToPlaylist(getPlayState().getMusicList(), playlist.getId());
                        showToast(R.string.equize_save_success);
                    } else if (3 == this.target) {
                        boolean added;
                        // A single music takes priority over a set; with neither, nothing is added
                        // and the list_contains_music message is shown.
                        if (this.music != null) {
                            added = MusicLibrary.getInstance().addToPlaylist(this.music.getId(), playlist.getId());
                        } else {
                            added = this.set != null ? MusicLibrary.getInstance().addSetToPlaylist(this.set, playlist) : false;
                        }
                        showToast(added ? R.string.set_fav_tips : R.string.list_contains_music);
                    }
                }
                // Reached only after a successful rename or creation, never after rejected input.
                MusicPlayService.notifyDataChanged(this.activity);
                dismiss();
                return;
            default:
                return;
        }
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (getArguments() != null) {
            this.set = (MusicSet) getArguments().getSerializable("set");
            this.music = (Music) getArguments().getSerializable("music");
            this.target = getArguments().getInt("target", 0);
        }
        View view = layoutInflater.inflate(R.layout.dialog_new_playlist, null);
        view.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
        view.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
        this.nameEdit = (EditText) view.findViewById(R.id.new_playlist_edittext);
        // For a rename, the title changes and the field is prefilled with the current name, with
        // the cursor at its end; target 1 requires a non-null set.
        if (1 == this.target) {
            ((TextView) view.findViewById(R.id.new_playlist_title)).setText(R.string.list_rename);
            this.nameEdit.setText(this.set.getName());
            this.nameEdit.setSelection(this.set.getName().length());
        }
        return view;
    }

    /**
     * Either music or set may be null; target chooses which branch onClick takes.
     */
    public static NewPlaylistDialog newInstance(MusicSet musicSet, Music music, int target) {
        NewPlaylistDialog newPlaylistDialog = new NewPlaylistDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("set", musicSet);
        bundle.putSerializable("music", music);
        bundle.putInt("target", target);
        newPlaylistDialog.setArguments(bundle);
        return newPlaylistDialog;
    }
}
