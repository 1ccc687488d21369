// Stand-in for Firebase components' ComponentFactory (renamed component.InstanceFactory): builds a component from the container.
package component;

import com.google.firebase.components.ComponentContainer;

public interface InstanceFactory {
    Object create(ComponentContainer componentContainer);
}
