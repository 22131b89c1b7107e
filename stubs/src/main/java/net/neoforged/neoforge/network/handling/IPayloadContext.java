// Stand-in for NeoForge's net.neoforged.neoforge.network.handling.IPayloadContext.
package net.neoforged.neoforge.network.handling;

public interface IPayloadContext {
    /**
     * Returns void here; NeoForge returns a CompletableFuture.
     */
    void enqueueWork(Runnable task);
}
