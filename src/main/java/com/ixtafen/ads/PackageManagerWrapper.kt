/*
 * Adapts an existing PackageManager so it can be passed anywhere a PackageManager is expected,
 * while all the real work stays with that held instance. Each override is a single-expression body
 * that hands its arguments unchanged to the held manager and returns what it gives back, so
 * results, nulls and thrown exceptions reach the caller as they are. The class keeps no state
 * beyond that one reference, and calls need no particular order. Because the class is open, a
 * subclass can override chosen methods and call super for the rest. RequiresApi marks the members
 * that need a minimum SDK level.
 */
package com.ixtafen.ads

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ChangedPackages
import android.content.pm.FeatureInfo
import android.content.pm.InstrumentationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import android.content.pm.PermissionGroupInfo
import android.content.pm.PermissionInfo
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.content.pm.SharedLibraryInfo
import android.content.pm.VersionedPackage
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.UserHandle

import androidx.annotation.RequiresApi

/**
 * A [PackageManager] that forwards every call to the wrapped [packageManager].
 */
open class PackageManagerWrapper(private val packageManager: PackageManager) : PackageManager() {

  /**
   * An expression body on a method with no result evaluates to Unit, which matches the platform
   * method's void signature; the same pattern covers every setter, remover and other call below
   * that returns nothing.
   */
  override fun addPackageToPreferred(packageName: String) = packageManager.addPackageToPreferred(packageName)

  override fun addPermission(info: PermissionInfo): Boolean = packageManager.addPermission(info)

  override fun addPermissionAsync(info: PermissionInfo): Boolean = packageManager.addPermissionAsync(info)

  /**
   * set may be null and is forwarded as given, and filter, match and activity are not checked
   * here, so the held manager is the only place any argument checking can happen.
   */
  override fun addPreferredActivity(filter: IntentFilter, match: Int, set: Array<out ComponentName>?, activity: ComponentName) = packageManager.addPreferredActivity(filter, match, set, activity)

  /**
   * RequiresApi is a lint annotation and adds no runtime check, so callers must compare
   * Build.VERSION.SDK_INT against the stated level (here O) before calling; nothing in this class
   * guards the call on older releases.
   */
  @RequiresApi(Build.VERSION_CODES.O)
  override fun canRequestPackageInstalls(): Boolean = packageManager.canRequestPackageInstalls()

  /**
   * The element type is nullable, so callers must handle null entries in the returned array rather
   * than assume one usable name per input.
   */
  override fun canonicalToCurrentPackageNames(packageNames: Array<out String>): Array<String?> = packageManager.canonicalToCurrentPackageNames(packageNames)

  /**
   * The Int comes straight from the held manager, so callers compare it with
   * PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED exactly as they would against a plain
   * PackageManager.
   */
  override fun checkPermission(permName: String, packageName: String): Int = packageManager.checkPermission(permName, packageName)

  /**
   * Returns the held manager's signature-comparison code unchanged, for example
   * PackageManager.SIGNATURE_MATCH when the two packages share signatures.
   */
  override fun checkSignatures(packageName1: String, packageName2: String): Int = packageManager.checkSignatures(packageName1, packageName2)

  @RequiresApi(Build.VERSION_CODES.O)
  override fun clearInstantAppCookie() = packageManager.clearInstantAppCookie()

  override fun clearPackagePreferredActivities(packageName: String) = packageManager.clearPackagePreferredActivities(packageName)

  override fun currentToCanonicalPackageNames(packageNames: Array<out String>): Array<String?> = packageManager.currentToCanonicalPackageNames(packageNames)

  override fun extendVerificationTimeout(id: Int, verificationCodeAtTimeout: Int, millisecondsToDelay: Long) = packageManager.extendVerificationTimeout(id, verificationCodeAtTimeout, millisecondsToDelay)

  @RequiresApi(Build.VERSION_CODES.KITKAT_WATCH)
  override fun getActivityBanner(activityName: ComponentName): Drawable? = packageManager.getActivityBanner(activityName)

  override fun getActivityIcon(activityName: ComponentName): Drawable = packageManager.getActivityIcon(activityName)

  /**
   * flags is a bit mask of PackageManager GET_* constants, for example GET_META_DATA; it is passed
   * on untouched, so which fields come back filled depends only on the held manager.
   */
  override fun getActivityInfo(component: ComponentName, flags: Int): ActivityInfo = packageManager.getActivityInfo(component, flags)

  override fun getActivityLogo(activityName: ComponentName): Drawable? = packageManager.getActivityLogo(activityName)

  override fun getAllPermissionGroups(flags: Int): MutableList<PermissionGroupInfo> = packageManager.getAllPermissionGroups(flags)

  @RequiresApi(Build.VERSION_CODES.KITKAT_WATCH)
  override fun getApplicationBanner(info: ApplicationInfo): Drawable? = packageManager.getApplicationBanner(info)

  override fun getApplicationEnabledSetting(packageName: String): Int = packageManager.getApplicationEnabledSetting(packageName)

  override fun getApplicationIcon(info: ApplicationInfo): Drawable = packageManager.getApplicationIcon(info)

  /**
   * There is no try/catch, so a NameNotFoundException raised by the held manager for an unknown
   * package propagates to the caller instead of being turned into a null or default value.
   */
  override fun getApplicationInfo(packageName: String, flags: Int): ApplicationInfo = packageManager.getApplicationInfo(packageName, flags)

  override fun getApplicationLabel(info: ApplicationInfo): CharSequence = packageManager.getApplicationLabel(info)

  override fun getApplicationLogo(info: ApplicationInfo): Drawable? = packageManager.getApplicationLogo(info)

  @RequiresApi(Build.VERSION_CODES.O)
  override fun getChangedPackages(sequenceNumber: Int): ChangedPackages? = packageManager.getChangedPackages(sequenceNumber)

  override fun getComponentEnabledSetting(componentName: ComponentName): Int = packageManager.getComponentEnabledSetting(componentName)

  /**
   * The Kotlin property defaultActivityIcon calls the held manager's getDefaultActivityIcon
   * getter; since the receiver is packageManager and not this, the override does not call itself.
   */
  override fun getDefaultActivityIcon(): Drawable = packageManager.defaultActivityIcon

  /**
   * appInfo may be null and is forwarded as is, leaving the held manager to look up the
   * application from packageName.
   */
  override fun getDrawable(packageName: String, resid: Int, appInfo: ApplicationInfo?): Drawable? = packageManager.getDrawable(packageName, resid, appInfo)

  override fun getInstalledApplications(flags: Int): MutableList<ApplicationInfo> = packageManager.getInstalledApplications(flags)

  override fun getInstalledPackages(flags: Int): MutableList<PackageInfo> = packageManager.getInstalledPackages(flags)

  override fun getInstallerPackageName(packageName: String): String? = packageManager.getInstallerPackageName(packageName)

  @RequiresApi(Build.VERSION_CODES.O)
  override fun getInstantAppCookie(): ByteArray = packageManager.getInstantAppCookie()

  @RequiresApi(Build.VERSION_CODES.O)
  override fun getInstantAppCookieMaxBytes(): Int = packageManager.getInstantAppCookieMaxBytes()

  override fun getInstrumentationInfo(className: ComponentName, flags: Int): InstrumentationInfo = packageManager.getInstrumentationInfo(className, flags)

  /**
   * A null result from the held manager, for a package with no launchable activity, is returned
   * unchanged, hence the nullable Intent.
   */
  override fun getLaunchIntentForPackage(packageName: String): Intent? = packageManager.getLaunchIntentForPackage(packageName)

  @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
  override fun getLeanbackLaunchIntentForPackage(packageName: String): Intent? = packageManager.getLeanbackLaunchIntentForPackage(packageName)

  override fun getNameForUid(uid: Int): String? = packageManager.getNameForUid(uid)

  override fun getPackageGids(packageName: String): IntArray = packageManager.getPackageGids(packageName)

  /**
   * Like the other lookups by name, a missing package surfaces as the held manager's exception,
   * since nothing here catches it.
   */
  override fun getPackageInfo(packageName: String, flags: Int): PackageInfo = packageManager.getPackageInfo(packageName, flags)

  /**
   * Property syntax calls getPackageInstaller on the held manager; the installer it returns is
   * handed out directly, without any wrapping.
   */
  @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
  override fun getPackageInstaller(): PackageInstaller = packageManager.packageInstaller

  @RequiresApi(Build.VERSION_CODES.N)
  override fun getPackageUid(packageName: String, flags: Int): Int = packageManager.getPackageUid(packageName, flags)

  override fun getPackagesForUid(uid: Int): Array<String>? = packageManager.getPackagesForUid(uid)

  override fun getPackagesHoldingPermissions(permissions: Array<out String>, flags: Int): MutableList<PackageInfo> = packageManager.getPackagesHoldingPermissions(permissions, flags)

  override fun getPermissionGroupInfo(groupName: String, flags: Int): PermissionGroupInfo = packageManager.getPermissionGroupInfo(groupName, flags)

  override fun getPermissionInfo(permName: String, flags: Int): PermissionInfo = packageManager.getPermissionInfo(permName, flags)

  /**
   * outFilters and outActivities are the caller's own mutable lists passed through by reference,
   * so anything the held manager adds to them is visible to the caller after the call.
   */
  override fun getPreferredActivities(outFilters: MutableList<IntentFilter>, outActivities: MutableList<ComponentName>, packageName: String?): Int = packageManager.getPreferredActivities(outFilters, outActivities, packageName)

  override fun getPreferredPackages(flags: Int): MutableList<PackageInfo> = packageManager.getPreferredPackages(flags)

  override fun getProviderInfo(component: ComponentName, flags: Int): ProviderInfo = packageManager.getProviderInfo(component, flags)

  override fun getReceiverInfo(component: ComponentName, flags: Int): ActivityInfo = packageManager.getReceiverInfo(component, flags)

  override fun getResourcesForActivity(activityName: ComponentName): Resources = packageManager.getResourcesForActivity(activityName)

  override fun getResourcesForApplication(app: ApplicationInfo): Resources = packageManager.getResourcesForApplication(app)

  override fun getServiceInfo(component: ComponentName, flags: Int): ServiceInfo = packageManager.getServiceInfo(component, flags)

  @RequiresApi(Build.VERSION_CODES.O)
  override fun getSharedLibraries(flags: Int): List<SharedLibraryInfo> = packageManager.getSharedLibraries(flags)

  /**
   * Property syntax reads the held manager's getSystemAvailableFeatures, so the array is whatever
   * that manager returns.
   */
  override fun getSystemAvailableFeatures(): Array<FeatureInfo> = packageManager.systemAvailableFeatures

  /**
   * The array may be null, so callers must check for null before iterating it.
   */
  override fun getSystemSharedLibraryNames(): Array<String>? = packageManager.systemSharedLibraryNames

  override fun getText(packageName: String, resid: Int, appInfo: ApplicationInfo?): CharSequence? = packageManager.getText(packageName, resid, appInfo)

  @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
  override fun getUserBadgedDrawableForDensity(drawable: Drawable, user: UserHandle, badgeLocation: Rect?, badgeDensity: Int): Drawable = packageManager.getUserBadgedDrawableForDensity(drawable, user, badgeLocation, badgeDensity)

  @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
  override fun getUserBadgedIcon(drawable: Drawable, user: UserHandle): Drawable = packageManager.getUserBadgedIcon(drawable, user)

  @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
  override fun getUserBadgedLabel(label: CharSequence, user: UserHandle): CharSequence = packageManager.getUserBadgedLabel(label, user)

  /**
   * The parser comes directly from the held manager, so closing it once it has been read is up to
   * the caller.
   */
  override fun getXml(packageName: String, resid: Int, appInfo: ApplicationInfo?): XmlResourceParser? = packageManager.getXml(packageName, resid, appInfo)

  override fun hasSystemFeature(featureName: String): Boolean = packageManager.hasSystemFeature(featureName)

  /**
   * Kotlin exposes the no-argument isInstantApp() as the property isInstantApp; the overload
   * taking a package name further down is a separate method and is forwarded separately.
   */
  @RequiresApi(Build.VERSION_CODES.O)
  override fun isInstantApp(): Boolean = packageManager.isInstantApp

  @RequiresApi(Build.VERSION_CODES.M)
  override fun isPermissionRevokedByPolicy(permName: String, packageName: String): Boolean = packageManager.isPermissionRevokedByPolicy(permName, packageName)

  /**
   * isSafeMode is the property form of the held manager's isSafeMode() getter.
   */
  override fun isSafeMode(): Boolean = packageManager.isSafeMode

  override fun queryBroadcastReceivers(intent: Intent, flags: Int): List<ResolveInfo> = packageManager.queryBroadcastReceivers(intent, flags)

  override fun queryContentProviders(processName: String?, uid: Int, flags: Int): MutableList<ProviderInfo> = packageManager.queryContentProviders(processName, uid, flags)

  override fun queryInstrumentation(targetPackage: String, flags: Int): MutableList<InstrumentationInfo> = packageManager.queryInstrumentation(targetPackage, flags)

  override fun queryIntentActivities(intent: Intent, flags: Int): MutableList<ResolveInfo> = packageManager.queryIntentActivities(intent, flags)

  /**
   * caller and specifics may both be null; the held manager receives them exactly as given.
   */
  override fun queryIntentActivityOptions(caller: ComponentName?, specifics: Array<out Intent>?, intent: Intent, flags: Int): MutableList<ResolveInfo> = packageManager.queryIntentActivityOptions(caller, specifics, intent, flags)

  override fun queryIntentContentProviders(intent: Intent, flags: Int): MutableList<ResolveInfo> = packageManager.queryIntentContentProviders(intent, flags)

  override fun queryIntentServices(intent: Intent, flags: Int): MutableList<ResolveInfo> = packageManager.queryIntentServices(intent, flags)

  override fun queryPermissionsByGroup(permissionGroup: String?, flags: Int): MutableList<PermissionInfo> = packageManager.queryPermissionsByGroup(permissionGroup, flags)

  override fun removePackageFromPreferred(packageName: String) = packageManager.removePackageFromPreferred(packageName)

  override fun removePermission(permName: String) = packageManager.removePermission(permName)

  override fun resolveActivity(intent: Intent, flags: Int): ResolveInfo? = packageManager.resolveActivity(intent, flags)

  override fun resolveContentProvider(authority: String, flags: Int): ProviderInfo? = packageManager.resolveContentProvider(authority, flags)

  override fun resolveService(intent: Intent, flags: Int): ResolveInfo? = packageManager.resolveService(intent, flags)

  @RequiresApi(Build.VERSION_CODES.O)
  override fun setApplicationCategoryHint(packageName: String, categoryHint: Int) = packageManager.setApplicationCategoryHint(packageName, categoryHint)

  /**
   * newState and flags are forwarded as raw Ints, so the held manager alone decides which values
   * it accepts.
   */
  override fun setApplicationEnabledSetting(packageName: String, newState: Int, flags: Int) = packageManager.setApplicationEnabledSetting(packageName, newState, flags)

  override fun setComponentEnabledSetting(componentName: ComponentName, newState: Int, flags: Int) = packageManager.setComponentEnabledSetting(componentName, newState, flags)

  override fun setInstallerPackageName(targetPackage: String, installerPackageName: String?) = packageManager.setInstallerPackageName(targetPackage, installerPackageName)

  /**
   * A null cookie is passed through unchanged, so its meaning is left entirely to the held
   * manager.
   */
  @RequiresApi(Build.VERSION_CODES.O)
  override fun updateInstantAppCookie(cookie: ByteArray?) = packageManager.updateInstantAppCookie(cookie)

  override fun verifyPendingInstall(id: Int, verificationCode: Int) = packageManager.verifyPendingInstall(id, verificationCode)

  /**
   * This overload takes two uids instead of two package names; Kotlin picks it by argument type,
   * so checkSignatures(1000, 10001) lands here while checkSignatures("a", "b") reaches the String
   * version above.
   */
  override fun checkSignatures(uid1: Int, uid2: Int): Int = packageManager.checkSignatures(uid1, uid2)

  /**
   * The Intent-based overloads from here on sit beside the ComponentName or ApplicationInfo
   * versions above; each one forwards to the held manager's method with the same argument types.
   */
  @RequiresApi(Build.VERSION_CODES.KITKAT_WATCH)
  override fun getActivityBanner(intent: Intent): Drawable? = packageManager.getActivityBanner(intent)

  override fun getActivityIcon(intent: Intent): Drawable = packageManager.getActivityIcon(intent)

  override fun getActivityLogo(intent: Intent): Drawable? = packageManager.getActivityLogo(intent)

  @RequiresApi(Build.VERSION_CODES.KITKAT_WATCH)
  override fun getApplicationBanner(packageName: String): Drawable? = packageManager.getApplicationBanner(packageName)

  /**
   * Unlike the logo and banner lookups, the icon is declared non-null, so a package that cannot be
   * found shows up as the held manager's exception rather than as null.
   */
  override fun getApplicationIcon(packageName: String): Drawable = packageManager.getApplicationIcon(packageName)

  override fun getApplicationLogo(packageName: String): Drawable? = packageManager.getApplicationLogo(packageName)

  /**
   * This overload adds flags and requires API N; the one-argument getPackageGids above has no such
   * annotation.
   */
  @RequiresApi(Build.VERSION_CODES.N)
  override fun getPackageGids(packageName: String, flags: Int): IntArray = packageManager.getPackageGids(packageName, flags)

  /**
   * This overload identifies the package by a VersionedPackage instead of a bare name and needs
   * API O, so it must be guarded separately from the String version.
   */
  @RequiresApi(Build.VERSION_CODES.O)
  override fun getPackageInfo(versionedPackage: VersionedPackage, flags: Int): PackageInfo = packageManager.getPackageInfo(versionedPackage, flags)

  override fun getResourcesForApplication(packageName: String): Resources = packageManager.getResourcesForApplication(packageName)

  /**
   * Adds a minimum feature version to the check; for example, hasSystemFeature(name, 2) forwards
   * both values, so the held manager decides whether a lower version counts.
   */
  @RequiresApi(Build.VERSION_CODES.N)
  override fun hasSystemFeature(featureName: String, version: Int): Boolean = packageManager.hasSystemFeature(featureName, version)

  /**
   * Checks a named package rather than the calling app, and like the no-argument form it requires
   * API O.
   */
  @RequiresApi(Build.VERSION_CODES.O)
  override fun isInstantApp(packageName: String): Boolean = packageManager.isInstantApp(packageName)

}
