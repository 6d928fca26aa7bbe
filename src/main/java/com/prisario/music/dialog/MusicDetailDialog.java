/*
 * Shows read-only details of one Music from the arguments and offers to edit it. The ok button
 * closes this dialog and opens MusicEditDialog with the same music under the same "music" key;
 * cancel only closes it.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.entity.Music;
import com.lb.library.TimeUtil;
import com.zatik.musicplayer.R;

public final class MusicDetailDialog extends BaseDialogFragment implements View.OnClickListener {
    private Music music;

    /**
     * Both buttons dismiss first; only the ok button continues on to the editor.
     */
    public final void onClick(View view) {
        dismiss();
        if (view.getId() == R.id.dialog_button_ok) {
            MusicEditDialog musicEditDialog = new MusicEditDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("music", this.music);
            musicEditDialog.setArguments(bundle);
            musicEditDialog.show(this.activity.getSupportFragmentManager(), null);
        }
    }

    /**
     * The arguments must carry a music, which newInstance guarantees, because the fields below are
     * read without a null check.
     */
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (getArguments() != null) {
            this.music = (Music) getArguments().getSerializable("music");
        }
        // Duration is formatted by TimeUtil, and the byte size by the platform Formatter, which
        // picks a readable unit such as KB or MB.
        View view = layoutInflater.inflate(R.layout.dialog_music_detail, null);
        ((TextView) view.findViewById(R.id.tv_music_detail_name)).setText(this.music.getTitle());
        ((TextView) view.findViewById(R.id.tv_music_detail_album)).setText(this.music.getAlbum());
        ((TextView) view.findViewById(R.id.tv_music_detail_artist)).setText(this.music.getArtist());
        ((TextView) view.findViewById(R.id.tv_music_detail_duration)).setText(TimeUtil.formatDuration(this.music.getDuration()));
        ((TextView) view.findViewById(R.id.tv_music_detail_size)).setText(Formatter.formatFileSize(this.activity, this.music.getSize()));
        ((TextView) view.findViewById(R.id.tv_music_detail_path)).setText(this.music.getPath());
        view.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
        view.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
        return view;
    }

    /**
     * Puts the music under the "music" key read back by onCreateView.
     */
    public static MusicDetailDialog newInstance(Music music) {
        MusicDetailDialog musicDetailDialog = new MusicDetailDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("music", music);
        musicDetailDialog.setArguments(bundle);
        return musicDetailDialog;
    }
}
