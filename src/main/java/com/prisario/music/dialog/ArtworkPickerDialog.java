/*
 * Offers three artwork actions for the album described by an AlbumData argument: search the web,
 * pick an image from the gallery, or reset it. The order in which onCreateView adds the items must
 * match the position checks in onItemClick. Every choice first stores the AlbumData in the static
 * MainActivity.pendingAlbumData. The gallery pick is started through the activity with request
 * code 10, so its result returns to the activity rather than to this dialog.
 */
package com.prisario.music.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.model.image.AlbumData;
import com.prisario.music.model.image.ArtworkSource;
import com.prisario.music.model.image.CnArtworkSource;
import com.prisario.music.model.image.DefaultArtworkSource;
import com.prisario.music.model.scan.MusicLibrary;
import com.prisario.music.service.MusicPlayService;
import com.zatik.musicplayer.R;

import java.util.ArrayList;

public final class ArtworkPickerDialog extends BaseDialogFragment implements AdapterView.OnItemClickListener {
    private AlbumData albumData;
    private ArrayList items = new ArrayList();
    private ArrayAdapter adapter;

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (getArguments() != null) {
            this.albumData = (AlbumData) getArguments().getSerializable("AlbumData");
        }
        View view = layoutInflater.inflate(R.layout.dialog_music_add, null);
        ListView listView = (ListView) view.findViewById(R.id.music_add_listview);
        // Positions 0, 1 and 2 here correspond to the web, gallery and reset branches of
        // onItemClick.
        this.items.add(this.activity.getString(R.string.album_from_net));
        this.items.add(this.activity.getString(R.string.album_from_gallery));
        this.items.add(this.activity.getString(R.string.reset));
        this.adapter = new ArrayAdapter(this.activity, R.layout.dialog_music_add_item, this.items);
        listView.setAdapter(this.adapter);
        listView.setOnItemClickListener(this);
        ((TextView) view.findViewById(R.id.music_menu_title)).setText(R.string.dlg_manage_artwork);
        return view;
    }

    public static ArtworkPickerDialog newInstance(AlbumData albumData) {
        ArtworkPickerDialog artworkPickerDialog = new ArtworkPickerDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("AlbumData", albumData);
        artworkPickerDialog.setArguments(bundle);
        return artworkPickerDialog;
    }

    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        dismiss();
        // Stored for every choice, including reset.
        MainActivity.pendingAlbumData = this.albumData;
        if (i == 0) {
            ArtworkSource artworkSource;
            // Only a locale country of exactly "CN" selects CnArtworkSource; every other locale,
            // including one with an empty country, uses DefaultArtworkSource. The URL built from
            // album and artist opens in whichever app handles ACTION_VIEW.
            if ("CN".equals(getResources().getConfiguration().locale.getCountry())) {
                artworkSource = new CnArtworkSource();
            } else {
                artworkSource = new DefaultArtworkSource();
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(artworkSource.getSearchUrl(this.albumData.album, this.albumData.artist)));
            this.activity.startActivity(intent);
        } else if (i == 2) {
            MusicLibrary.getInstance().setArtwork(this.albumData, null);
            MusicPlayService.updateArtwork(this.activity, this.albumData, null);
        } else {
            Intent intent2 = new Intent(Intent.ACTION_PICK, null);
            intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            this.activity.startActivityForResult(intent2, 10);
        }
    }
}
