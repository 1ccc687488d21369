package sdk;

import app.text.Utils;

public final class SdkUnknown extends SdkType {
    /**
     * Used alone for getName, equals, hashCode and toString, so it must not be null.
     */
    public final String name;

    public SdkUnknown(String str) {
        this.name = str;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final String toString() {
        // For a name such as "x", this yields "SdkUnknown(x)".
        return Utils.appendStringChar(new StringBuilder("SdkUnknown("), this.name, ')');
    }


    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    public final boolean equals(Object obj) {
        return (this == obj) || ((obj instanceof SdkUnknown) &&
                this.name.equals(((SdkUnknown) obj).name));
    }
}
