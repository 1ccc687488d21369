/*
 * Extends a list of FCPhoto with lookup, front insertion, removal and counter syncing keyed by
 * photoId. The mutating helpers are synchronized on the list, while getPhotoById and the inherited
 * ArrayList methods are not.
 */
package com.dralevel.somoim.data;

import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public class FCPhotoArrayList extends ArrayList<FCPhoto> {
	
	private static final long serialVersionUID = 6538033505689428060L;
	
	public FCPhotoArrayList() {
	}

	public FCPhotoArrayList(ArrayList<FCPhoto> photos) {
		this.addAll(photos);
	}

	/**
	 * Does a linear scan and returns the first match, or null; entries with a null photoId never
	 * match.
	 */
	public FCPhoto getPhotoById(String photoId) {
		for ( FCPhoto photo : this ) {
			if ( photo.photoId != null && photo.photoId.equals(photoId) ) {
				return photo;
			}
		}
		return null;
	}	

	synchronized public void insertFirst(FCPhoto photo) {
		this.add(0, photo);
	}
	
	synchronized public void removePhoto(FCPhoto photo) {
		removePhotoById(photo.photoId);
	}
	
	synchronized public void removePhotoById(String photoId) {
		try {
			// Scans from the end and stops after one removal, so with duplicate ids only the last
			// occurrence goes.
			for ( int index=this.size()-1; index>=0; index-- ) {
				FCPhoto photo = this.get(index);
				if ( photo.photoId != null && photo.photoId.equals(photoId) ) {
					this.remove(index);	
					break;
				}
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}	

	synchronized public void syncPhoto(FCPhoto photo) {
		// A photo not found in the list is ignored; a match gets only its counters updated through
		// FCPhoto.sync.
		FCPhoto foundPhoto = getPhotoById(photo.photoId);
		if ( foundPhoto != null ) {
			foundPhoto.sync(photo);
		}
	}
	
}
