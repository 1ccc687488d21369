/*
 * Pairs a storage bucket name with an object name; getParamObject builds instances.
 */
package com.dralevel.somoim.data;

import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCS3Connect;

public class FCS3Object extends FCBaseData {

    public String bucketName; // S3 bucket 이름
    public String objectName; // S3 object 이름

    /**
     * Logs an error and returns null when objectName is null or FCS3Connect.getS3BucketName finds
     * no bucket for bnn. Otherwise it appends .png, so "abc" becomes "abc.png".
     */
    public static FCS3Object getParamObject(int bnn, String objectName) {
        if (objectName == null) {
            FCLog.eLog("fileName is null error");
            return null;
        }
        String bucketName = FCS3Connect.getS3BucketName(bnn);
        if (bucketName == null) {
            FCLog.eLog("bn is null error");
            return null;
        }
        String on = objectName + ".png";
        FCS3Object data = new FCS3Object();
        data.bucketName = bucketName;
        data.objectName = on;
        return data;
    }
}
