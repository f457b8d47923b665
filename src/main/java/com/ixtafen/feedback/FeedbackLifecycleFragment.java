package com.ixtafen.feedback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;

/**
 * Headless fragment that the feedback dialogs use to pick an image: it opens the system picker
 * and hands the chosen uri (null when the user backs out) to the waiting callback.
 */
public final class FeedbackLifecycleFragment extends Fragment {
    /**
     * Fragment request codes must fit in the lower 16 bits, and this one does. onActivityResult
     * ignores results for any other code.
     */
    private static final int REQUEST_IMAGE = 0x0fb;

    /**
     * Only one callback is held at a time. A second launch before a result arrives replaces the
     * first.
     */
    @Nullable
    private Consumer<Uri> imageCallback;

    @NonNull
    public static FeedbackLifecycleFragment newInstance() {
        return new FeedbackLifecycleFragment();
    }

    /**
     * onDenied runs when no picker can be opened.
     */
    public void launchForImage(@NonNull Consumer<Uri> callback, @NonNull Runnable onDenied) {
        Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*");
        try {
            // The callback is stored before launching so that it is in place when the result comes
            // back. If no activity can handle the pick, it is cleared again.
            imageCallback = callback;
            startActivityForResult(intent, REQUEST_IMAGE);
        } catch (ActivityNotFoundException e) {
            imageCallback = null;
            onDenied.run();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_IMAGE || imageCallback == null) return;
        // The field is cleared before the call. This way each launch delivers at most one result,
        // and a callback that launches again is not wiped out.
        Consumer<Uri> callback = imageCallback;
        imageCallback = null;
        callback.accept(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
    }
}
