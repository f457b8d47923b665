package com.google.android.gms.tasks;

/** Stand-in for the Play services task listener (see {@link Task}). */
public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
