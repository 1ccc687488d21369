/*
 * Wraps the phone services the app uses: call-state tracking, ringer settings, invitation text
 * messages, and a list of mobile-number contacts without duplicates. Call state lives only on the
 * singleton instance. Once that instance receives PhoneStateListener callbacks, onCallStateChanged
 * records the state and isPhoneCalling reads it. Every other method is static and reaches platform
 * services through FCApp.appContext or, for sendSMS, the caller's activity. Both SMS senders
 * refuse to send until the user's own number is present in FCMyInfo.
 */
package com.dralevel.somoim.helper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.AudioManager;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.data.FCContact;
import com.dralevel.somoim.data.FCInvitedSMSFriend;
import com.dralevel.somoim.data.FCMyInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FCPhoneHelper extends PhoneStateListener {

    /**
     * Invitation texts. sendInviteSMS chooses between the first two by message type, and sendSMS
     * always uses SMS_CONTENT.
     */
    static private final String SMS_CONTENT = "[초대]소모임, 동호회가쉬워진다";
    static private final String SMS_CONTENT2 = "[초대]소모임, 지역기반 동호회";
    static private final String SMS_CONTENT_TSTORE = "[소모임]동호회어플"; // 약속문자

    /**
     * Both links, each after its own label line, are appended to every invitation text built in
     * this class.
     */
    static private final String IPHONE_LINK_URL = "http://bit.ly/15Wuk2a";
    static private final String ANDROID_LINK_URL = "http://bit.ly/PQ0Ihz";

    static private final String TSTORE_LINK_URL = "http://tsto.re/0000311215";

    // SMS Message Type
    public final static String MESSAGE_TYPE_INBOX = "1";
    public final static String MESSAGE_TYPE_SENT = "2";
    public final static String MESSAGE_TYPE_CONVERSATIONS = "3";
    public final static String MESSAGE_TYPE_NEW = "new";

    // PHONE RING MODE
    public final static int RING_MODE_SILENT = 0;
    /**
     * With RING_MODE_SILENT above, these are the codes getPhoneRingMode returns in place of
     * AudioManager's own ringer constants.
     */
    public final static int RING_MODE_VIBRATE = 1;
    public final static int RING_MODE_NORMAL = 2;

    // phone state
    private int mPhoneState = 0;

    // /////////////////////////////////////////////////////////////////////////
    // single ton
    // /////////////////////////////////////////////////////////////////////////

    private static FCPhoneHelper sInstance = null;

    /**
     * Private, so the one instance comes from getInstance; the call state written by
     * onCallStateChanged is kept on that object alone.
     */
    private FCPhoneHelper() {
    }

    /**
     * Synchronized so two threads making the first call can't each create an instance and split
     * the recorded call state.
     */
    public synchronized static FCPhoneHelper getInstance() {
        if (sInstance == null)
            sInstance = new FCPhoneHelper();
        return sInstance;
    }

    // /////////////////////////////////////////////////////////////////////////
    // phone state
    // /////////////////////////////////////////////////////////////////////////

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // You have to grant "android.permission.READ_PHONE_STATE" permission for
        // your project in order to access this information (incomingNumber)

        if (state == TelephonyManager.CALL_STATE_IDLE) {
            // phone is hanging up
            mPhoneState = TelephonyManager.CALL_STATE_IDLE;
        }
        else if (state == TelephonyManager.CALL_STATE_RINGING) {
            // Phone call is coming
            FCLog.tLog("STATE_RINGING : Incoming number " + incomingNumber);
            // Ringing and off-hook both make isCalling report true; a state value outside these
            // three leaves mPhoneState unchanged.
            mPhoneState = TelephonyManager.CALL_STATE_RINGING;
        }
        else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            // dialing a number or talking to someone
            FCLog.tLog("STATE_OFFHOOK");
            mPhoneState = TelephonyManager.CALL_STATE_OFFHOOK;
        }
    }

    /**
     * Any exception here yields false, so callers treat an error as "not in a call".
     */
    public static boolean isPhoneCalling() {
        try {
            FCPhoneHelper phoneListener = getInstance();

            return phoneListener.isCalling();
        }
        catch(Exception e) {
            FCLog.exLog(e);
            return false;
        }
    }

    /**
     * mPhoneState starts at 0, which is CALL_STATE_IDLE, so until a callback arrives this reports
     * no call.
     */
    private boolean isCalling() {
        if (mPhoneState != TelephonyManager.CALL_STATE_IDLE)
            return true;
        return false;
    }

    // /////////////////////////////////////////////////////////////////////////
    // RingMode
    // /////////////////////////////////////////////////////////////////////////

    // 전화벨 종류
    public static int getPhoneRingMode() {
        try {
            // Needs FCApp.appContext to be set; any exception, a null context included, makes the
            // method return RING_MODE_SILENT.
            AudioManager audioManager = (AudioManager) FCApp.appContext.getSystemService(Context.AUDIO_SERVICE);
            int ringerMode = audioManager.getRingerMode();

            // Reuses ringerMode to hold the app code, e.g. RINGER_MODE_VIBRATE becomes
            // RING_MODE_VIBRATE (1); any value other than vibrate or normal falls to
            // RING_MODE_SILENT (0).
            if (ringerMode == AudioManager.RINGER_MODE_VIBRATE)
                ringerMode = RING_MODE_VIBRATE;
            else if (ringerMode == AudioManager.RINGER_MODE_NORMAL)
                ringerMode = RING_MODE_NORMAL;
            else { // ringerMode == AudioManager.RINGER_MODE_SILENT;
                ringerMode = RING_MODE_SILENT;
            }

            return ringerMode;
        }
        catch(Exception ex) {
            FCLog.exLog(ex);
            return RING_MODE_SILENT;
        }
    }

    // 벨 소리 정도
    public static float getPhoneRingVolume() {
        try {
            AudioManager audioManager = (AudioManager) FCApp.appContext.getSystemService(Context.AUDIO_SERVICE);
            // The ring stream's raw volume index, returned as a float on the device's own scale
            // rather than as a 0 to 1 fraction; 0 on error.
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_RING);

            return volume;
        }
        catch(Exception e) {
            FCLog.exLog(e);
            return 0;
        }
    }

    public static boolean isVirateWhenRinging() {
        try {
            // Defaults to 0 when the setting is absent; only an exact 1 returns true, and any
            // other value or an exception returns false.
            int set = Settings.System.getInt(FCApp.appContext.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 0);
            if (set == 1) {
                return true;
            }
        }
        catch(Exception e) {
            FCLog.exLog(e);
        }

        return false;
    }

    // /////////////////////////////////////////////////////////////////////////
    // send SMS
    // /////////////////////////////////////////////////////////////////////////

    public static boolean sendInviteSMS(String friendPhoneNum, String smsMsgType) {
        FCLog.mLog("phoneNum = " + friendPhoneNum + ", smsMsgType = " + smsMsgType);

        // The recipient's number and the user's own number must both be known, or nothing is sent.
        if (friendPhoneNum == null || FCMyInfo.myInfo().phoneNum == null) {
            return false;
        }

        try {
            // SMS Content
            String sms_content;

            // A null smsMsgType throws here, and the catch below turns that into false;
            // unrecognized types get SMS_CONTENT, the same as the not-loc type.
            if (smsMsgType.equals(FCInvitedSMSFriend.getSMSMsgTypeLoc()))
                sms_content = SMS_CONTENT2;
            else if (smsMsgType.equals(FCInvitedSMSFriend.getSMSMsgTypeNotLoc()))
                sms_content = SMS_CONTENT;
            else
                sms_content = SMS_CONTENT;

            // Link
            sms_content += "\n아이폰 " + IPHONE_LINK_URL + "\n안드로이드 " + ANDROID_LINK_URL;

            FCLog.cLog("sms_content = " + sms_content);

            // send SMS
            SmsManager smsManager = SmsManager.getDefault();

            if (smsManager == null) {
                FCLog.eLog("smsManger is null error");
                return false;
            }

            // No sent or delivery intents are passed, so true only means the message was handed to
            // SmsManager.
            smsManager.sendTextMessage(friendPhoneNum, null,
                    sms_content, null, null);

            return true;
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }

        return false;
    }

    /**
     * Unlike sendInviteSMS, this always sends SMS_CONTENT and reports the outcome as toasts
     * through receivers registered on the given activity.
     */
    public static boolean sendSMS(Activity activity, String phoneNum) {
        FCLog.mLog("phoneNum = " + phoneNum);

        if (phoneNum == null || FCMyInfo.myInfo().phoneNum == null) {
            return false;
        }

        try {
            String SENT = "SMS_SENT";
            String DELIVERED = "SMS_DELIVERED";

            // The SENT and DELIVERED actions must match the IntentFilters registered below, or the
            // receivers never fire.
            PendingIntent sentPI = PendingIntent.getBroadcast(activity,
                    0, new Intent(SENT), 0);

            PendingIntent deliveredPI = PendingIntent.getBroadcast(activity,
                    0, new Intent(DELIVERED), 0);

            // ---when the SMS has been sent---
            activity.registerReceiver(new BroadcastReceiver(){
                @Override
                public void onReceive(Context arg0, Intent arg1) {
                    // Each receiver unregisters itself on its first broadcast, so one call's pair
                    // handles one result; result codes not listed show no toast.
                    arg0.unregisterReceiver(this);
                    switch (getResultCode())
                    {
                        case Activity.RESULT_OK:
                            Toast.makeText(FCApp.appContext, "SMS sent",
                                    Toast.LENGTH_SHORT).show();
                            break;
                        case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                            Toast.makeText(FCApp.appContext, "Generic failure",
                                    Toast.LENGTH_SHORT).show();
                            break;
                        case SmsManager.RESULT_ERROR_NO_SERVICE:
                            Toast.makeText(FCApp.appContext, "No service",
                                    Toast.LENGTH_SHORT).show();
                            break;
                        case SmsManager.RESULT_ERROR_NULL_PDU:
                            Toast.makeText(FCApp.appContext, "Null PDU",
                                    Toast.LENGTH_SHORT).show();
                            break;
                        case SmsManager.RESULT_ERROR_RADIO_OFF:
                            Toast.makeText(FCApp.appContext, "Radio off",
                                    Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }, new IntentFilter(SENT));

            // ---when the SMS has been delivered---
            activity.registerReceiver(new BroadcastReceiver(){
                @Override
                public void onReceive(Context arg0, Intent arg1) {
                    // Only OK and CANCELED produce a delivery toast.
                    arg0.unregisterReceiver(this);
                    switch (getResultCode())
                    {
                        case Activity.RESULT_OK:
                            Toast.makeText(FCApp.appContext, "SMS delivered",
                                    Toast.LENGTH_SHORT).show();
                            break;
                        case Activity.RESULT_CANCELED:
                            Toast.makeText(FCApp.appContext, "SMS not delivered",
                                    Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }, new IntentFilter(DELIVERED));

            // sms_content
            String sms_content = SMS_CONTENT;

            sms_content += "\n아이폰 " + IPHONE_LINK_URL + "\n안드로이드 " + ANDROID_LINK_URL;

            FCLog.cLog("sms_content = " + sms_content);

            // send SMS
            SmsManager sms = SmsManager.getDefault();
            // Both receivers are registered before sending, so an early result broadcast still
            // finds them.
            sms.sendTextMessage(phoneNum, null,
                    sms_content, sentPI, deliveredPI);

            return true;
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }

        return false;
    }

    // /////////////////////////////////////////////////////////////////////////
    // contact
    // /////////////////////////////////////////////////////////////////////////


    public static ArrayList<FCContact> getContacts() {

        ArrayList<FCContact> contacts = new ArrayList<FCContact>();
        ArrayList<String> phoneNums = new ArrayList<String>(); // for prevent duplication

        try {
            // Sorted by display name, so when one number appears under several contacts, the name
            // that comes first in this order is kept.
            Cursor phones = FCApp.appContext.getContentResolver().query(Phone.CONTENT_URI, new String[]
                    {Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, Phone.DISPLAY_NAME);

            while (phones.moveToNext()) {
                // _ID is read as a string and parsed, so a non-numeric value throws and ends the
                // loop with only the contacts found so far.
                int recordId = Integer.parseInt(phones.getString(phones.getColumnIndex(Phone._ID)));
                String friendName = phones.getString(phones.getColumnIndex(Phone.DISPLAY_NAME));
                String phoneNum = phones.getString(phones.getColumnIndex(Phone.NUMBER));

                // phone replace
                if (phoneNum != null)
                    if (phoneNum.contains("+82"))
                        phoneNum = phoneNum.replace("+82", "0");

                // Just before this, the "+82" country code becomes a leading 0, e.g.
                // "+821012345678" turns into "01012345678"; FCString.getOnlyNum then normalizes
                // the number.
                phoneNum = FCString.getOnlyNum(phoneNum);

                // 010,011,016,017,018,019
                if (phoneNum.length() == 11) {
                    // Only 11-digit numbers with one of these six prefixes are kept; "01012345678"
                    // passes, while a 10-digit number or one starting with "02" is dropped.
                    if (phoneNum.startsWith("010") || phoneNum.startsWith("011") || phoneNum.startsWith("016")
                            || phoneNum.startsWith("017") || phoneNum.startsWith("018") || phoneNum.startsWith("019")) {
                        // add if not exist
                        if (!phoneNums.contains(phoneNum)) {

                            // Reached only for numbers not yet in phoneNums, so a number saved
                            // under two contacts is added once.
                            FCContact contact = new FCContact();
                            contact.phoneNum = phoneNum;
                            contact.name = friendName;
                            contact.recordId = recordId;

                            contacts.add(contact);
                            phoneNums.add(phoneNum);
                        }
                    }
                }
            }
            phones.close();

            FCLog.cLog("total_count =" + contacts.size());
        }
        catch(Exception e) {
            FCLog.exLog(e);
        }

        // If an exception stops the loop, the contacts added before it are still returned.
        return contacts;
    }


    // recorded date string to

    private static String timeToString(Long timeStamp){
        // The timestamp is in milliseconds, as Date expects, and is formatted in the default time
        // zone, e.g. "2000-01-31 13:05:09" in shape.
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String sDateTime = sdfNow.format(new Date(timeStamp));
        return sDateTime;
    }


}
