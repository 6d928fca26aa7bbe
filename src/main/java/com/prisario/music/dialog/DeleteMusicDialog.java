/*
 * newInstance puts the track under "music"; onCreateView reads it back and puts its title into the
 * confirm message. Both buttons reach onClick. Only OK deletes, and either button closes the
 * dialog.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.model.scan.MusicLibrary;
import com.prisario.music.service.MusicPlayService;
import com.zatik.musicplayer.R;

import java.io.File;

/**
 * Asks before deleting one track. OK deletes the file, its MediaStore row, its library row and its
 * queue entry, then tells the listeners.
 */
public final class DeleteMusicDialog extends BaseDialogFragment implements View.OnClickListener {
    private Music music;

    public final void onClick(View view) {
        if (view.getId() == R.id.dialog_button_ok) {
            new File(this.music.getPath()).delete();
            // The id is bound to "_id=?" as a string, so for id 42 only the MediaStore row whose
            // _id is 42 is removed.
            this.activity.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_id=?",
                    new String[]{String.valueOf(this.music.getId())});
            // Removes the library row by the same id.
            MusicLibrary.getInstance().deleteMusic(this.music.getId());
            // The queue entry is dropped through the service before the final data-changed notice.
            MusicPlayService.removeFromQueue(this.activity, this.music);
            MusicPlayService.notifyDataChanged(this.activity);
        }
        // Reached for both OK and cancel.
        dismiss();
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.music = (Music) getArguments().getSerializable("music");
        View inflate = layoutInflater.inflate(R.layout.dialog_delete_music, null);
        ((TextView) inflate.findViewById(R.id.delete_music_message)).setText(getString(R.string.delete_music_confirm, this.music.getTitle()));
        inflate.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
        inflate.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
        return inflate;
    }

    public static DeleteMusicDialog newInstance(Music music) {
        DeleteMusicDialog deleteMusicDialog = new DeleteMusicDialog();
        Bundle bundle = new Bundle();
        // Stored in the arguments, so the track survives the dialog being recreated.
        bundle.putSerializable("music", music);
        deleteMusicDialog.setArguments(bundle);
        return deleteMusicDialog;
    }
}
