// Stand-in for Curios' ICurio, so the mod can run here; not the real code.
package top.theillusivec4.curios.api.type.capability;

public interface ICurio {
    enum DropRule {
        ALWAYS_KEEP
    }
}
