/*
 * Replaces Constant.INSTALL_PACKAGE_NAMES with a fresh list of installed packages read through
 * AppStart.mApp, then calls TaskUtils.checkEvent, so the check runs after the list is replaced.
 */
package com.ew.sdk.adboost.receiver;

import com.ew.sdk.adboost.utils.TaskUtils;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;
import com.common.utils.AppUtils;

class PackageUpdateTask implements Runnable {
    final PackageReceiver receiver;

    PackageUpdateTask(PackageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        Constant.INSTALL_PACKAGE_NAMES = AppUtils.getInstalledPackages(AppStart.mApp);
        TaskUtils.checkEvent();
    }
}
