package com.evrotia.goscreenlock.theme.concise.getjar.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Shared cache of decoded resource bitmaps keyed by the resource id as a string. Entries are held
 * through weak references, so a bitmap stays cached only while some caller still holds it.
 */
public final class BitmapCache {

	private BitmapFactory.Options decodeOptions;
	private HashMap bitmapRefs;
	private HashMap keysByBitmap;
	private static BitmapCache instance = null;
	
	public static synchronized BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache((byte) 0);
		}
		return instance;
	}
	
	private static synchronized void releaseInstance() {
		instance = null;
	}
	
	private BitmapCache() {
		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		decodeOptions.inPurgeable = true;
		decodeOptions.inInputShareable = true;
	}

	// Constructor used by getInstance; it only sets up the cache maps
	private BitmapCache(byte unused) {
		bitmapRefs = new HashMap(50);
		keysByBitmap = new HashMap(50);
	}
	
	/**
	 * Returns null both for an unknown key and for a bitmap that has been collected; the stale
	 * entry stays in the map.
	 */
	private Bitmap getCachedBitmap(String key) {
		if (key == null) {
			return null;
		}

		WeakReference ref = (WeakReference) bitmapRefs.get(key);
		if (ref != null) {
			Bitmap bitmap = (Bitmap) ref.get();
			if (bitmap != null) {
				return bitmap;
			}
		}

		return null;
	}
	
	public final Bitmap loadBitmap(Resources aResources, int aResourceId, 
			int maxWidth, int maxHeight) {
		if (aResources == null) {
			return null;
		}
		
		// The key is the resource id alone, so on a hit maxWidth and maxHeight are ignored and a
		// bitmap decoded for another size is returned.
		Bitmap bitmap =getCachedBitmap(String.valueOf(aResourceId));
		if (bitmap == null) {
			// Decode failures, including OutOfMemoryError, are printed and the caller gets null.
			try {
				bitmap = decodeAndCache(aResources, aResourceId, maxWidth, maxHeight);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
	
	public final BitmapDrawable loadBitmapDrawable(Resources aResources, int aResourceId, 
			int maxWidth, int maxHeight) {
		if (aResources == null) {
			return null;
		}
		BitmapDrawable drawable = null;
		Bitmap bitmap = getCachedBitmap(String.valueOf(aResourceId));
		if (bitmap == null) {
			// Unlike loadBitmap, exceptions from decoding reach the caller here.
			bitmap = decodeAndCache(aResources, aResourceId, maxWidth, maxHeight);
		}
		if (bitmap != null) {
			drawable = new BitmapDrawable(bitmap);
		}

		return drawable;
	}

	private Bitmap decodeAndCache(Resources aResources, int aResourceId, int maxWidth, 
			int maxHeight) {
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills only outWidth and outHeight and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(aResources, aResourceId, options);     
		// Calculate inSampleSize
		options.inSampleSize = computeSampleSize(options, maxWidth, maxHeight);
		
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		Bitmap bitmap =  BitmapFactory.decodeResource(aResources, aResourceId, options);
		
		
		if (bitmap != null) {
			bitmapRefs.put(String.valueOf(aResourceId), new WeakReference(bitmap));
			// Reverse map from the bitmap's toString() back to its resource id.
			keysByBitmap.put(bitmap.toString(), String.valueOf(aResourceId));
		}
		return bitmap;
	}

	private static int computeSampleSize(BitmapFactory.Options options, 
			int reqWidth, int reqHeight) {
		// Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Example: a 1000x800 image with a 200x200 request gives ratios 5 and 4, and the smaller
        // one, 4, is kept. Then 800000 / 16 = 50000 is within the 80000 cap, so the result stays
        // 4.
        if (height > reqHeight || width > reqWidth) {
            inSampleSize = Math.round((float)height / (float)reqHeight);
            final int widthRatio = Math.round((float)width / (float)reqWidth);
            // Take the smaller of the two ratios
            if (inSampleSize >= widthRatio) {
                inSampleSize = widthRatio;
            }
            // This offers some additional logic in case the image has a strange
            // aspect ratio. For example, a panorama may have a much larger
            // width than height. In these cases the total pixels might still
            // end up being too large to fit into memory. So we need to
            // surpass the desired height/width and therefore divide by the
            // initial calculated size to increase the size and reduce the total
            // pixels.
            final float totalPixels = width * height;

            // Anything more than 2x the requested pixels we'll sample down further
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;

            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

	/**
	 * The singleton is dropped first, so the next getInstance builds a fresh cache. Every bitmap
	 * still reachable is then recycled, so callers must not draw bitmaps they got earlier.
	 */
	public final void clearCache() {
		releaseInstance();
		if (bitmapRefs != null) {
			Collection ref = bitmapRefs.values();
			Iterator iter = ref.iterator();
			Bitmap bmp;
			WeakReference bmpRef;
			while (iter.hasNext()) {
				bmpRef = (WeakReference)iter.next();
				if (bmpRef != null) {
					bmp = (Bitmap)bmpRef.get();
					if (bmp != null && !bmp.isRecycled()) {
						bmp.recycle();
					}
				}
			}
			bitmapRefs.clear();
		}
		if (keysByBitmap != null) {
			keysByBitmap.clear();
		}
	}
}
