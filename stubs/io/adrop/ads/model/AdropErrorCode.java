// Stand-in for io.adrop.ads.model.AdropErrorCode (Adrop ad SDK): why an ad request failed.
package io.adrop.ads.model;

public enum AdropErrorCode {
    ERROR_CODE_NETWORK,
    ERROR_CODE_INTERNAL,
    ERROR_CODE_INITIALIZE,
    ERROR_CODE_INVALID_UNIT,
    ERROR_CODE_NOT_TARGET_COUNTRY,
    ERROR_CODE_AD_INACTIVE,
    ERROR_CODE_AD_NO_FILL,
    ERROR_CODE_AD_LOAD_DUPLICATED,
    ERROR_CODE_AD_LOADING,
    ERROR_CODE_ACCOUNT_USAGE_LIMIT_EXCEEDED
}
