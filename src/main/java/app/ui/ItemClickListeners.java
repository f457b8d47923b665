/*
 * Static helpers forwarding item clicks to an OnTJItemClickListener owner; item selection is
 * ignored.
 */
package app.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.cyvanix.framework.listener.OnTJItemClickListener;

public final class ItemClickListeners<T>
{
	public static void onItemSelected(OnTJItemClickListener owner, @NonNull Object u)
	{
	}

	public static void dispatchItemClick(OnTJItemClickListener owner, int position, @NonNull Object u)
	{
		// The position is dropped; only the item reaches the owner.
		owner.onItemClick(u);
	}

	public static void dispatchItemClickWithView(OnTJItemClickListener owner, int position, @NonNull Object u, @NonNull View view)
	{
		owner.onItemClick(position, u);
	}
}
