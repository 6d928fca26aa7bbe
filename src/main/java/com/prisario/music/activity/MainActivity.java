/*
 * Navigates library pages by hiding the top fragment of main_container and adding the next one on
 * the back stack. Each back-stack change then calls onShown on whichever BaseFragment is visible
 * on top. getTopFragment finds that page by scanning the fragment manager's list from last to
 * first. The drawer's scan button runs MediaScanner on a worker thread, then posts back to the UI
 * thread to show the counts and notify MusicPlayService. The gallery result for request 10 depends
 * on pendingAlbumData having been set before the picker returns.
 */
package com.prisario.music.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.lb.library.IoUtils;
import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.library.MainFragment;
import com.prisario.music.activity.library.PlayingListDialog;
import com.prisario.music.model.image.AlbumData;
import com.prisario.music.model.scan.MediaScanner;
import com.prisario.music.model.scan.MusicLibrary;
import com.prisario.music.model.scan.ScanResult;
import com.prisario.music.service.MusicPlayService;
import com.zatik.musicplayer.R;

import java.util.List;

/**
 * The launcher: pages stack up in main_container above MainFragment; the drawer offers a scan and
 * the play queue.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, FragmentManager.OnBackStackChangedListener {
	/** The album whose artwork is picked from the gallery (request 10). */
	public static AlbumData pendingAlbumData;

	private DrawerLayout drawer;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_main);
		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		findViewById(R.id.drawer_scan).setOnClickListener(this);
		findViewById(R.id.drawer_queue).setOnClickListener(this);
		// Registered here so onShown also runs after pops made by Back or by goBack, not only
		// after showFragment.
		getSupportFragmentManager().addOnBackStackChangedListener(this);
		// Only on a fresh start: after recreation the fragment manager restores MainFragment
		// itself, and adding it again would stack a second copy.
		if (bundle == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.main_container, new MainFragment()).commit();
		}
	}

	/** Hides the page on top (it keeps its view) and adds fragment above it. */
	public void showFragment(Fragment fragment) {
		// Looked up before the transaction, so the current page is hidden and not the one being
		// added.
		Fragment top = getTopFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// top is null when the container has no visible fragment; the new page is then just added.
		if (top != null) {
			transaction.hide(top);
		}
		// addToBackStack lets a single pop undo both the hide and the add, so the page below comes
		// back with the view it kept.
		transaction.add(R.id.main_container, fragment).addToBackStack(null).commit();
	}

	public void openDrawer() {
		drawer.openDrawer(Gravity.START);
	}

	/** The drawer may be swiped open only on the media page. */
	public void setMediaPageSelected(boolean selected) {
		drawer.setDrawerLockMode(selected ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	public void onBackStackChanged() {
		// Runs after both pushes and pops, so onShown reaches whichever page is now on top; pages
		// that are not a BaseFragment are skipped.
		Fragment top = getTopFragment();
		if (top instanceof BaseFragment) {
			((BaseFragment) top).onShown();
		}
	}

	public void onClick(View view) {
		// Closes the drawer for either button before acting.
		drawer.closeDrawers();
		if (view.getId() == R.id.drawer_queue) {
			new PlayingListDialog().show(getSupportFragmentManager(), null);
		} else if (!MediaScanner.isScanning()) {
			new Thread() {
				public void run() {
					final ScanResult result = MediaScanner.scanMusic(MainActivity.this, true);
					// The toast and the service notices must run on the UI thread, so the result
					// is posted back from the worker.
					runOnUiThread(new Runnable() {
						public void run() {
							// The scan_result string takes four counts in this order: total,
							// added, updated, filtered.
							Toast.makeText(MainActivity.this, getString(R.string.scan_result, result.totalCount,
									result.addedCount, result.updatedCount, result.filteredCount), Toast.LENGTH_SHORT).show();
							MusicPlayService.notifyDataChanged(MainActivity.this);
							MusicPlayService.notifyLibraryChanged(MainActivity.this);
						}
					});
				}
			}.start();
		}
	}

	/** A gallery image picked for pendingAlbumData: its file path becomes the artwork. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a completed pick for request 10 is handled; a cancelled pick changes nothing.
		if (requestCode == 10 && resultCode == RESULT_OK) {
			// Asks the content resolver for the picked image's _data column, which holds its file
			// path.
			Cursor cursor = getContentResolver().query(data.getData(), new String[] { "_data" }, null, null, null);
			// A null or empty cursor leaves the artwork unchanged.
			if (cursor != null && cursor.moveToFirst()) {
				MusicLibrary.getInstance().setArtwork(pendingAlbumData, cursor.getString(0));
				// The same path goes to the library and to the service, so stored and playing
				// artwork agree.
				MusicPlayService.updateArtwork(this, pendingAlbumData, cursor.getString(0));
			}
			// Reached on both paths, whether or not a row was read.
			IoUtils.close(cursor, null);
		}
	}

	/** The last shown fragment of main_container: the page on top. */
	private Fragment getTopFragment() {
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		// Scans from the end so that the last listed fragment that is both in main_container and
		// not hidden wins.
		for (int i = fragments.size() - 1; i >= 0; i--) {
			// Fragments outside main_container, such as dialogs shown with show(), fail the id
			// check.
			if (fragments.get(i).getId() == R.id.main_container && !fragments.get(i).isHidden()) {
				return fragments.get(i);
			}
		}
		// Null when the container is empty or every page in it is hidden.
		return null;
	}
}
