// Stand-in for Forge 47's net.minecraftforge.client.settings.KeyConflictContext.
package net.minecraftforge.client.settings;

public enum KeyConflictContext implements IKeyConflictContext {
    /** Always active. */
    UNIVERSAL;

    @Override
    public boolean isActive() { return true; }
}
