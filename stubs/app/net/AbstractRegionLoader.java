// Stand-in for Tink's KeyTypeManager (renamed app.net.AbstractRegionLoader): a key type's URL,
// its key material kind, its key factory, and the primitives it can make, by class.
package app.net;

import com.google.crypto.tink.proto.KeyData;

import app.analytics.DeepLinkHolder;

import java.util.Map;

public abstract class AbstractRegionLoader {
    public final Map primitiveFactories;

    protected AbstractRegionLoader(Map primitiveFactories) {
        this.primitiveFactories = primitiveFactories;
    }

    public abstract String getKeyType();

    public abstract KeyData.KeyMaterialType keyMaterialType();

    public abstract DeepLinkHolder keyFactory();
}
