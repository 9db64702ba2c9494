// Stand-in for Minecraft's CreativeModeTab, so the mod can run here; not the real code.
package net.minecraft.world.item;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

/**
 * Builds a tab that keeps only its item generator, run by displayItemsForHost; the title and icon
 * are dropped, unlike Minecraft, which keeps them.
 */
public class CreativeModeTab {
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Builder b) {
        generator = b.generator;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void displayItemsForHost(Consumer<ItemStack> out) {
        generator.accept(new ItemDisplayParameters(), out::accept);
    }

    public record ItemDisplayParameters() {}

    public interface Output {
        void accept(ItemStack stack);

        default void m_246326_(ItemLike item) {
            accept(new ItemStack(item));
        }
    }

    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public static class Builder {
        private DisplayItemsGenerator generator = (p, o) -> {};

        public Builder m_257941_(Component title) {
            return this;
        }

        public Builder m_257737_(Supplier<ItemStack> icon) {
            return this;
        }

        public Builder m_257501_(DisplayItemsGenerator generator) {
            this.generator = generator;
            return this;
        }

        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(this);
        }
    }
}
