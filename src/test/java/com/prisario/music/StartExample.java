package com.prisario.music;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.WidgetSelectActivity;
import com.zatik.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start example (not a test: surefire's patterns leave it out). It does the host's part: registers
 * the MediaStore stand-in, fills it from a tab-separated song list (path, title, artist, album, genre,
 * duration ms; -Dsongs=FILE), starts MainActivity (or WidgetSelectActivity with -Dactivity=widget) and
 * prints the texts its first screen shows; -Dshot=FILE also saves a picture of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {
	@Test
	public void start() throws Exception {
		TestSupport.setUp();
		int id = 0;
		for (String line : Files.readAllLines(Paths.get(System.getProperty("songs", "src/test/resources/sample-songs.tsv")))) {
			String[] f = line.split("\t");
			if (f.length == 6) {
				TestSupport.addSong(++id, f[0], f[1], f[2], f[3], f[4], Integer.parseInt(f[5]));
			}
		}
		Activity activity;
		View screen;
		if ("widget".equals(System.getProperty("activity"))) {
			activity = Robolectric.buildActivity(WidgetSelectActivity.class).setup().get();
			screen = activity.findViewById(R.id.widget_container);
		} else {
			activity = TestSupport.startMain();
			screen = TestSupport.top((MainActivity) activity).getView();
		}
		ShadowLooper.idleMainLooper();
		print(screen);
		String shot = System.getProperty("shot");
		if (shot != null && !shot.isEmpty()) {
			View decor = activity.getWindow().getDecorView();
			decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
			decor.layout(0, 0, 720, 1280);
			Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream(shot)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("picture: " + shot);
		}
	}

	/** Prints the shown texts, a row of texts on one line; of a pager only its first page. */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			StringBuilder row = group instanceof LinearLayout
					&& ((LinearLayout) group).getOrientation() == LinearLayout.HORIZONTAL ? new StringBuilder() : null;
			for (int i = 0; i < group.getChildCount() && row != null; i++) {
				row = group.getChildAt(i) instanceof TextView ? row.append(((TextView) group.getChildAt(i)).getText()).append(' ') : null;
			}
			if (row != null && row.length() > 0) {
				System.out.println(row.toString().trim());
				return;
			}
			for (int i = 0; i < group.getChildCount(); i++) {
				if (!(group instanceof android.support.v4.view.ViewPager) || i == 0) {
					print(group.getChildAt(i));
				}
			}
		}
	}
}
