// Stand-in for Epic Fight's MeshPartDefinition, so the mod can run here; not the real code.
package yesman.epicfight.api.client.model;

public interface MeshPartDefinition {}
