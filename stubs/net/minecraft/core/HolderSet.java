// Stand-in for Minecraft's HolderSet, so the mod can run here; not the real code.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

public final class HolderSet<T> implements Iterable<Holder<T>> {
    private final List<Holder<T>> contents;

    public HolderSet(List<Holder<T>> contents) {
        this.contents = List.copyOf(contents);
    }

    public boolean m_203333_(Holder<T> holder) {
        return contents.stream().anyMatch(h -> h == holder || h.m_203543_().isPresent() && h.m_203543_().equals(holder.m_203543_()));
    }

    public Stream<Holder<T>> m_203614_() {
        return contents.stream();
    }

    public Iterator<Holder<T>> iterator() {
        return contents.iterator();
    }
}
