/*
 * Static helpers that forward to framework calls on menu items, view configuration, icons and
 * foreground services, plus two with logic of their own. One merges two-bit fields between
 * Configuration objects, read and written through ConfigurationFlags. The other checks whether the
 * app runs as an instant app and caches the answer in two static fields keyed on the application
 * context. Only that check keeps state, and it is synchronized so both cache fields change under
 * one lock.
 */
package app.compat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.view.MenuItem;
import android.view.ViewConfiguration;

import config.ConfigurationFlags;
import com.google.android.gms.common.util.PlatformVersion;

public abstract class CompatHelper
{
	/**
	 * Application context the cached answer belongs to; it is compared by reference, so a
	 * different context object forces a fresh check.
	 */
	public static Context applicationContext;

	/**
	 * Cached instant-app answer; null means nothing is cached yet.
	 */
	public static Boolean instantAppCache;

	/**
	 * Handles two two-bit fields, at mask 0x3 and at mask 0xC. When oldConfig and newConfig differ
	 * in a field, newConfig's bits for that field are ORed into mutableConfig's flags; when they
	 * match, mutableConfig is left as it is. Example: an old low field of 0x1 and a new one of 0x2
	 * give mutableConfig flags | 0x2.
	 */
	public static void copyLayoutDirectionBits(Configuration oldConfig, Configuration newConfig, Configuration mutableConfig)
	{
		// bits 0-1
		int oldLayoutOrderBits = ConfigurationFlags.getFlags(oldConfig) & 0x3;
		int newLayoutOrderBits = ConfigurationFlags.getFlags(newConfig) & 0x3;
		if(oldLayoutOrderBits != newLayoutOrderBits)
		{
			int newLayoutDirFlags = ConfigurationFlags.getFlags(mutableConfig) | newLayoutOrderBits;
			ConfigurationFlags.setFlags(mutableConfig, newLayoutDirFlags);
		}
		// bits 2-3
		oldLayoutOrderBits = ConfigurationFlags.getFlags(oldConfig) & 0xC;
		newLayoutOrderBits = ConfigurationFlags.getFlags(newConfig) & 0xC;
		if(oldLayoutOrderBits != newLayoutOrderBits)
		{
			int newLayoutDirFlags = ConfigurationFlags.getFlags(mutableConfig) | newLayoutOrderBits;
			ConfigurationFlags.setFlags(mutableConfig, newLayoutDirFlags);
		}
	}

	public static float getHorizontalScrollFactor(ViewConfiguration viewConfiguration)
	{
		return viewConfiguration.getScaledHorizontalScrollFactor();
	}

	public static float getVerticalScrollFactor(ViewConfiguration viewConfiguration)
	{
		return viewConfiguration.getScaledVerticalScrollFactor();
	}

	public static Icon createAdaptiveIcon(Bitmap bitmap)
	{
		return Icon.createWithAdaptiveBitmap(bitmap);
	}

	public static void setAlphabeticShortcut(MenuItem menuItem, char c, int mask)
	{
		menuItem.setAlphabeticShortcut(c, mask);
	}

	public static void setContentDescription(MenuItem menuItem, CharSequence charSequence)
	{
		menuItem.setContentDescription(charSequence);
	}

	public static void setIconTintList(MenuItem menuItem, ColorStateList colorStateList)
	{
		menuItem.setIconTintList(colorStateList);
	}

	public static void setIconTintMode(MenuItem menuItem, PorterDuff.Mode mode)
	{
		menuItem.setIconTintMode(mode);
	}

	public static void setNumericShortcut(MenuItem menuItem, char c, int mask)
	{
		menuItem.setNumericShortcut(c, mask);
	}

	public static void setTooltipText(MenuItem menuItem, CharSequence charSequence)
	{
		menuItem.setTooltipText(charSequence);
	}

	public synchronized static boolean isInstantApp2(Context context)
	{
		Context applicationContext = context.getApplicationContext();
		// Recomputes when nothing is cached or when the caller's application context is not the
		// cached one.
		if(CompatHelper.applicationContext == null || instantAppCache == null || CompatHelper.applicationContext != applicationContext)
		{
			instantAppCache = null;
			// On Android O and later the package manager answers directly; earlier versions
			// instead test whether the class named below can be loaded.
			if(PlatformVersion.isAtLeastO() == true)
			{
				PackageManager packageManager = applicationContext.getPackageManager();
				instantAppCache = packageManager.isInstantApp();
			}
			else
			{
				// A successful load means true, and ClassNotFoundException means false; either way
				// the answer is cached with the new context below.
				try {
					ClassLoader classLoader = context.getClassLoader();
					String className = "com.google." + "android.instantapps.supervisor.InstantAppsRuntime";
					classLoader.loadClass(className);
					instantAppCache = true;
				} catch (ClassNotFoundException e) {
					instantAppCache = false;
				}
			}
			CompatHelper.applicationContext = applicationContext;
		}
		return instantAppCache.booleanValue();
	}

	public static void startForegroundServiceCompat(Context context, Intent intent)
	{
		context.startForegroundService(intent);
	}
}
