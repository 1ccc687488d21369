// Stand-in for Firebase components' ComponentFactory (com.google.firebase.components.ComponentFactory, firebase-components): builds a component from the container.
package com.google.firebase.components;

public interface ComponentFactory {
    Object create(ComponentContainer componentContainer);
}
