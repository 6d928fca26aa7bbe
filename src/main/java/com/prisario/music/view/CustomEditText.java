package com.prisario.music.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * EditText that hands the back key to its EditListener before the keyboard takes it.
 */
public class CustomEditText extends EditText
{
	/**
	 * Told when the back key is released in the box.
	 */
	public interface EditListener
	{
		void onBackKey();
	}

	private EditListener editListener;

	public CustomEditText(Context context)
	{
		super(context);
	}

	public CustomEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setEditListener(EditListener listener)
	{
		editListener = listener;
	}

	/**
	 * With a listener the back key is consumed, both its down and up event; the listener hears
	 * of it once, on the up event.
	 */
	public boolean onKeyPreIme(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && editListener != null)
		{
			if (event.getAction() == KeyEvent.ACTION_UP)
			{
				editListener.onBackKey();
			}
			return true;
		}
		return super.onKeyPreIme(keyCode, event);
	}
}
