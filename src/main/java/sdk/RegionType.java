/*
 * A static initializer registers twelve RegionType singletons with TypeRegistry, once, when the
 * class is first initialized.
 */
package sdk;

import registry.TypeRegistry;

public abstract class RegionType {
    public static final int DEFAULT_TYPE = 0;

    static {
        TypeRegistry.registerAll(new RegionType[]{BaseOptOut.INSTANCE, MemberDialogListener.INSTANCE, RegionTypeP.INSTANCE, ReceiptRunnable.INSTANCE, ContentHolder.INSTANCE,
                ContentCallbacks.INSTANCE, RegionTypeT.INSTANCE, RegionTypeU.INSTANCE, Attachment.INSTANCE, PopupMenuDialog.INSTANCE, RegionTypeY.INSTANCE,
                RegionTypeZ.INSTANCE});
    }
}
