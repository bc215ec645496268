/*
 * DefaultRenderer subclass; each instance creates its own EntityRegistry.
 */
package com.quanero;

public final class EntityContext extends DefaultRenderer {
    private EntityRegistry registry;

    public EntityContext() {
        this.registry = new EntityRegistry();
    }
}
