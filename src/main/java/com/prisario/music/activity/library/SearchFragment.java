/*
 * Live search over the local library: allMusic holds every song of a local set, and displayList
 * holds those whose title or artist contains the typed keyword, which SearchAdapter shows. Each
 * text change refilters in memory. onMusicListChanged and onLibraryChanged reload allMusic first,
 * the latter through run, which also passes the queue's current song to onMusicChanged. Tapping a
 * result hides the keyboard and plays that song within the same set.
 */
package com.prisario.music.activity.library;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.scan.MusicLibrary;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.view.CustomEditText;
import com.lb.library.LogUtil;
import com.zatik.musicplayer.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SearchFragment extends BaseFragment
	implements android.text.TextWatcher, android.widget.AdapterView.OnItemClickListener, Runnable
{
	InputMethodManager inputMethodManager;
	LayoutInflater inflater;
	private CustomEditText searchEdit;
	MusicSet set;
	/**
	 * The adapter reads these filtered results. This one list object is cleared and refilled but
	 * never replaced, so the adapter always sees the current contents.
	 */
	List displayList;
	private List allMusic;
	private SearchAdapter adapter;
	/**
	 * The last keyword, trimmed and lower-cased, kept so that reloads apply the same filter.
	 */
	private String keyword;
	private ListView listView;

	public SearchFragment()
	{
		displayList = new ArrayList();
		keyword = "";
	}

	@Override
	public void onMusicListChanged()
	{
		LogUtil.log("FragmentSearch", "onMusicListChanged");
		allMusic = MusicLibrary.getInstance().getMusicList(set);
		// Passing the stored keyword back through onTextChanged reapplies the filter to the new
		// list; trimming and lower-casing it again leaves it unchanged.
		onTextChanged(keyword, 0, 0, 0);
	}

	/**
	 * A scan changed the library: the results are filtered again.
	 */
	@Override
	public void onLibraryChanged()
	{
		run();
	}

	public void afterTextChanged(Editable editable)
	{
	}

	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

	public android.view.View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
	{
		inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inflater = layoutinflater;
		// The same set object is passed to the library, the play service and the item menu.
		set = new MusicSet(-1);
		set.setName(getString(R.string.local_music));
		View view = layoutinflater.inflate(R.layout.main_fragment_search, null);
		searchEdit = (CustomEditText)view.findViewById(R.id.main_search_edittext);
		searchEdit.addTextChangedListener(this);
		searchEdit.setEditListener(new SearchEditListener(this));
		listView = (ListView)view.findViewById(R.id.main_search_list);
		allMusic = MusicLibrary.getInstance().getMusicList(set);
		// Every song is shown until text is typed.
		displayList.clear();
		displayList.addAll(allMusic);
		adapter = new SearchAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return view;
	}

	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		MusicPlayService.play(activity, set, adapter.getSong(i));
	}

	public void onPause()
	{
		super.onPause();
		// The keyboard is hidden only when an input method is active and the focused view is
		// attached to a window; getCurrentFocus returns null when nothing has focus.
		if (inputMethodManager.isActive())
		{
			if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null)
			{
				inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	public void onTextChanged(CharSequence charsequence, int i, int j, int k)
	{
		if (charsequence != null)
		{
			// For example, "  Love " becomes "love", which matches a title "Lovely Day" or an
			// artist "LOVE".
			keyword = charsequence.toString().trim().toLowerCase();
			displayList.clear();
			if (keyword == null && "".equals(keyword))
			{
				displayList.addAll(allMusic);
			} else
			{
				// match the keyword against title or artist
				Iterator iterator = allMusic.iterator();
				while (iterator.hasNext())
				{
					Music music = (Music)iterator.next();
					// getTitle and getArtist must not return null here, or toLowerCase throws.
					if (music.getTitle().toLowerCase().contains(keyword) || music.getArtist().toLowerCase().contains(keyword))
					{
						displayList.add(music);
					}
				}
			}
			// Runs only for non-null text; a null argument leaves displayList as it was.
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Reloads the set, keeps songs whose lower-cased title or artist contains the keyword, as
	 * onTextChanged does, then marks the current song.
	 */
	public void run()
	{
		allMusic = MusicLibrary.getInstance().getMusicList(set);
		displayList.clear();
		if (keyword == null && "".equals(keyword))
		{
			displayList.addAll(allMusic);
		} else
		{
			Iterator iterator = allMusic.iterator();
			do
			{
				if (!iterator.hasNext())
				{
					break;
				}
				Music music = (Music)iterator.next();
				if (music.getTitle().toLowerCase().contains(keyword) || music.getArtist().toLowerCase().contains(keyword))
				{
					displayList.add(music);
				}
			} while (true);
		}
		adapter.notifyDataSetChanged();
		// The current song is taken from the play controller's queue in the application object.
		onMusicChanged(((MyApplication)activity.getApplication()).playController.getQueue().getCurrentMusic());
	}

}
