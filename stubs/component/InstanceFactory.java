// Stand-in for Firebase components' ComponentFactory (renamed component.InstanceFactory): builds a component from the container.
package component;

import container.CoroutineDispatcher;

public interface InstanceFactory {
    Object create(CoroutineDispatcher componentContainer);
}
