package com.prisario.music.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Window;

import com.lb.library.ToastUtil;
import com.prisario.music.model.player.PlayQueue;

/**
 * Dialog base without a title bar.
 */
public class BaseDialogFragment extends DialogFragment {
	public BaseActivity activity;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = (BaseActivity) context;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setStyle(STYLE_NO_TITLE, 0);
	}

	public void showToast(int resId) {
		ToastUtil.showToast(activity, resId);
	}

	/**
	 * Sets the dialog window's height in pixels. The decor is made first, since making it later
	 * (setContentView) would reset the layout to wrap_content.
	 */
	public void setDialogHeight(int px) {
		Window window = getDialog().getWindow();
		window.getDecorView();
		window.setLayout(window.getAttributes().width, px);
	}

	public PlayQueue getPlayState() {
		return activity.getPlayState();
	}
}
