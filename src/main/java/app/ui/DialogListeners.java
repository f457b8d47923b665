/*
 * Static callbacks for an OnTJDialogListener owner covering view clicks, long clicks, selection,
 * dialog buttons and dismissal; every void body ignores its arguments and does nothing.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;

import com.cyvanix.framework.listener.OnTJDialogListener;

public final class DialogListeners
{
	public static void onViewClick(OnTJDialogListener owner, @NonNull View view)
	{
	}

	public static void onViewLongClick(OnTJDialogListener owner, @NonNull View view)
	{
	}

	public static void onViewSelected(OnTJDialogListener owner, @NonNull View view)
	{
	}

	public static void onDialogClick(OnTJDialogListener owner, DialogInterface dialog, int which)
	{
	}

	public static void onDialogDismiss(OnTJDialogListener owner, DialogInterface dialog, int type)
	{
	}

	/**
	 * Always returns 0 for any view; the owner is never consulted.
	 */
	public static int onViewKey(OnTJDialogListener owner, @NonNull View view)
	{
		return 0;
	}
}
