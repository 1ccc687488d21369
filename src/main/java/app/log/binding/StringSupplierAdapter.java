/*
 * Adapts an Action to a Supplier; each get invokes the action and casts its result to String.
 */
package app.log.binding;

import app.function.Action;

import java.util.function.Supplier;

public final class StringSupplierAdapter implements Supplier {

    public final Action supplier;

    public StringSupplierAdapter(Action supplier) {
        super();
        this.supplier = supplier;
    }

    @Override
    public final Object get() {
        return (String) supplier.invoke();
    }

}
