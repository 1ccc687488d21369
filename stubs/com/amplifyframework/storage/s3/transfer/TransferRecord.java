// Stand-in for com.amplifyframework.storage.s3.transfer.TransferRecord (Amplify Android storage):
// one transfer, by id and object key.
package com.amplifyframework.storage.s3.transfer;

public class TransferRecord {
    public final int id;
    public final String key;

    public TransferRecord(int id, String key) {
        this.id = id;
        this.key = key;
    }
}
