/*
 * Runs one of four deferred jobs, chosen by kind, which each constructor sets. The jobs are:
 * storing a warning or error in a sampled shared-preferences slot, passing a network result to a
 * GroupNameFormatter, applying loaded photos to a PhotoFragment, and applying loaded comments to
 * an FCPhotoActivity. The six generic fields mean something different for each kind, and each runN
 * casts them back to the types its constructor stored. Changing a constructor's assignments
 * therefore means changing its matching method.
 */
package app.analytics;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.dralevel.somoim.ui.FCPhotoActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import app.base.RecyclerFragment;
import app.base.TaskRunnable;
import com.google.android.gms.common.internal.Preconditions;
import app.db.GroupMembersDbHelper;
import app.handlers.PhotoFragment;
import app.model.CommentItem;
import app.model.EntryList;
import app.model.ItemList;
import app.model.PhotoComment;
import app.model.UpperPkList;
import app.prefs.PrefsCounter;
import com.google.android.gms.common.util.ProcessUtils;
import app.strings.StringUtil;
import app.util.SomoimHelper;

public final class DispatchTask implements Runnable {
	
	/**
	 * Set to 0 through 3 by the constructors; run sends any value other than 0, 1 and 2 to run3.
	 */
	public final int kind;
	
	/**
	 * For kind 0, an index into the level table; for kinds 2 and 3, the value 1 replaces the
	 * stored lists and any other value appends to them.
	 */
	public final int mode;
	
	public final String tag;
	public final Object payload;
	
	public final Object data;
	
	public final Object extra;
	
	public final Object owner;
	
    public DispatchTask(TrackingLogger trackingLogger, int i, String s, Object obj, Object obj1, Object obj2)
    {
    	kind = 0;
        owner = trackingLogger;
        mode = i;
        tag = s;
        payload = obj;
        data = obj1;
        extra = obj2;
    }
    
    /**
     * checkNotNull rejects a null formatter; owner holds the map and data holds the exception.
     */
    public DispatchTask(String s, GroupNameFormatter groupNameFormatter, int i, IOException ioexception, byte abyte0[], Map map)
    {
        kind = 1;
        Preconditions.checkNotNull(groupNameFormatter);
        payload = groupNameFormatter;
        mode = i;
        data = ioexception;
        extra = abyte0;
        tag = s;
        owner = map;
    }
    
    public DispatchTask(PhotoFragment photoFragment, int i, EntryList entryList, UpperPkList upperPkList, String s, PhotoComment photoComment)
    {
    	kind = 2;
        owner = photoFragment;
        mode = i;
        payload = entryList;
        data = upperPkList;
        tag = s;
        extra = photoComment;
    }
    
    public DispatchTask(FCPhotoActivity fcPhotoActivity, int i, PhotoComment photoComment, String s, ItemList itemList, UpperPkList upperPkList)
    {
    	kind = 3;
        owner = fcPhotoActivity;
        mode = i;
        payload = photoComment;
        tag = s;
        data = itemList;
        extra = upperPkList;
    }

	@Override
	public void run() {
		switch (kind) {
			case 0: run0(); break;
			case 1: run1(); break;
			case 2: run2(); break;
			default: run3(); break;
		}
	}
    
	private void run0() {
    	DeepLinkHelper deepLinkHelper = (DeepLinkHelper) ((TrackingLogger) owner).host;
    	PrefsProvider prefsProvider = deepLinkHelper.prefs;
        DeepLinkHelper.checkReady(prefsProvider);
        TrackingLogger logger = (TrackingLogger) owner;
        // Without a persisted config, nothing is stored and the text only goes to the Android log
        // at level 6.
        if(prefsProvider.configPersisted)
        {
            // The process type is computed once per logger and cached; the zero character means it
            // is not yet known.
            if(logger.processType == '\0')
            {
                AppSync appSync = ((DeepLinkHelper) logger.host).appSync;
                if(appSync.isMainProcess == null)
                {
                    // Double-checked locking on appSync ensures only one thread decides whether
                    // this is the application's main process.
                    synchronized(appSync)
                    {
                        if(appSync.isMainProcess == null)
                        {
                            ApplicationInfo applicationinfo = ((DeepLinkHelper) appSync.host).context.getApplicationInfo();
                            String s1 = ProcessUtils.getMyProcessName();
                            if(applicationinfo != null)
                            {
                                String s = applicationinfo.processName;
                                // The process counts as main when the ApplicationInfo process name
                                // equals the current process name.
                                appSync.isMainProcess = Boolean.valueOf(s != null && s.equals(s1));
                            }
                            // If the application info is missing, the process is assumed to be
                            // main and a warning is logged.
                            if(appSync.isMainProcess == null)
                            {
                            	appSync.isMainProcess = Boolean.TRUE;
                            	TrackingLogger processLogger = ((DeepLinkHelper) appSync.host).logger;
                            	DeepLinkHelper.checkStarted(processLogger);
                            	processLogger.warning.log("My process not in the list of running processes");
                            }
                        }
                    }
                }
                if(appSync.isMainProcess.booleanValue())
                    logger.processType = 'C';
                else
                    logger.processType = 'c';
            }
            if(logger.serviceVersion < 0L)
            {
            	((DeepLinkHelper) logger.host).appSync.initVersion();
                logger.serviceVersion = 73000L;
            }
            // mode indexes a fixed nine-character table, so it must be 0 to 8, or charAt throws.
            char c = "01VDIWEA?".charAt(mode);
            char c1 = logger.processType;
            long l = logger.serviceVersion;
            String s2 = TrackingLogger.formatMessage(true, tag, payload, data, extra);
            // The stored text is 2, then the level character, the process character, the version
            // and a colon, followed by the formatted message.
            String s3 = StringUtil.concat(new StringBuilder("2").append(c).append(c1).append(l).append(":").toString(), s2);
            // Above 1024 characters, the formatted text is dropped and at most the first 1024
            // characters of tag are kept.
            if(s3.length() > 1024)
                s3 = tag.substring(0, Math.min(1024, tag.length()));
            PrefsCounter counter = prefsProvider.errorCounter;
            if(counter == null)
                return;

            String s5 = (String) counter.valueKey;
            String countKey = (String) counter.countKey;
            PrefsProvider store = (PrefsProvider) counter.store;
            store.assertThread();
            // A zero start time means the counter never started, so it is reset first.
            if(((PrefsProvider) counter.store).getPrefs().getLong((String) counter.startKey, 0L) == 0L)
            {
                counter.reset();
            }

            long l3 = store.getPrefs().getLong(countKey, 0L);

            // The first message of a period is always stored, with a count of 1.
            if(l3 <= 0L)
            {
                SharedPreferences.Editor editor = store.getPrefs().edit();
                editor.putString(s5, s3);
                editor.putLong(countKey, 1L);
                editor.apply();
                return;
            }

            PhotoClickListener photoClickListener = ((DeepLinkHelper) store.host).utils;
            DeepLinkHelper.checkReady(photoClickListener);
            long l5 = photoClickListener.getRandom().nextLong();
            long l4 = l3 + 1L;
            // Masking the sign bit gives a value from 0 to Long.MAX_VALUE, which falls below
            // MAX_VALUE / (count + 1) about once in count + 1 tries; at a count of 3 the limit is
            // MAX_VALUE / 4, roughly a 25% chance.
            long limit = Long.MAX_VALUE / l4;
            SharedPreferences.Editor editor = store.getPrefs().edit();
            // keeps the newest message with a probability of about 1 / (count + 1)
            if((l5 & 0x7fffffffffffffffL) < limit)
                editor.putString(s5, s3);
            // The count grows whether or not the message replaced the stored one, so after n
            // messages each had about a 1 in n chance of being the one kept.
            editor.putLong(countKey, l4);
            editor.apply();
            return;

        } else
        {
            Log.println(6, logger.getTag(), "Persisted config not initialized. Not logging error/warn");
        }
	}
	
	/**
	 * Passes the second constructor's fields on unchanged.
	 */
	private void run1() {
		((GroupNameFormatter) payload).handleResponse(tag, mode, (Throwable) data, (byte[]) extra, (Map) owner);
	}

	private void run2() {
		PhotoFragment photoFragment = (PhotoFragment) owner;
        if(photoFragment.activity == null)
            return;

        // Mode 1 replaces both lists; other modes append to the existing lists, which must already
        // be set.
        if(mode == 1)
        {
            photoFragment.photoList = (EntryList) payload;
            photoFragment.photoData = (UpperPkList) data;
        } else
        {
            photoFragment.photoList.addAll((EntryList) payload);
            ((PhotoFragment) owner).photoData.addAll((UpperPkList) data);
        }
        
        String s1 = tag;
        if(s1 != null)
        {
        	PhotoComment photoComment = (PhotoComment) extra;
            PhotoComment photo = null;
            try {
	            if(photoComment != null)
	            {
	                ArrayList arraylist = photoFragment.photoList;
	                // The extra comment is inserted at the front while holding the list's lock.
	                synchronized(arraylist)
	                {
	                	arraylist.add(0, photoComment);
	                }
	            }
	            for(Iterator iterator1 = photoFragment.photoList.iterator(); iterator1.hasNext();)
	            {
	            	PhotoComment photoComment2 = (PhotoComment) iterator1.next();
	                // The first entry with a matching photoId is opened; if none matches, nothing
	                // opens.
	                if(photoComment2.photoId != null && photoComment2.photoId.equals(s1))
	                {
	                    photo = photoComment2;
	                    break;
	                }
	            }
	
	            if(photo != null)
	                photoFragment.openPhoto(photo, s1, null);
            } catch(Exception exception) {
            	SomoimHelper.logException(exception);
            }
        }
        RecyclerFragment fragment = photoFragment;
        // Posts a task to the UI thread and reloads the adapter whether or not a photo was opened.
        fragment.runOnUi(new TaskRunnable(18, fragment));
        fragment.reloadAdapter();
	}

	@SuppressWarnings("unchecked")
	private void run3() {
		ItemList itemList = (ItemList) data;
        FCPhotoActivity fcPhotoActivity = (FCPhotoActivity) owner;
        int i = mode;
        // Mode 1 sets the photo and replaces the comments and upper key list; other modes append
        // to comments, which must already hold a list.
        if(i == 1)
        {
            PhotoComment photoComment = (PhotoComment) payload;
            if(photoComment != null)
            {
                fcPhotoActivity.photo = photoComment;
                String photoId = tag;
                if(photoId != null)
                {
                    fcPhotoActivity.option1 = photoId;
                    int membersCount = 0;
                    String defaultExtra;
                    {
	                    defaultExtra = "댓글을 달아주세요.";
	                    ArrayList arraylist = GroupMembersDbHelper.getActiveMembers(fcPhotoActivity.group != null ? fcPhotoActivity.group.groupId : null);
	                    if(arraylist != null)
	                        membersCount = arraylist.size();
	                    // Two or more active members in the group select the second hint text.
	                    if(membersCount >= 2)
	                    	defaultExtra = " @ 입력시 태그";
                    }
                    // A non-null option1 takes precedence over the member-based hint.
                    if(fcPhotoActivity.option1 != null)
                    	defaultExtra = fcPhotoActivity.option1;
                    fcPhotoActivity.inputBinding.setHintText(defaultExtra);
                }
            }
            fcPhotoActivity.comments = itemList;
            fcPhotoActivity.upperPkList = (UpperPkList) extra;
        } else
        {
            fcPhotoActivity.comments.addAll(itemList);
        }
        fcPhotoActivity.reloadData();
        // Only after mode 1 is one pending scroll consumed: to a flagged clicked comment if there
        // is one, otherwise to the love list.
        if(i == 1)
        {
            if(fcPhotoActivity.hasClickedComment)
            {
            	fcPhotoActivity.hasClickedComment = false;
                int position = -1;
                try {
	                if(fcPhotoActivity.clickedComment != null && fcPhotoActivity.comments != null && !fcPhotoActivity.comments.isEmpty())
	                {
	                	for(Iterator iterator1 = fcPhotoActivity.comments.iterator(); iterator1.hasNext();)
	                    {
	                        CommentItem commentItem = (CommentItem) iterator1.next();
	                        // Comments are matched by article key; no match, or an exception while
	                        // searching, leaves position at -1 and falls through to the refresh.
	                        if(commentItem.getArticleKey().equals(fcPhotoActivity.clickedComment.getArticleKey()))
	                        {
	                            position = fcPhotoActivity.comments.indexOf(commentItem);
	                            break;
	                        }
	                    }
	                }
	            } catch(Exception exception) {
	            	SomoimHelper.logException(exception);
	            }
	            if(position >= 0)
	            {
	                fcPhotoActivity.runDeferredLayout(3, position, 300);
	                return;
	            }
            }
            else
            if(fcPhotoActivity.scrollToLoveList)
            {
            	fcPhotoActivity.scrollToLoveList = false;
                fcPhotoActivity.runDeferredLayout(2, 0, 300);
                return;
            }
            // Reached when no scroll is scheduled, including when a flagged comment was not found.
            fcPhotoActivity.dataModel.didRequestToServer = true;
            fcPhotoActivity.refreshListWhenReady();
        }
	}
}
