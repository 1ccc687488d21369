/*
 * Declares one method that returns an f_2 for a region and endpoint URL.
 */
package com.amplifyframework.storage.s3.transfer;

import x5.f_2;

public interface StorageTransferClientProvider {
    f_2 getStorageTransferClient(String region, String endpointUrl);
}
