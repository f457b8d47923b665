package com.google.android.gms.tasks;

/** Stand-in for the Play services task listener (see {@link Task}). */
public interface OnFailureListener {
    void onFailure(Exception e);
}
