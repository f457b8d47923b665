package com.huawei.hmf.tasks;

/** Stand-in for the Huawei HMF task listener (see {@link Task}). */
public interface OnFailureListener {
    void onFailure(Exception e);
}
